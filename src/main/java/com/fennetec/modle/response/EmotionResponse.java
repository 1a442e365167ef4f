/*
 * Reads and writes a response whose data key holds a list of EmotionBean, alongside the fields
 * BaseResponse handles. Unlike the other responses, data is private and exposed through getData
 * and setData. fromJson$0 passes each key's id to fromJsonField$0, which fills data for id 642 and
 * hands other ids to fromJsonField$30. toJson$0 wraps toJsonBody$0, which writes data under 642
 * and then calls toJsonBody$30. The JSON methods work on the field directly, so they bypass
 * setData.
 */
package com.fennetec.modle.response;

import com.fennetec.modle.bean.EmotionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class EmotionResponse extends BaseResponse {
    private List<EmotionBean> data;

    public List<EmotionBean> getData() {
        // Returns the held list itself. Changes made through it show up in this response and in
        // its next JSON write.
        return data;
    }

    public void setData(List<EmotionBean> data) {
        // Stores the given reference without copying it. null is accepted and is later written
        // under key 642 like any other value.
        this.data = data;
    }

    public void fromJson$0(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                fromJsonField$0(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }

            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$0(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

            // If requireExpose is true, id 642 is also passed on, so data keeps its current value.
            if (_GsonUtil.requireExpose(gson) || fieldIndex != 642) {
                fromJsonField$30(gson, jsonReader, fieldIndex);
                return;
            }if (isNotNull) {
                // EmotionResponsedataTypeToken makes Gson build each entry as an EmotionBean.
                data = gson.getAdapter(new EmotionResponsedataTypeToken()).read(jsonReader);
            } else {
                data = null;
                // The null must still be consumed, or the reader would stay on this value instead
                // of the next key.
                jsonReader.nextNull();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$0(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();

            toJsonBody$0(gson, jsonWriter, optimizedJsonWriter);

            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$0(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // This check passes for a null data too, so the key is written and the adapter gets
            // null.
            if (this != data && !_GsonUtil.requireExpose(gson)) {
                // Write the field name in the optimized way.
                optimizedJsonWriter.b(jsonWriter, 642);
                _GsonUtil.getTypeAdapter(gson, ((TypeToken<List<EmotionBean>>) new EmotionResponsedataTypeToken()), data).write(jsonWriter, data);
            }

            // Base-class fields are written after data.
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The compiler infers a runtime exception type here, so checked exceptions pass through
        // unwrapped.
        throw (T) thrown;
    }
}
