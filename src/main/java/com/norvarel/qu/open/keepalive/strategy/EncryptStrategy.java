/*
 * Carries one string, payload, to and from JSON through Gson streams, using numeric field id 100
 * in place of a field name. fromJson$129 walks an object and hands each id to fromJsonField$129,
 * and toJson$129 wraps toJsonBody$129 in braces. When _GsonUtil.requireExpose(gson) returns true,
 * payload is neither set nor written.
 */
package com.norvarel.qu.open.keepalive.strategy;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class EncryptStrategy {
    /**
     * Public and unvalidated; the reader may leave it null.
     */
    public String payload;

    // Optimized Gson deserialization; field ids are resolved by _OptimizedJsonReader.
    public void fromJson$129(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Every member of the object is handled by fromJsonField$129, so extra members are
                // tolerated.
                fromJsonField$129(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$129(Gson gson, JsonReader reader, int fieldId) {
        try {
            // Recorded before dispatch so a JSON null can still be consumed with nextNull rather
            // than left in the stream.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson) && fieldId == 100) {
                if (notNull) {
                    // Numbers and strings go through nextString, so 42 is stored as "42", and a
                    // boolean false is stored as "false".
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        payload = reader.nextString();
                        return;
                    }
                    payload = Boolean.toString(reader.nextBoolean());
                    return;
                }
                payload = null;
                reader.nextNull();
                return;
            }
            // Unknown ids, and id 100 when requireExpose is true, are skipped whole.
            reader.skipValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Optimized Gson serialization; field ids are written by _OptimizedJsonWriter.
    public void toJson$129(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$129(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$129(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // An EncryptStrategy reference never equals a String, so only requireExpose decides,
            // and payload reaches the writer even when it is null.
            if ((Object) this != payload && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 100);
                writer.value(payload);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers write throw rethrow(e) so the compiler sees each catch end, and the unchecked
        // cast passes checked exceptions such as IOException through unchanged.
        throw (T) thrown;
    }
}
