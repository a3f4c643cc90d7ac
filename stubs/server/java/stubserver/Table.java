// Stand-in for part of the app's backend: a generic record collection of the stub server's Store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * A named list of JSON records, one per feature (favourites, my areas, notes, ...), got with
 * {@link Store#table(String)} and seeded from data/&lt;name&gt;.json when that file holds an array.
 * Records are identified by their numeric "id" field, given by {@link #insert} when missing.
 * Reads return copies; change records with {@link #update}, {@link #put}, {@link #delete}.
 * All methods are thread-safe.
 */
public final class Table {

    private final String name;
    private final List<JsonObject> rows = new ArrayList<>();
    private long lastId;

    Table(String name, JsonArray seed) {
        this.name = name;
        if (seed != null) {
            for (JsonElement e : seed) {
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    rows.add(o);
                    lastId = Math.max(lastId, idOf(o));
                }
            }
        }
    }

    public String name() {
        return name;
    }

    /** Copies of all records, in insertion order. */
    public synchronized List<JsonObject> all() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            out.add(o.deepCopy());
        }
        return out;
    }

    public synchronized int size() {
        return rows.size();
    }

    /** Copy of the record with that id, or null. */
    public synchronized JsonObject get(long id) {
        for (JsonObject o : rows) {
            if (idOf(o) == id) {
                return o.deepCopy();
            }
        }
        return null;
    }

    /**
     * Copies of the records whose {@code field} equals {@code value}, compared as text (so 12,
     * 12L and "12" all match a stored 12 or "12").
     */
    public List<JsonObject> where(String field, Object value) {
        String want = value == null ? null : String.valueOf(value);
        return where(o -> {
            JsonElement e = o.get(field);
            String have = e == null || e.isJsonNull() ? null
                    : e.isJsonPrimitive() ? textOf(e.getAsJsonPrimitive()) : e.toString();
            return want == null ? have == null : want.equals(have);
        });
    }

    /** Copies of the records matching the test. */
    public synchronized List<JsonObject> where(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            if (test.test(o)) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** First match of {@link #where(String, Object)}, or null. */
    public JsonObject first(String field, Object value) {
        List<JsonObject> l = where(field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a copy of the record, giving it the next "id" if it has none; returns the stored copy. */
    public synchronized JsonObject insert(JsonObject record) {
        JsonObject o = record.deepCopy();
        if (!o.has("id") || o.get("id").isJsonNull()) {
            o.addProperty("id", ++lastId);
        } else {
            lastId = Math.max(lastId, idOf(o));
        }
        rows.add(o);
        return o.deepCopy();
    }

    /** Replaces the record with the same "id" (or inserts it); returns the stored copy. */
    public synchronized JsonObject put(JsonObject record) {
        long id = idOf(record);
        for (int i = 0; i < rows.size(); i++) {
            if (idOf(rows.get(i)) == id) {
                rows.set(i, record.deepCopy());
                return record.deepCopy();
            }
        }
        return insert(record);
    }

    /** Applies the change to the live record with that id; returns its new copy, or null if none. */
    public synchronized JsonObject update(long id, Consumer<JsonObject> change) {
        for (JsonObject o : rows) {
            if (idOf(o) == id) {
                change.accept(o);
                return o.deepCopy();
            }
        }
        return null;
    }

    /** Removes the records matching the test; returns how many. */
    public synchronized int delete(Predicate<JsonObject> test) {
        int n = 0;
        for (Iterator<JsonObject> it = rows.iterator(); it.hasNext();) {
            if (test.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Removes the record with that id; true if there was one. */
    public boolean delete(long id) {
        return delete(o -> idOf(o) == id) > 0;
    }

    /** Reserves and returns a new id without inserting. */
    public synchronized long nextId() {
        return ++lastId;
    }

    private static long idOf(JsonObject o) {
        JsonElement e = o.get("id");
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return Long.MIN_VALUE;
        }
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.parseLong(e.getAsString().trim());
        } catch (RuntimeException notNumber) {
            return Long.MIN_VALUE;
        }
    }

    private static String textOf(JsonPrimitive p) {
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
        }
        return p.getAsString();
    }
}
