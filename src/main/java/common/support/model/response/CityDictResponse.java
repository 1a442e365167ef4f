/*
 * Reads and writes a response whose data member holds a CityDictData, on top of BaseResponse's own
 * JSON handling. fromJson$59 loops over members, and fromJsonField$59 claims only index 642 for
 * data, passing every other index to the inherited fromJsonField$30. toJsonBody$59 writes data
 * first and then calls toJsonBody$30, so the base fields follow in the same object.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CityDictResponse extends BaseResponse {
    public CityDictData data;

    public void fromJson$59(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) {
        try {
            reader.beginObject();

            while(reader.hasNext()) {
                this.fromJsonField$59(gson, reader, nameReader.b(reader));
            }

            reader.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * When requireExpose reports true, index 642 is also handed to fromJsonField$30, so what
     * happens then depends on the inherited handler.
     */
    protected void fromJsonField$59(Gson gson, JsonReader reader, int index) {
        try {
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && index == 642) {
                if (hasValue) {
                    // Delegates to Gson's adapter for CityDictData, which reads the nested object
                    // in full. A JSON null sets data to null instead.
                    this.data = gson.getAdapter(CityDictData.class).read(reader);
                } else {
                    this.data = null;
                    reader.nextNull();
                }

            } else {
                this.fromJsonField$30(gson, reader, index);
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void toJson$59(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$59(gson, writer, nameWriter);
            writer.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$59(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 642);
                CityDictData value = this.data;
                // Writes the nested object through the adapter that _GsonUtil selects for the
                // declared type and this value.
                _GsonUtil.getTypeAdapter(gson, CityDictData.class, value).write(writer, value);
            }

            // Called while the object is still open, so the base fields appear as siblings of data
            // rather than nested inside it.
            this.toJsonBody$30(gson, writer, nameWriter);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
