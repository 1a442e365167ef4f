/*
 * Adds one nested WeatherData object to the base response fields and streams both with Gson.
 * fromJsonField$236 reads the property with index 642 into data through Gson's adapter for
 * WeatherData. It passes every other index, and every index when _GsonUtil.requireExpose is true,
 * to the inherited fromJsonField$30. toJsonBody$236 writes data first and then calls toJsonBody$30
 * for the base fields.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class WeatherResponse extends BaseResponse {

    private WeatherData data;

    public WeatherData getData() {
        return data;
    }

    public void setData(WeatherData data) {
        this.data = data;
    }

    public void fromJson$236(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while(reader.hasNext()) {
                fromJsonField$236(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$236(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // The token is peeked without being consumed, so the null branch can still consume it
            // with nextNull.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if(!_GsonUtil.requireExpose(gson)) {
                if(fieldIndex == 642) {
                    WeatherData value;
                    if(notNull) {
                        // Reading through gson.getAdapter lets any adapter registered on this Gson
                        // for WeatherData handle the nested object.
                        value = gson.getAdapter(WeatherData.class).read(reader);
                    } else {
                        value = null;
                        reader.nextNull();
                    }

                    this.data = value;
                } else {
                    // Names this class does not own are left to the inherited handler.
                    fromJsonField$30(gson, reader, fieldIndex);
                }
            } else {
                fromJsonField$30(gson, reader, fieldIndex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$236(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$236(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$236(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if(!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                // The adapter call is made even when data is null.
                _GsonUtil.getTypeAdapter(gson, WeatherData.class, this.data).write(writer, this.data);
            }

            // This call sits outside the expose check, so the base body is written whatever
            // requireExpose returns.
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
