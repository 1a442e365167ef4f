/*
 * Holds a list of strings in data on top of the BaseResponse fields, and reads and writes itself
 * as a JSON object through Gson streaming calls. fromJson$191 opens the object and hands each key
 * from jsonReader.b to fromJsonField$191. That method fills data for key 642 and passes every
 * other key to the inherited fromJsonField$30. toJson$191 wraps toJsonBody$191, which writes data
 * and then the inherited fields through toJsonBody$30. Any Throwable, checked or not, leaves
 * through rethrow$ unchanged.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class SearchModel extends BaseResponse {

    public List<String> data;

    public void fromJson$191(Gson gson, JsonReader reader, _OptimizedJsonReader jsonReader) {
        try {
            reader.beginObject();

            while (reader.hasNext()) {
                // The loop ends when hasNext reports no more members. Each call must consume
                // exactly one value, or the next key read would land on a value instead of a name.
                this.fromJsonField$191(gson, reader, jsonReader.b(reader));
            }

            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void fromJsonField$191(Gson gson, JsonReader reader, int fieldKey) {
        try {
            // Peeked before the branch so that a JSON null is stored as null and consumed with
            // nextNull, rather than being handed to the list adapter.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldKey == 642) {
                if (hasValue) {
                    // The element type String comes from SearchModeldataTypeToken; a raw List
                    // class would lose the type argument.
                    this.data = (List)gson.getAdapter(new SearchModeldataTypeToken()).read(reader);
                } else {
                    this.data = null;
                    reader.nextNull();
                }

            } else {
                this.fromJsonField$30(gson, reader, fieldKey);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$191(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$191(gson, writer, jsonWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$191(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter) {
        try {
            if (this != this.data && !_GsonUtil.requireExpose(gson)) {
                // Key 642 is the key fromJsonField$191 maps to data, so written output reads back
                // into the same field.
                jsonWriter.b(writer, 642);
                _GsonUtil.getTypeAdapter(gson, new SearchModeldataTypeToken(), this.data).write(writer, this.data);
            }

            // The inherited fields follow data in the output.
            this.toJsonBody$30(gson, writer, jsonWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The RuntimeException return type is never produced. It lets each catch block write throw
        // rethrow$(...) so the compiler sees the block end, while T is inferred as an unchecked
        // type.
        throw (T) thrown;
    }
}
