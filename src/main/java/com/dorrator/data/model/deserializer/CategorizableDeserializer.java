/*
 * Reads a JSON object as either a Product or a Media, choosing the class from its "item_type"
 * field. Mapping the fields is left to the Gson context for the chosen class. A null element, a
 * missing "item_type" or an unrecognised type gives null rather than an exception.
 */
package com.dorrator.data.model.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;

import java.lang.reflect.Type;

public class CategorizableDeserializer implements JsonDeserializer<ICategorizable> {
    private static final String TYPE_PRODUCT = "product";
    private static final String TYPE_MEDIA = "media";

    @Override
    public ICategorizable deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.getAsJsonObject() == null) {
            return null;
        }

        JsonObject obj = json.getAsJsonObject();

        if (!obj.has("item_type")) {
            return null;
        }

        String type = obj.get("item_type").getAsString();

        // The match ignores case, so "Product", "PRODUCT" and "product" all select Product; any
        // other value, such as "video", falls through to the final null.
        if (TYPE_PRODUCT.equalsIgnoreCase(type)) {
            return context.deserialize(json, Product.class);
        }

        if (TYPE_MEDIA.equalsIgnoreCase(type)) {
            return context.deserialize(json, Media.class);
        }

        return null;
    }
}
