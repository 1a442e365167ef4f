/*
 * Extends BaseResponse with an int data value and plugs it into the base class's streaming JSON
 * handling. fromJsonField$3 claims number 642 for data and passes every other number to
 * fromJsonField$30. toJsonBody$3 writes data before calling toJsonBody$30, so all fields share the
 * object opened by toJson$3. AlipaModel uses the same number 642 for its Object data, which here
 * is read as an int.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Describe: 收藏广告返回
 */
public class CollectAdResponse extends BaseResponse {
    /**
     * As a primitive, data is always written, and a JSON null leaves it unchanged.
     */
    private int data;


    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void fromJson$3(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                this.fromJsonField$3(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }

            jsonReader.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    protected void fromJsonField$3(Gson gson, JsonReader in, int fieldNumberToSkip) {
        try {
            boolean skip = in.peek() == JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 642) {
                    if (!skip) {
                        try {
                            // A fraction such as 2.5 raises NumberFormatException, wrapped as
                            // JsonSyntaxException, while a nested object makes nextInt fail with
                            // IllegalStateException, which propagates unchanged.
                            this.data = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        in.nextNull();
                    }

                    return;
                }
            }

            // The base handler reads the shared fields and skips anything it does not recognize.
            fromJsonField$30(gson, in, fieldNumberToSkip);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void toJson$3(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {

            jsonWriter.beginObject();

            this.toJsonBody$3(gson, jsonWriter, optimizedJsonWriter);

            jsonWriter.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void toJsonBody$3(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                jsonWriter.value(Integer.valueOf(this.data));
            }

            // Base fields follow data inside the same object, and toJsonBody$30 writes no braces
            // of its own.
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
