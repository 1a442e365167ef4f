/*
 * Response wrapper that extends BaseResponse with a data field holding a NoticeProfile. Reading
 * walks one JSON object, fills data for id 642 and passes every other id, along with 642 when
 * _GsonUtil.requireExpose(gson) is true, to the inherited fromJsonField$30. Writing opens one
 * object, emits data unless requireExpose is true, then appends the inherited fields through
 * toJsonBody$30 and closes it.
 */
package com.qualavel.client.ui.setting;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class NoticeProfileData extends BaseResponse{
    @SerializedName("data")
    public NoticeProfile data;

    public void fromJson$183(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            // The braces are handled here, so fromJsonField$183 only ever sees values inside this
            // one object.
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$183(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // 642 is the id of "data"; other ids are handled by BaseResponse
    protected void fromJsonField$183(Gson gson, JsonReader reader, int fieldId) {
        try {
            // A JSON null for data is consumed with nextNull and stored as null; the NoticeProfile
            // adapter only sees a real value.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldId == 642) {
                if (notNull) {
                    data = gson.getAdapter(NoticeProfile.class).read(reader);
                    return;
                }
                data = null;
                reader.nextNull();
                return;
            }
            fromJsonField$30(gson, reader, fieldId);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$183(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$183(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$183(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                NoticeProfile profile = this.data;
                _GsonUtil.getTypeAdapter(gson, NoticeProfile.class, profile).write(writer, profile);
            }
            // Inherited fields follow data in the output, inside the braces written by toJson$183.
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Same unchecked rethrow as NoticeProfile: checked exceptions from the reader or writer
        // pass out unwrapped.
        throw (T) thrown;
    }
}
