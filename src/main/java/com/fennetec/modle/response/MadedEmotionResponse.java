/*
 * Reads and writes a response whose own field is a MadedEmotionData, using streaming Gson calls.
 * The inherited BaseResponse handlers process every other entry. Reading dispatches each entry by
 * the int its name maps to; writing emits data under index 642 and then the inherited fields.
 */
package com.fennetec.modle.response;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class MadedEmotionResponse extends BaseResponse {
    /**
     * Public with no accessors. Set to null by a JSON null at index 642, and left unchanged when
     * that index is absent.
     */
    public MadedEmotionData data;

    public void fromJson$205(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Each pass must consume one entry's value, or endObject fails on leftover tokens.
                fromJsonField$205(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$205(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // Peeked first so a JSON null is consumed with nextNull rather than handed to the
            // MadedEmotionData adapter.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (hasValue) {
                    // The adapter for MadedEmotionData parses the nested object, including its
                    // imageList.
                    this.data = gson.getAdapter(MadedEmotionData.class).read(jsonReader);
                    return;
                }
                this.data = null;
                jsonReader.nextNull();
                return;
            }
            // Every index other than 642, and 642 itself when requireExpose is true, goes to the
            // superclass handler.
            fromJsonField$30(gson, jsonReader, fieldIndex);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$205(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$205(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$205(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // data is written before the inherited fields, so it leads the output object.
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                MadedEmotionData data = this.data;
                _GsonUtil.getTypeAdapter(gson, MadedEmotionData.class, data).write(jsonWriter, data);
            }
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The caught Throwable leaves unchanged through an erased generic cast, so callers need no
        // throws clause.
        throw (T) thrown;
    }
}
