package unnamed;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * A JSON object: its members in the order they came, read and written through Gson.
 * Nested objects are JsonObjects and arrays are {@link JsonArray}s.
 */
public class JsonObject extends LinkedHashMap<String, Object> {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Parses JSON text that holds one object; other text throws. */
    public static JsonObject parse(String text) {
        return (JsonObject) fromTree(JsonParser.parseString(text).getAsJsonObject());
    }

    private static Object fromTree(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.put(m.getKey(), fromTree(m.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(fromTree(x));
            }
            return a;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            BigDecimal n = p.getAsBigDecimal();
            return n.scale() <= 0 ? (Object) n.longValue() : (Object) n.doubleValue();
        }
        return p.getAsString();
    }

    public JsonArray getArray(String key) {
        return (JsonArray) get(key);
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public long getLong(String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
