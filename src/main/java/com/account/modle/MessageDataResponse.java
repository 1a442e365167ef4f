/*
 * Reads and writes a response object whose own field holds one nested MessageData, and hands every
 * other key to the BaseResponse methods it extends. fromJson$4 opens the JSON object and passes
 * each integer key from the optimized reader to fromJsonField$4, which either fills data or
 * delegates to fromJsonField$30. toJson$4 wraps toJsonBody$4, which writes data before the base
 * fields inside the same object. Any Throwable is rethrown unchanged through sneakyThrow.
 */
package com.account.modle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class MessageDataResponse extends BaseResponse {

    public MessageData data;

    /**
     * Must be called with the reader before the object's opening brace. The loop stops at the
     * closing brace, so endObject succeeds only if each field call consumed exactly one value.
     */
    public void fromJson$4(Gson gson, JsonReader reader, _OptimizedJsonReader optReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                int key = optReader.b(reader);
                fromJsonField$4(gson, reader, key);
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void fromJsonField$4(Gson gson, JsonReader reader, int key) {
        try {
            boolean jsonNotNull = reader.peek() != JsonToken.NULL;

            // When requireExpose returns true this branch is skipped, so even key 642 falls
            // through to the base class handler.
            if (!_GsonUtil.requireExpose(gson)
                    && key == 642) { // data

                if (jsonNotNull) {
                    {
                        TypeAdapter<MessageData> adapter = gson.getAdapter(MessageData.class);
                        this.data = adapter.read(reader);
                    }
                } else {
                    // An explicit JSON null clears any earlier value, and nextNull still has to
                    // consume the token so the next key can be read.
                    this.data = null;
                    reader.nextNull();
                }
                return;
            }

            // try base model field
            fromJsonField$30(gson, reader, key);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void toJson$4(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
        try {
            writer.beginObject();
            toJsonBody$4(gson, writer, optWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void toJsonBody$4(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
        try {
            if ((Object) this != data && !_GsonUtil.requireExpose(gson)) { // data
                optWriter.b(writer, 642);
                _GsonUtil.getTypeAdapter(gson, MessageData.class, this.data).write(writer, this.data);
            }

            // base model
            toJsonBody$30(gson, writer, optWriter);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
