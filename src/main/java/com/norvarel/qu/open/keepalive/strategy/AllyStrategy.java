/*
 * Holds a name and a list of Task entries, and converts itself to and from JSON through Gson
 * streams keyed by numeric field ids instead of names: 487 maps to name and 206 to tasks. Reading
 * walks one object and passes each id to fromJsonField$78, while writing wraps toJsonBody$78 in an
 * object. When _GsonUtil.requireExpose(gson) returns true, both fields are skipped on read and
 * left out on write. Checked I/O exceptions escape through rethrow.
 */
package com.norvarel.qu.open.keepalive.strategy;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class AllyStrategy {
    private String name;
    private List<Task> tasks;

    public AllyStrategy(String name, List<Task> tasks) {
        this.name = name;
        this.tasks = tasks;
    }

    public String getName() {
        return name;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * Leaves both fields null for the JSON reader to fill in.
     */
    public AllyStrategy() {}

    // Optimized Gson deserialization; field ids are resolved by _OptimizedJsonReader.
    public void fromJson$78(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        // The id comes from optimizedReader.b(reader), and fromJsonField$78 consumes the value
        // after it, so fields can arrive in any order.
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$78(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$78(Gson gson, JsonReader reader, int fieldId) {
        try {
            // Taken before dispatch because the null branches must still consume the token with
            // nextNull to keep the reader in step.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson)) {
                if (fieldId == 206) {
                    if (notNull) {
                        // The TypeToken subclass keeps the List<Task> element type, so Gson reads
                        // each item as a Task.
                        tasks = gson.getAdapter(new AllyStrategytasksTypeToken()).read(reader);
                        return;
                    }
                    tasks = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 487) {
                    if (notNull) {
                        // Every other non-null token is read as a string, so the number 5 becomes
                        // "5", and a boolean true becomes "true".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            name = reader.nextString();
                            return;
                        }
                        name = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    name = null;
                    reader.nextNull();
                    return;
                }
            }
            // Unknown ids are skipped whole, nested content included, and so is every id when
            // requireExpose is true.
            reader.skipValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Optimized Gson serialization; field ids are written by _OptimizedJsonWriter.
    public void toJson$78(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$78(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$78(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // An AllyStrategy reference can never equal a String, so only the requireExpose test
            // decides; name goes to the writer even when it is null.
            if ((Object) this != name && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 487);
                writer.value(name);
            }
            // As above, the identity test always passes, so tasks is written after name whenever
            // requireExpose is false.
            if (this != this.tasks && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 206);
                AllyStrategytasksTypeToken token = new AllyStrategytasksTypeToken();
                List<Task> tasks = this.tasks;
                _GsonUtil.getTypeAdapter(gson, token, tasks).write(writer, tasks);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type lets callers write throw rethrow(e), so the compiler sees the catch
        // block end, and the unchecked cast lets any exception, checked or not, propagate
        // unchanged.
        throw (T) thrown;
    }
}
