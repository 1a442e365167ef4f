/*
 * Converts a card-use response between JSON and objects through Gson's streaming API, carrying a
 * CardUseData under index 642. fromJson$123 loops over the object's entries and lets
 * fromJsonField$123 claim index 642, while any other index goes to fromJsonField$30. toJson$123
 * brackets toJsonBody$123, which writes data first under that same index and then calls
 * toJsonBody$30.
 */
package common.support.model.response.card;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class UseCardResponse extends BaseResponse {
    public CardUseData data;

    public UseCardResponse() {
    }

    public void fromJson$123(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Every call must consume one value, so that hasNext and endObject line up.
                fromJsonField$123(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void fromJsonField$123(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            // With requireExpose(gson) true, even index 642 is not read here and falls through to
            // fromJsonField$30.
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (notNull) {
                    // The nested object is parsed by the CardUseData adapter that Gson supplies.
                    this.data = gson.getAdapter(CardUseData.class).read(jsonReader);
                } else {
                    // A JSON null drops any previous data, and nextNull consumes the token.
                    this.data = null;
                    jsonReader.nextNull();
                }
                return;
            }
            fromJsonField$30(gson, jsonReader, fieldIndex);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void toJson$123(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$123(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$123(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // The condition holds whenever requireExpose is false, so data is written even when it
            // is null. getTypeAdapter chooses the adapter from the runtime value.
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                _GsonUtil.getTypeAdapter(gson, CardUseData.class, this.data).write(jsonWriter, this.data);
            }
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
