/*
 * Adds one ParameterConfig payload to the BaseResponse fields and converts it to and from JSON
 * with Gson streaming calls. fromJson$108 walks the object's members and passes each index to
 * fromJsonField$108. That method fills data for index 642 and defers all other indices to the
 * inherited fromJsonField$30. toJson$108 writes data first and then the inherited fields, all
 * inside one object.
 */
package common.support.model.config;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class AppConfig extends BaseResponse {
    /**
     * Public and mutable. It keeps its current value when index 642 is absent and is set to null
     * for a JSON null.
     */
    public ParameterConfig data;

    public void fromJson$108(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$108(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Field indices come from the optimized Gson name table.
    protected void fromJsonField$108(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When requireExpose reports true for this Gson, data is not read here, and the member
            // goes to the inherited handler just like an unknown index.
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (notNull) {
                    data = gson.getAdapter(ParameterConfig.class).read(reader);
                    return;
                }
                data = null;
                reader.nextNull();
                return;
            }
            fromJsonField$30(gson, reader, fieldIndex);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$108(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$108(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$108(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                Class<ParameterConfig> type = ParameterConfig.class;
                ParameterConfig data = this.data;
                // The adapter comes from _GsonUtil.getTypeAdapter, which is given both the
                // declared class and the current value, not from gson.getAdapter as on the read
                // side.
                _GsonUtil.getTypeAdapter(gson, type, data).write(writer, data);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
