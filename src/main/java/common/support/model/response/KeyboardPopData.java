/*
 * Maps a response holding a list of KeyboardPopConfig to and from JSON beside the BaseResponse
 * fields, and is marked Serializable. fromJson$137 opens the object and gives each entry to
 * fromJsonField$137, which fills data for field code 642 through a TypeToken list adapter and
 * hands other codes to the base reader. toJson$137 wraps toJsonBody$137, which writes data and
 * then the base fields. getData and setData give other code direct access to the same list, not a
 * copy.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;
import common.support.model.KeyboardPopConfig;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class KeyboardPopData extends BaseResponse implements Serializable {
    private List<KeyboardPopConfig> data;

    public List<KeyboardPopConfig> getData() {
        return data;
    }

    public void setData(List<KeyboardPopConfig> data) {
        this.data = data;
    }

    public void fromJson$137(Gson gson, JsonReader reader, _OptimizedJsonReader is) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$137(gson, reader, is.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$137(Gson gson, JsonReader reader, int _field) {
        try {
            boolean _isNull = reader.peek() == JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && _field == 642) {
                if (!_isNull) {
                    // KeyboardPopDatadataTypeToken keeps the KeyboardPopConfig element type, which
                    // List.class loses to erasure.
                    this.data = gson.getAdapter(new KeyboardPopDatadataTypeToken()).read(reader);
                } else {
                    // A JSON null clears an earlier list instead of keeping it.
                    this.data = null;
                    reader.nextNull();
                }
            } else {
                super.fromJsonField$30(gson, reader, _field);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void toJson$137(Gson gson, JsonWriter writer, _OptimizedJsonWriter os) {
        try {
            writer.beginObject();
            toJsonBody$137(gson, writer, os);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$137(Gson gson, JsonWriter writer, _OptimizedJsonWriter os) {
        try {
            if (this != this.data) {
                if (!_GsonUtil.requireExpose(gson)) {
                    os.b(writer, 642);
                    // A new token is made on each call; it only describes the type, and the
                    // adapter for it is looked up with the current list.
                    KeyboardPopDatadataTypeToken token = new KeyboardPopDatadataTypeToken();
                    _GsonUtil.getTypeAdapter(gson, token, this.data).write(writer, this.data);
                }
            }
            // Base fields are written last, inside the same object opened by toJson$137.
            super.toJsonBody$30(gson, writer, os);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions from the JSON stream without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
