/*
 * Extends the base response with one nested ShareBean under data and reads and writes it as JSON
 * through Gson. fromJson$71 walks an object and sends each property's index to fromJsonField$71,
 * which fills data on index 642 and passes every other index to the inherited fromJsonField$30.
 * toJson$71 wraps toJsonBody$71, which writes data first and then the inherited fields through
 * toJsonBody$30, all inside one object.
 */
package common.support.share.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ShareResponse extends BaseResponse {

    public ShareBean data;

    public void fromJson$71(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$71(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Unknown field indices are handed to the base response.
    protected void fromJsonField$71(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // If requireExpose returns true, even index 642 goes to the base handler instead of
            // filling data.
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (hasValue) {
                    // The nested object is read through Gson's adapter for ShareBean, so that
                    // class's own field handling applies.
                    data = gson.getAdapter(ShareBean.class).read(reader);
                    return;
                }
                data = null;
                reader.nextNull();
                return;
            }
            fromJsonField$30(gson, reader, fieldIndex);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void toJson$71(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$71(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected void toJsonBody$71(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // data is written whenever requireExpose returns false, using an adapter chosen from
            // the declared class and the current value.
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                Class<ShareBean> type = ShareBean.class;
                ShareBean data = this.data;
                _GsonUtil.getTypeAdapter(gson, type, data).write(writer, data);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
