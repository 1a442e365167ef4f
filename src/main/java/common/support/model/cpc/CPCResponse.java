/*
 * Adds a nested CPCData object to BaseResponse and extends the inherited JSON read and write paths
 * to cover it. fromJsonField$232 claims only id 642 and hands every other id to BaseResponse's
 * fromJsonField$30. toJsonBody$232 writes data first and then BaseResponse's members through
 * toJsonBody$30, all inside the object that toJson$232 opens.
 */
package common.support.model.cpc;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CPCResponse
    extends BaseResponse
{

    private CPCData data;

    public CPCData getData() {
        return data;
    }

    public void setData(CPCData data) {
        this.data = data;
    }

    public void fromJson$232(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$232(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Reads the data field, or hands other fields to BaseResponse
    protected void fromJsonField$232(Gson gson, JsonReader reader, int fieldId) {
        try {
            // When requireExpose returns true, id 642 is not claimed here and falls through to
            // fromJsonField$30 like any other id, so BaseResponse decides what happens to it.
            int notNull = reader.peek() != JsonToken.NULL ? 1 : 0;
            if (!_GsonUtil.requireExpose(gson) && fieldId == 642) {
                if (notNull != 0) {
                    // The value is read by whatever adapter gson holds for CPCData.class, which
                    // must consume the whole nested object for the loop in fromJson$232 to stay in
                    // step.
                    data = gson.getAdapter(CPCData.class).read(reader);
                    return;
                }
                data = null;
                reader.nextNull();
                return;
            }
            fromJsonField$30(gson, reader, fieldId);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void toJson$232(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$232(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$232(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // This is an identity test, not a null check, so a null data still reaches the
            // adapter's write call.
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                Class<CPCData> type = CPCData.class;
                CPCData data = this.data;
                _GsonUtil.getTypeAdapter(gson, type, data).write(writer, data);
            }
            // Base members are written after data, inside the object already opened by toJson$232.
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
