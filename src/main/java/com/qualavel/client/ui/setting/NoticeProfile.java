/*
 * Gson model for a notice profile holding one nullable Integer, notificationStatus, with streaming
 * read and write methods that identify that field by the numeric id 404 instead of its JSON name.
 * Reading consumes one JSON object and keeps only that field; writing emits only that field. When
 * _GsonUtil.requireExpose(gson) is true, reading skips every field and writing emits an empty
 * object.
 */
package com.qualavel.client.ui.setting;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class NoticeProfile {
    @SerializedName("notificationStatus")
    public Integer notificationStatus;

    public void fromJson$66(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$66(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // 404 is the id of "notificationStatus" in the optimized name table
    protected void fromJsonField$66(Gson gson, JsonReader reader, int fieldId) {
        try {
            // Peeking first lets a JSON null be consumed with nextNull and stored as null instead
            // of going through the Integer adapter.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldId == 404) {
                if (notNull) {
                    notificationStatus = gson.getAdapter(Integer.class).read(reader);
                    return;
                }
                notificationStatus = null;
                reader.nextNull();
                return;
            }
            // Any other id, or id 404 when requireExpose is true, has its whole value skipped,
            // nested objects included, so reading resumes at the next name.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$66(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$66(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$66(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 404);
                Integer status = this.notificationStatus;
                // _GsonUtil.getTypeAdapter receives the runtime value along with the declared type
                // Integer.
                _GsonUtil.getTypeAdapter(gson, Integer.class, status).write(writer, status);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast is erased, so a checked exception such as IOException from the reader
        // leaves unchanged and unwrapped; the RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
