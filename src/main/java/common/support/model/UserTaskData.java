/*
 * Wraps one UserTask as the data entry of a response whose other entries belong to BaseResponse.
 * Reading routes index 642 to a Gson adapter for UserTask and hands every other index to
 * fromJsonField$30. Writing emits data first, and then toJsonBody$30 appends the inherited entries
 * inside the same object.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class UserTaskData extends BaseResponse{

    public UserTask data;

    public void fromJson$53(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$53(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$53(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Index 642 is claimed only when requireExpose returns false; otherwise, and for every
            // other index, fromJsonField$30 decides. A JSON null sets data to null.
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (notNull) {
                    this.data = gson.getAdapter(UserTask.class).read(reader);
                    return;
                }
                this.data = null;
                reader.nextNull();
                return;
            }
            // 其余字段交给父类处理
            fromJsonField$30(gson, reader, fieldIndex);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$53(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$53(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$53(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                Class<UserTask> taskType = UserTask.class;
                UserTask task = this.data;
                _GsonUtil.getTypeAdapter(gson, taskType, task).write(writer, task);
            }
            // The inherited entries follow data in the same object, which toJson$53 has already
            // opened and closes afterwards.
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Rethrows the original object unchanged; this method never returns normally.
        throw (T) thrown;
    }
}
