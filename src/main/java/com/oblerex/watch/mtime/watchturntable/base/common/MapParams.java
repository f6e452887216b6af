/*
 * Collects request parameters under String keys and renders them as a Gson JSON string, an OkHttp
 * JSON request body, or a String-to-String map. Callers chain append calls on one instance and
 * then call a build method. The build methods read the map without changing it, so they can be
 * called repeatedly. Key order in the output follows HashMap iteration and is not fixed.
 */
package com.oblerex.watch.mtime.watchturntable.base.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class MapParams {

    /**
     * A later append with the same key replaces the earlier value.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * Returns a new HashMap each time, so changes to it do not reach params, though the value
     * objects themselves are shared.
     */
    public Map<String, Object> getMap() {
        return new HashMap<>(params);
    }

    /**
     * Only String, Integer, Boolean, List and org.json JSONObject values are written. A null value
     * or any other type, such as Double, is skipped without error.
     */
    public String buildJson() {

        JsonObject object = new JsonObject();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {

            Object value = entry.getValue();
            if (value instanceof String) {
                object.addProperty(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                object.addProperty(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                // Booleans become JSON strings, so true is written as "true" and not as a JSON
                // boolean.
                object.addProperty(entry.getKey(), "" + value);
            } else if (value instanceof List<?>) {
                JsonArray arr = new JsonArray();
                for (Object o : (List<?>) value) {
                    if (o instanceof JsonElement) {
                        arr.add((JsonElement) o);
                    } else {
                        // Items that are not JsonElement are written as strings through toString,
                        // so a list of Integer 1 and 2 becomes ["1","2"]. A null item throws
                        // NullPointerException.
                        arr.add(o.toString());
                    }
                }
                object.add(entry.getKey(), arr);
            } else if (value instanceof JSONObject) {
                // The org.json object is turned into text and re-parsed by Gson, so it nests as a
                // JSON object instead of a quoted string.
                JsonElement obj = JsonParser.parseString(value.toString());
                object.add(entry.getKey(), obj);
            }
        }

        return object.toString();
    }

    public RequestBody buildBody() {


        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                buildJson());
    }


    /**
     * Sends the given JSON text as it is and ignores any appended params.
     */
    public RequestBody buildBody(String json) {
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json);
    }

    public Map<String, String> buildMap() {
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            // A null value makes toString throw NullPointerException.
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

    /**
     * A null key throws IllegalArgumentException. A null value is stored here and later skipped by
     * buildJson. A String argument picks this overload over the Object one.
     */
    public MapParams append(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Key is null");
        }
        params.put(key, value);
        return this;
    }

    public MapParams remove(String key) {
        if (key == null) {
            throw new IllegalArgumentException("Key is null");
        }
        params.remove(key);
        return this;
    }

    public MapParams append(String key, Object value) {
        if (key == null) {
            throw new IllegalArgumentException("Key is null");
        }
        params.put(key, value);
        return this;
    }

    /**
     * Stored as an Integer, so buildJson writes it as a JSON number.
     */
    public MapParams append(String key, int value) {
        if (key == null) {
            throw new IllegalArgumentException("Key is null");
        }
        params.put(key, value);
        return this;
    }

    /**
     * Stored as a one-character String, so it becomes a JSON string.
     */
    public MapParams append(String key, char value) {
        if (key == null) {
            throw new IllegalArgumentException("Key is null");
        }
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Stored as a String, so append("id", 5L) is written by buildJson as "id":"5" rather than as a
     * number.
     */
    public MapParams append(String key, long value) {
        if (key == null) {
            throw new IllegalArgumentException("Key is null");
        }
        params.put(key, String.valueOf(value));
        return this;
    }

}
