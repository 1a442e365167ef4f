/*
 * Adds one untyped data value to the BaseResponse fields and reads and writes the whole object
 * with Gson's streaming calls. fromJson$180 opens the object and hands each entry to
 * fromJsonField$180. That method claims the number 642 for data and passes every other number to
 * the base class's fromJsonField$30. toJson$180 opens the object, and toJsonBody$180 writes data
 * ahead of the base fields, so all of them land in one JSON object.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Describe: 支付宝返回Model
 */
public class AlipaModel extends BaseResponse{
    /**
     * Holds whatever Gson's Object adapter yields on read, such as a map, list, string, number or
     * boolean; a null value is not written.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void fromJson$180(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();

            // Each call must consume exactly one value, and every branch does so by reading,
            // calling nextNull or delegating; otherwise the next iteration would start in the
            // middle of an entry.
            while (jsonReader.hasNext()) {
                this.fromJsonField$180(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }

            jsonReader.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void fromJsonField$180(Gson gson, JsonReader in, int fieldNumberToSkip) {
        try {
            // peek does not consume, so the null test can run before any branch decides how to
            // read the value.
            boolean skip = in.peek() == JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 642) {
                    if (!skip) {
                        // With Object.class, nested JSON objects and arrays come back as maps and
                        // lists, not as model classes.
                        data = gson.getAdapter(Object.class).read(in);
                    } else {
                        data = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            // Any other number, and every number when requireExpose reports true, goes to the base
            // handler, which reads its own fields or skips the value.
            fromJsonField$30(gson, in, fieldNumberToSkip);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void toJson$180(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {

            jsonWriter.beginObject();

            this.toJsonBody$180(gson, jsonWriter, optimizedJsonWriter);

            jsonWriter.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void toJsonBody$180(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (this.data != null && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                Class<Object> type = Object.class;
                Object value = this.data;
                _GsonUtil.getTypeAdapter(gson, type, value).write(jsonWriter, value);
            }
            // This method writes no braces itself, so it must only run between beginObject and
            // endObject.
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type lets callers write throw rethrow(...) so the compiler sees the catch
        // block end; the method never returns and throws the original object unchanged.
        throw (T) thrown;
    }
}
