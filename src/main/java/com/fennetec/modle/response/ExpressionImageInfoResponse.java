/*
 * Reads and writes a response whose own field is a single EmotionBean, using streaming Gson calls,
 * and hands every other field to the inherited BaseResponse handlers. Reading walks the object's
 * entries, turns each name into an int with the reader helper and dispatches on that int. Writing
 * opens an object, emits data under index 642, then appends the inherited fields and closes the
 * object.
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

public class ExpressionImageInfoResponse extends BaseResponse {
    /**
     * Stays null until a non-null value arrives at index 642 or setData is called. A JSON null at
     * that index resets it to null.
     */
    private EmotionBean data;

    public EmotionBean getData() {
        return this.data;
    }

    public void setData(EmotionBean data) {
        this.data = data;
    }

    public void fromJson$94(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Each call must consume exactly one value for the current entry, or the next
                // hasNext or endObject sees a misplaced token.
                fromJsonField$94(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$94(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // Peeked before dispatch so that a JSON null can be consumed with nextNull rather than
            // passed to the EmotionBean adapter.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (hasValue) {
                    this.data = gson.getAdapter(EmotionBean.class).read(jsonReader);
                    return;
                }
                this.data = null;
                jsonReader.nextNull();
                return;
            }
            // Index 642 comes here when requireExpose returns true, as does any other index. The
            // inherited handler must then consume the value.
            fromJsonField$30(gson, jsonReader, fieldIndex);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$94(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$94(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$94(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // data is emitted before the inherited fields, so it comes first in the output object.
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
        // T is inferred as an unchecked type at each call site, and the cast is erased. The
        // original Throwable therefore propagates unchanged, and the throw rethrow$(...) form ends
        // the calling path.
        throw (T) thrown;
    }
}
