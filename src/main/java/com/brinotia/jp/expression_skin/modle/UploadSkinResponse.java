/*
 * Holds a server response whose data field carries one SkinBean on top of the inherited response
 * fields, with hand-written Gson reading and writing. The reader walks each member of the JSON
 * object, turns its name into an index through the reader delegate, and lets fromJsonField$202
 * fill data or pass the index to the inherited handler. The writer emits data first and then the
 * inherited body, all inside one object.
 */
package com.brinotia.jp.expression_skin.modle;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;
import common.support.model.skin.SkinBean;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class UploadSkinResponse extends BaseResponse{
    public SkinBean data;

    public void fromJson$202(Gson gson, JsonReader reader, _OptimizedJsonReader jsonDelegate) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$202(gson, reader, jsonDelegate.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Index 642 is the one matched to data; every other index, and every index when the Gson
     * instance requires exposure, goes to fromJsonField$30 unread here.
     */
    protected void fromJsonField$202(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean notNull;
            notNull = reader.peek() != JsonToken.NULL;

            if (_GsonUtil.requireExpose(gson) || fieldIndex != 642) {
                fromJsonField$30(gson, reader, fieldIndex);
                return;
            }

            // A JSON null must still be consumed with nextNull so the reader moves on to the next
            // name.
            if (notNull) {
                this.data = gson.getAdapter(SkinBean.class).read(reader);
            } else {
                this.data = null;
                reader.nextNull();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$202(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonDelegate) {
        try {
            writer.beginObject();
            toJsonBody$202(gson, writer, jsonDelegate);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$202(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonDelegate) {
        try {
            // Skips the field only when it refers back to this object
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                // Writes the member name for index 642 before the value, matching the index read
                // back in fromJsonField$202.
                jsonDelegate.b(writer, 642);
                SkinBean data = this.data;
                _GsonUtil.getTypeAdapter(gson, SkinBean.class, data).write(writer, data);
            }

            toJsonBody$30(gson, writer, jsonDelegate);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
