/*
 * Converts an order setting, an int order and a String name, to and from JSON with Gson's
 * streaming API. fromJson$77 reads one object and routes each member's int key to
 * fromJsonField$77, while toJson$77 wraps the members from toJsonBody$77 in an object. Both touch
 * fields only while _GsonUtil.requireExpose(gson) is false, and errors surface unchanged through
 * rethrow$.
 */
package common.support.model.cpc;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ApkOrderConfig
{

    public int order;

    public String name;

    public void fromJson$77(Gson gson, JsonReader reader, _OptimizedJsonReader keyReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$77(gson, reader, keyReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Field indices are the keys assigned by the optimized Gson name table
    protected void fromJsonField$77(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Index 208 fills order and 487 fills name; any other index, or every index when
            // requireExpose is true, falls through to skipValue so the reader moves on to the next
            // member.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldIndex == 208) {
                    if (hasValue) {
                        try {
                            order = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A JSON null for order is consumed but keeps the previous value, whereas a
                    // null name clears the field below.
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 487) {
                    if (hasValue) {
                        // A boolean value is kept as its text, so false becomes "false".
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
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$77(Gson gson, JsonWriter writer, _OptimizedJsonWriter keyWriter) {
        try {
            writer.beginObject();
            toJsonBody$77(gson, writer, keyWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$77(Gson gson, JsonWriter writer, _OptimizedJsonWriter keyWriter) {
        try {
            // name is written before order; a null name goes to JsonWriter's nullValue, so
            // serializeNulls decides whether that member is kept.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 487);
                writer.value(name);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 208);
                writer.value(Integer.valueOf(order));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the caught Throwable as is, and nothing is ever returned.
        throw (T) thrown;
    }

}
