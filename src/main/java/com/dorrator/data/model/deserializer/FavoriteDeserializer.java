/*
 * Builds a Favorite from a JSON object whose "item_type" decides whether the same JSON is read as
 * a Product or as a Media. The parsed item is attached to the Favorite and its id is copied into
 * the matching id field. A null element, a missing type field or an unknown type returns null.
 */
package com.dorrator.data.model.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;

import java.lang.reflect.Type;

public class FavoriteDeserializer implements JsonDeserializer<Favorite> {
    private static final String TYPE_PRODUCT = "product";
    private static final String TYPE_MEDIA = "media";

    @Override
    public Favorite deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.getAsJsonObject() == null) {
            return null;
        }

        JsonObject obj = json.getAsJsonObject();

        if (!obj.has("item_type")) {
            return null;
        }

        String type = obj.get("item_type").getAsString();

        if (TYPE_PRODUCT.equalsIgnoreCase(type)) {
            Favorite favorite = new Favorite();
            // The whole favorite JSON is read as the product itself, so the product's fields must
            // sit at the top level next to "item_type".
            Product product = context.deserialize(json, Product.class);
            favorite.setProduct(product);
            // The id is taken from the parsed product and converted with intValue, so the product
            // JSON has to produce a non-null product id.
            favorite.setProductId(product.getProductId().intValue());
            return favorite;
        }

        if (TYPE_MEDIA.equalsIgnoreCase(type)) {
            Favorite favorite = new Favorite();
            Media media = context.deserialize(json, Media.class);
            favorite.setMedia(media);
            // The media id comes from the parsed media's resource id, converted with intValue, so
            // that resource id has to be present.
            favorite.setMediaId(media.getResourceId().intValue());
            return favorite;
        }

        return null;
    }
}
