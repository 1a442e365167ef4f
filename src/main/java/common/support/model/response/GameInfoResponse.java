/*
 * Reads and writes a response whose data member holds a GameInfoData, on top of BaseResponse's
 * JSON handling. fromJson$136 hands each member's index to fromJsonField$136, which reads index
 * 642 into data through Gson's adapter and passes every other index to the inherited
 * fromJsonField$30. toJson$136 opens the object, and toJsonBody$136 writes data before the base
 * fields from toJsonBody$30. data is private and is reached through getData and setData as well as
 * the JSON methods.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import common.support.model.BaseResponse;
import common.support.model.GameInfoData;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class GameInfoResponse extends BaseResponse {

    /**
     * Set to null by a JSON null, and left untouched when the member is absent.
     */
    private GameInfoData data;

    public GameInfoData getData() {
        return data;
    }

    /**
     * Stores the reference as given, so the caller and this response share the same GameInfoData.
     */
    public void setData(GameInfoData data) {
        this.data = data;
    }

    public void fromJson$136(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) {
        try {
            reader.beginObject();

            while(reader.hasNext()) {
                this.fromJsonField$136(gson, reader, nameReader.b(reader));
            }

            reader.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$136(Gson gson, JsonReader reader, int index) {
        try {
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && index == 642) {
                if (hasValue) {
                    // The adapter reads the whole nested object. If the read fails, the exception
                    // propagates and data keeps its previous value, because the assignment never
                    // happens.
                    this.data = gson.getAdapter(GameInfoData.class).read(reader);
                } else {
                    this.data = null;
                    reader.nextNull();
                }

            } else {
                // Also taken for index 642 when requireExpose reports true.
                this.fromJsonField$30(gson, reader, index);
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void toJson$136(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$136(gson, writer, nameWriter);
            writer.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$136(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 642);
                GameInfoData value = this.data;
                // Writes the nested object directly after its name, through the adapter that
                // _GsonUtil picks for GameInfoData and this value.
                _GsonUtil.getTypeAdapter(gson, GameInfoData.class, value).write(writer, value);
            }

            this.toJsonBody$30(gson, writer, nameWriter);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
