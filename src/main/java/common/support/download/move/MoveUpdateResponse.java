/*
 * Reads and writes a response object whose member with id 642 holds a MoveUpdate, passing every
 * other member to fromJsonField$30 and toJsonBody$30. fromJson$12 loops over members through
 * fromJsonField$12, and toJson$12 wraps toJsonBody$12 in braces, writing data before the members
 * that toJsonBody$30 adds.
 */
package common.support.download.move;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

//Root Response
public class MoveUpdateResponse extends BaseResponse {

    public MoveUpdate data;

    public void fromJson$12(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$12(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // fields not handled here are passed on to the base response
    protected void fromJsonField$12(Gson gson, JsonReader reader, int fieldId) {
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            // The id counts only while requireExpose(gson) is false; otherwise even id 642 goes on
            // to fromJsonField$30.
            if (!_GsonUtil.requireExpose(gson) && fieldId == 642) {
                if (notNull) {
                    // Gson's registered adapter for MoveUpdate reads the whole nested object.
                    data = gson.getAdapter(MoveUpdate.class).read(reader);
                    return;
                }
                // A JSON null clears data and still consumes the token.
                data = null;
                reader.nextNull();
                return;
            }
            fromJsonField$30(gson, reader, fieldId);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$12(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$12(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$12(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                // data is written even when null; the adapter comes from getTypeAdapter with the
                // value passed alongside.
                MoveUpdate data = this.data;
                _GsonUtil.getTypeAdapter(gson, MoveUpdate.class, data).write(writer, data);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Thrown unchanged; the RuntimeException return only lets callers write throw
        // rethrow$(...).
        throw (T) thrown;
    }
}
