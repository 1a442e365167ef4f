/*
 * Reads and writes a skin-list response as JSON, field by field. fromJson$155 opens the object,
 * gets an index for each key from the optimized reader, and passes it to fromJsonField$155, which
 * fills data or hands the key to the base class's fromJsonField$30. toJson$155 wraps the object
 * around toJsonBody$155, which writes data and then the base fields through toJsonBody$30. The
 * nested SkinList does the same for its list field. When _GsonUtil.requireExpose reports true,
 * neither class reads or writes its own field.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.skin.SkinBean;

import java.util.ArrayList;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class GetSkinListResponse extends BaseResponse {

    public SkinList data;

    public void fromJson$155(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Each pass takes one name and its value. fromJsonField$155 must consume the
                // value, or the next hasNext would start on a stray value token.
                fromJsonField$155(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Field indices come from the optimized Gson name table; unknown ones go to the base class.
    protected void fromJsonField$155(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // Peeking first lets a JSON null be consumed with nextNull instead of going to the
            // adapter.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When requireExpose is true, even index 642 falls through to the base class, so data
            // stays untouched.
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (notNull) {
                    data = gson.getAdapter(SkinList.class).read(reader);
                    return;
                }
                // An explicit null clears any earlier value, and the null token must still be
                // consumed.
                data = null;
                reader.nextNull();
                return;
            }
            fromJsonField$30(gson, reader, fieldIndex);
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void toJson$155(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$155(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    protected void toJsonBody$155(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                // The key for index 642 is written before its value, and a null data is still
                // handed to the adapter.
                optimizedWriter.b(writer, 642);
                Class<SkinList> type = SkinList.class;
                SkinList data = this.data;
                _GsonUtil.getTypeAdapter(gson, type, data).write(writer, data);
            }
            // The base fields come after data, so data is the first key in the output object.
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call sites, so checked exceptions propagate
        // unwrapped. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * It is a non-static inner class, so each instance belongs to an enclosing
     * GetSkinListResponse.
     */
    public class SkinList {

        public ArrayList<SkinBean> list;

        public void fromJson$62(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$62(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        protected void fromJsonField$62(Gson gson, JsonReader reader, int fieldIndex) {
            try {
                // The loop body runs at most once. Every break reaches skipValue, so the value of
                // an unhandled key is discarded instead of being left in the stream.
                while (true) {
                    boolean notNull = reader.peek() != JsonToken.NULL;
                    if (_GsonUtil.requireExpose(gson)) {
                        break;
                    }
                    // Index 74 is skipped the same way as an unknown index.
                    if (fieldIndex == 74) {
                        break;
                    }
                    if (fieldIndex == 113) {
                        if (notNull) {
                            // The token subclass carries the full element type, so Gson builds a
                            // list of SkinBean instead of a raw list.
                            list = gson.getAdapter(new GetSkinListResponse$SkinListlistTypeToken()).read(reader);
                            return;
                        }
                        list = null;
                        reader.nextNull();
                        return;
                    }
                    break;
                }
                reader.skipValue();
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        public void toJson$62(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$62(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        protected void toJsonBody$62(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                if (!_GsonUtil.requireExpose(gson)) {
                    // No base body follows, so list is the only key this object writes.
                    optimizedWriter.b(writer, 113);
                    GetSkinListResponse$SkinListlistTypeToken token = new GetSkinListResponse$SkinListlistTypeToken();
                    ArrayList<SkinBean> list = this.list;
                    _GsonUtil.getTypeAdapter(gson, token, list).write(writer, list);
                }
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        // Rethrows any throwable without declaring it.
        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
