/*
 * Maps a list response to and from JSON with hand-written streaming code. fromJson$198 walks the
 * object and gives each member id to fromJsonField$198, which fills data for id 642 and defers
 * other ids to the BaseResponse reader. toJson$198 wraps toJsonBody$198, which writes data ahead
 * of the inherited members.
 */
package common.support.share.bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.ArrayList;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class IMEExpressionBean extends BaseResponse {

    public ArrayList<IMEExpressionData> data;

    public void fromJson$198(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$198(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Field ids come from the optimized Gson name table
    protected void fromJsonField$198(Gson gson, JsonReader reader, int fieldId) {
        try {
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldId == 642) {
                if (hasValue) {
                    // The type token carries the element type, so Gson builds each list item as an
                    // IMEExpressionData rather than as a generic map.
                    data = (ArrayList) gson.getAdapter(new IMEExpressionBeandataTypeToken()).read(reader);
                } else {
                    // A JSON null clears any earlier list and is consumed, so reading continues
                    // with the next member.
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

    public void toJson$198(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$198(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$198(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // skip self-references
            if ((Object) this != data && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                // A fresh token is built on every write; it only describes the list type and holds
                // no data.
                IMEExpressionBeandataTypeToken token = new IMEExpressionBeandataTypeToken();
                ArrayList<IMEExpressionData> value = data;
                _GsonUtil.getTypeAdapter(gson, token, value).write(writer, value);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because the cast to T is unchecked, any throwable, checked or not, leaves this method as
        // itself without being wrapped.
        throw (T) thrown;
    }

}
