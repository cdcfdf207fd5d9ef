/*
 * Event payload backed by a map that holds the schema under "sa" and optional data under "dt". Its
 * JSON text, built by Hasher, serves both as toString and as the input to computeHash.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EventPayload implements Payload {
    public final String className = EventPayload.class.getSimpleName();
    public final HashMap<String, Object> values = new HashMap<>();

    @Override
    public Map<String, Object> getMap() {
        return this.values;
    }

    public EventPayload setData(Object data) {
        // Null data is skipped, which leaves any earlier "dt" value in place.
        if (data == null) {
            return this;
        }
        this.values.put("dt", data);
        return this;
    }

    public EventPayload(String schema, Object data) {
        setSchema(schema);
        setData(data);
    }

    public EventPayload setSchema(String schema) {
        // A null or empty schema is rejected before anything is stored.
        Preconditions.checkNotNull(schema, "schema cannot be null");
        Preconditions.checkArgument(!schema.isEmpty(), "schema cannot be empty.");
        this.values.put("sa", schema);
        return this;
    }

    @Override
    @Deprecated
    public void add(String key, String value) {
        // Only logs; the map changes only through setSchema and setData.
        Logger3.log(this.className, "Payload: add(String, String) method called - Doing nothing.");
    }

    @Override
    public long computeHash() {
        return Hasher.hash(toString());
    }

    @Override
    public String toString() {
        return Hasher.toJson(this.values).toString();
    }
}
