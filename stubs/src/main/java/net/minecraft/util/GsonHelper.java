// Stand-in for Minecraft (not available here): typed reads from Gson JSON objects with defaults and clear errors.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {}

    private static JsonElement need(JsonObject json, String key, String type) {
        if (json == null || !json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find " + type);
        return json.get(key);
    }

    public static String convertToString(JsonElement e, String name) {
        // After "was", the error shows the element's JSON text, where vanilla names its kind, such
        // as "an array".
        if (e == null || !e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + name + " to be a string, was " + e);
        return e.getAsString();
    }
    public static String getAsString(JsonObject json, String key) { return convertToString(need(json, key, "a string"), key); }
    /**
     * A null object gives the default here, and in each getter with a default; vanilla calls
     * json.has on it and throws NullPointerException.
     */
    public static String getAsString(JsonObject json, String key, String def) { return json != null && json.has(key) ? convertToString(json.get(key), key) : def; }

    public static int convertToInt(JsonElement e, String name) {
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + name + " to be an int, was " + e);
        return e.getAsInt();
    }
    public static int getAsInt(JsonObject json, String key, int def) { return json != null && json.has(key) ? convertToInt(json.get(key), key) : def; }

    public static float convertToFloat(JsonElement e, String name) {
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + name + " to be a float, was " + e);
        return e.getAsFloat();
    }
    public static float getAsFloat(JsonObject json, String key, float def) { return json != null && json.has(key) ? convertToFloat(json.get(key), key) : def; }

    public static boolean convertToBoolean(JsonElement e, String name) {
        if (e == null || !e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + name + " to be a boolean, was " + e);
        return e.getAsBoolean();
    }
    public static boolean getAsBoolean(JsonObject json, String key, boolean def) { return json != null && json.has(key) ? convertToBoolean(json.get(key), key) : def; }

    public static JsonObject convertToJsonObject(JsonElement e, String name) {
        if (e == null || !e.isJsonObject()) throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + e);
        return e.getAsJsonObject();
    }
    public static JsonObject getAsJsonObject(JsonObject json, String key, JsonObject def) { return json != null && json.has(key) ? convertToJsonObject(json.get(key), key) : def; }

    public static JsonArray convertToJsonArray(JsonElement e, String name) {
        if (e == null || !e.isJsonArray()) throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }
    public static JsonArray getAsJsonArray(JsonObject json, String key) { return convertToJsonArray(need(json, key, "a JsonArray"), key); }
    public static JsonArray getAsJsonArray(JsonObject json, String key, JsonArray def) { return json != null && json.has(key) ? convertToJsonArray(json.get(key), key) : def; }

}
