/*
 * Maps a response object to and from JSON with hand-written streaming code. fromJson$190 walks the
 * object's members and hands each numeric id to fromJsonField$190, which fills data for id 642 and
 * passes every other id to the BaseResponse reader. toJson$190 wraps toJsonBody$190, which writes
 * data ahead of the inherited members. Every method routes exceptions through rethrow$, so callers
 * receive the original throwable rather than a wrapper.
 */
package common.support.scratch.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ScratchResponse extends BaseResponse {


    public ScratchInfo data;

    /**
     * Reading must start at an object's opening brace; each pass of the loop consumes one
     * name-value pair until hasNext reports the end, and then the object is closed.
     */
    public void fromJson$190(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$190(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Field ids come from the optimized Gson name table
    protected void fromJsonField$190(Gson gson, JsonReader reader, int fieldId) {
        try {
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // When requireExpose reports true, data is not filled here, and id 642 falls through
            // to the inherited handler like any other id.
            if (!_GsonUtil.requireExpose(gson) && fieldId == 642) {
                if (hasValue) {
                    data = gson.getAdapter(ScratchInfo.class).read(reader);
                } else {
                    // A JSON null clears any earlier value and must still be consumed with
                    // nextNull so the reader moves on to the next member.
                    data = null;
                    reader.nextNull();
                }
                return;
            }
            fromJsonField$30(gson, reader, fieldId);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void toJson$190(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$190(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$190(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // skip self-references
            if ((Object) this != data && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                ScratchInfo value = data;
                _GsonUtil.getTypeAdapter(gson, ScratchInfo.class, value).write(writer, value);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T hides the checked exception from the compiler; the
        // RuntimeException return type only lets callers write throw rethrow$(t) as an ending
        // statement.
        throw (T) thrown;
    }

}
