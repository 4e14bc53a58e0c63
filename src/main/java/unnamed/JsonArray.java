package unnamed;

import java.util.ArrayList;

/** A JSON array, written out by the {@link JsonObject} that holds it. */
public class JsonArray extends ArrayList<Object> {

    public JsonObject getObject(int index) {
        return (JsonObject) get(index);
    }
}
