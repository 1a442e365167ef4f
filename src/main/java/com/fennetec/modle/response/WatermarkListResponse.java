/*
 * Reads and writes a response whose own field is a list of WatermarkData, using streaming Gson
 * calls, and delegates the remaining fields to the inherited BaseResponse handlers. Reading
 * dispatches each entry by its name's int index, and index 642 carries the list. Writing emits the
 * list first and then the inherited fields.
 */
package com.fennetec.modle.response;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class WatermarkListResponse extends BaseResponse {
    /**
     * null until index 642 supplies a list or setData is called. A JSON null sets it back to null,
     * while [] gives an empty list.
     */
    private List<WatermarkData> data;

    public List<WatermarkData> getData() {
        return this.data;
    }

    public void setData(List<WatermarkData> data) {
        this.data = data;
    }

    public void fromJson$151(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Every pass must consume one value, or endObject meets an unread token.
                fromJsonField$151(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$151(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // Peeked first so a JSON null is consumed by nextNull rather than parsed as a list.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (hasValue) {
                    // The token carries List<WatermarkData>, so each element is parsed by the
                    // WatermarkData adapter. The raw cast only restores the field's declared type.
                    this.data = (List) gson.getAdapter(new WatermarkListResponsedataTypeToken()).read(jsonReader);
                    return;
                }
                this.data = null;
                jsonReader.nextNull();
                return;
            }
            // Receives every other index, and 642 too when requireExpose returns true.
            fromJsonField$30(gson, jsonReader, fieldIndex);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$151(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$151(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$151(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // The list is written before the inherited fields, so it opens the output object.
            if (this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                List<WatermarkData> data = this.data;
                _GsonUtil.getTypeAdapter(gson, new WatermarkListResponsedataTypeToken(), data).write(jsonWriter, data);
            }
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast is erased, so the original Throwable propagates unchanged and
        // unwrapped.
        throw (T) thrown;
    }
}
