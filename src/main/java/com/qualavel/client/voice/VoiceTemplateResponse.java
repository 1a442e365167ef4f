/*
 * Adds a list of voice templates to the common response and handles its JSON through Gson hooks.
 * The reader sends every member name through one index dispatch. Index 642 fills data, and all
 * other indices are passed to the parent's field reader. The writer puts data first and then the
 * parent's members.
 */
package com.qualavel.client.voice;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class VoiceTemplateResponse extends BaseResponse {

    public List<VoiceTemplateBean> data;

    /**
     * Requires a JSON object. Each member name is mapped to an index by optimizedReader.b and
     * handled in fromJsonField$73.
     */
    public void fromJson$73(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$73(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    protected void fromJsonField$73(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Index 642 is handled here only when requireExpose is false. Otherwise it falls
            // through to the parent, like any other index.
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (notNull) {
                    // The type token keeps the List<VoiceTemplateBean> element type, so Gson
                    // builds each element as a VoiceTemplateBean.
                    data = gson.getAdapter(new VoiceTemplateResponsedataTypeToken()).read(reader);
                    return;
                }
                // A JSON null clears the list and consumes the token. An empty array gives an
                // empty list, not null.
                data = null;
                reader.nextNull();
                return;
            }
            // Remaining fields belong to BaseResponse
            fromJsonField$30(gson, reader, fieldIndex);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void toJson$73(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$73(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Writes the list under index 642, so it reads back through the same branch in
     * fromJsonField$73. The parent's members follow in the same object.
     */
    protected void toJsonBody$73(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                VoiceTemplateResponsedataTypeToken token = new VoiceTemplateResponsedataTypeToken();
                List<VoiceTemplateBean> data = this.data;
                _GsonUtil.getTypeAdapter(gson, token, data).write(writer, data);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
