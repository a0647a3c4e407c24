package com.dorrator.data.model.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the server's dates: a number is seconds since the epoch (as the API's created_at values
 * are), a string is an ISO-8601 UTC time such as "2018-05-01T12:30:00.000Z", with or without the
 * milliseconds. A JSON null or an empty string gives null; any other string throws.
 */
public class DateTypeAdapter implements JsonDeserializer<Date> {
    private static final String[] FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }

        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return new Date((long) (primitive.getAsDouble() * 1000));
        }

        String text = primitive.getAsString();
        if (text.isEmpty()) {
            return null;
        }
        for (String format : FORMATS) {
            // SimpleDateFormat is not thread-safe, so each parse gets its own.
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return dateFormat.parse(text);
            } catch (ParseException e) {
                // try the next format
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}
