/*
 * Response model that adds one AdConfig field, data, to BaseResponse and carries its own streaming
 * Gson read and write code. fromJson$126 opens an object and hands each entry to
 * fromJsonField$126, which fills data for field id 642 and passes every other id to the
 * BaseResponse reader. toJson$126 wraps toJsonBody$126, which writes data first and then the
 * inherited fields. Any failure is rethrown unchanged through rethrow$.
 */
package com.qualavel.adlib.bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class AdDataRealTime extends BaseResponse {

    private AdConfig data;

    public AdConfig getData() {
        return data;
    }

    public void setData(AdConfig data) {
        this.data = data;
    }

    /**
     * Entries may come in any order; each handler call must consume exactly one value, so that the
     * next turn starts at a name or at endObject.
     */
    public void fromJson$126(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$126(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            // Catching Throwable and passing it to rethrow$ lets an IOException from JsonReader
            // escape even though the method declares no throws.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Reads one field by its optimized field id; unknown ids go to the parent class.
     */
    protected void fromJsonField$126(Gson gson, JsonReader reader, int fieldId) {
        try {
            // Peeked before dispatch so that a JSON null is consumed with nextNull instead of
            // being handed to the adapter.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Id 642 is also the id this class writes data under; when requireExpose returns true
            // the check fails and the id falls through to the parent reader.
            if (!_GsonUtil.requireExpose(gson) && fieldId == 642) {
                if (notNull) {
                    data = gson.getAdapter(AdConfig.class).read(reader);
                    return;
                }
                data = null;
                // The null token must be consumed here, or the object loop would be left sitting
                // on this value.
                reader.nextNull();
                return;
            }
            // Every id not handled here, including parent fields and unknown names, is left to the
            // BaseResponse reader.
            fromJsonField$30(gson, reader, fieldId);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$126(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$126(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$126(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // When requireExpose returns false, data is passed to the adapter even if it is null,
            // mirroring the read side so that a written object reads back.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                AdConfig data = this.data;
                _GsonUtil.getTypeAdapter(gson, AdConfig.class, data).write(writer, data);
            }
            // Parent fields follow the data entry; reading dispatches by id, so this order does
            // not matter when the object is read back.
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw rethrow$(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
