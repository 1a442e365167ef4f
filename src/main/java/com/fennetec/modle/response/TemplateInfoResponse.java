/*
 * Reads and writes a response whose own field is an EmotionBean, using streaming Gson calls, and
 * delegates every other field to the inherited BaseResponse handlers. The read loop converts each
 * entry name to an int and dispatches it one entry at a time. The write path opens an object,
 * writes data under index 642, appends the inherited fields and closes the object.
 */
package com.fennetec.modle.response;

import com.fennetec.modle.bean.EmotionBean;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class TemplateInfoResponse extends BaseResponse {
    /**
     * null until index 642 brings a non-null value or setData is called. An explicit JSON null
     * sets it back to null.
     */
    private EmotionBean data;

    public EmotionBean getData() {
        return this.data;
    }

    public void setData(EmotionBean data) {
        this.data = data;
    }

    public void fromJson$111(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Every dispatch must consume the entry's value, or the following hasNext or
                // endObject call is misaligned.
                fromJsonField$111(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$111(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // Checked before the adapter call so a JSON null is consumed by nextNull instead of
            // being parsed as an EmotionBean.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (hasValue) {
                    // The whole nested object is parsed by Gson's EmotionBean adapter, which
                    // leaves the reader positioned after it.
                    this.data = gson.getAdapter(EmotionBean.class).read(jsonReader);
                    return;
                }
                this.data = null;
                jsonReader.nextNull();
                return;
            }
            // Receives every index except 642, and 642 as well when requireExpose returns true.
            fromJsonField$30(gson, jsonReader, fieldIndex);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$111(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$111(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$111(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // data goes out first, before the inherited fields.
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                EmotionBean data = this.data;
                _GsonUtil.getTypeAdapter(gson, EmotionBean.class, data).write(jsonWriter, data);
            }
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because the generic cast is erased, the original Throwable propagates without being
        // wrapped.
        throw (T) thrown;
    }
}
