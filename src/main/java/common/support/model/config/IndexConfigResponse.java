/*
 * Reads and writes a response object whose own field, data, holds an IndexConfig, using Gson's
 * streaming reader and writer. fromJson$158 opens the JSON object and hands each key to
 * fromJsonField$158, with the key turned into an integer code by optReader.b. toJson$158 wraps
 * toJsonBody$158 in the object braces. Keys this class does not own go to the BaseResponse $30
 * methods, so parent fields share the same JSON object.
 */
package common.support.model.config;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class IndexConfigResponse extends BaseResponse {
    public IndexConfig data;

    public void fromJson$158(Gson gson, JsonReader jr, _OptimizedJsonReader optReader) {
        try {
            jr.beginObject();
            while (jr.hasNext()) {
                // The integer code from optReader.b selects the field, and fromJsonField$158 then
                // reads that key's value.
                fromJsonField$158(gson, jr, optReader.b(jr));
            }
            jr.endObject();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    protected void fromJsonField$158(Gson gson, JsonReader jr, int i) {
        try {
            boolean notNull = jr.peek() != JsonToken.NULL;
            // Code 642 is the only key this class reads. Any other key, or every key when
            // requireExpose is true, goes to the parent reader.
            if (_GsonUtil.requireExpose(gson) || i != 642) {
                // Fields not declared here are handled by BaseResponse
                fromJsonField$30(gson, jr, i);
            } else if (notNull) {
                this.data = gson.getAdapter(IndexConfig.class).read(jr);
            } else {
                // A JSON null clears data and must still be consumed, or the reader would stay on
                // the value instead of moving to the next key.
                this.data = null;
                jr.nextNull();
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void toJson$158(Gson gson, JsonWriter jw, _OptimizedJsonWriter optWriter) {
        try {
            jw.beginObject();
            toJsonBody$158(gson, jw, optWriter);
            jw.endObject();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    protected void toJsonBody$158(Gson gson, JsonWriter jw, _OptimizedJsonWriter optWriter) {
        try {
            // Unless requireExpose is true, data is written under code 642 before any parent
            // field.
            if (!((Object) this == this.data || _GsonUtil.requireExpose(gson))) {
                optWriter.b(jw, 642);
                _GsonUtil.getTypeAdapter(gson, IndexConfig.class, this.data).write(jw, this.data);
            }
            // Parent fields are written after data, inside the object that toJson$158 opened.
            toJsonBody$30(gson, jw, optWriter);
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
