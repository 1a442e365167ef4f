/*
 * A response body whose payload is a coin count, read from and written to JSON through Gson stream
 * hooks on top of BaseResponse. The outer class handles only the member with index 642, which it
 * decodes as CoinData through the Gson adapter for that class. Every other member goes to the
 * inherited fromJsonField$30. On output it writes data first and then calls toJsonBody$30.
 * CoinData itself handles a single int under index 497.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.io.Serializable;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class MakeMoneyCoinResponse extends BaseResponse {
    public CoinData data;

    /**
     * As a non-static inner class, each CoinData instance holds a reference to an enclosing
     * MakeMoneyCoinResponse.
     */
    public class CoinData implements Serializable {
        public int coin;

        public void fromJson$72(Gson _this, JsonReader reader, _OptimizedJsonReader _optimizedJsonReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$72(_this, reader, _optimizedJsonReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        protected void fromJsonField$72(Gson _this, JsonReader reader, int _fieldIndex) {
            try {
                boolean isNotNull = reader.peek() != JsonToken.NULL;
                if (_GsonUtil.requireExpose(_this)) {
                    reader.skipValue();
                } else if (_fieldIndex != 497) {
                    reader.skipValue();
                } else if (isNotNull) {
                    try {
                        this.coin = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    // A null coin is consumed and leaves coin unchanged, which is 0 on a fresh
                    // object.
                    reader.nextNull();
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        public void toJson$72(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
            try {
                writer.beginObject();
                toJsonBody$72(_this, writer, _optimizedJsonWriter);
                writer.endObject();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        protected void toJsonBody$72(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
            try {
                if (!_GsonUtil.requireExpose(_this)) {
                    _optimizedJsonWriter.b(writer, 497);
                    writer.value(Integer.valueOf(this.coin));
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public void fromJson$64(Gson _this, JsonReader reader, _OptimizedJsonReader _optimizedJsonReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$64(_this, reader, _optimizedJsonReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$64(Gson _this, JsonReader reader, int _fieldIndex) {
        try {
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            // When requireExpose(_this) holds, even index 642 goes to fromJsonField$30, so the
            // inherited handler decides how to treat it.
            if (_GsonUtil.requireExpose(_this) || _fieldIndex != 642) {
                fromJsonField$30(_this, reader, _fieldIndex);
            } else if (isNotNull) {
                // Decoding is handed to whatever adapter Gson returns for CoinData, and that
                // adapter consumes the whole nested object.
                this.data = _this.getAdapter(CoinData.class).read(reader);
            } else {
                this.data = null;
                reader.nextNull();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void toJson$64(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
        try {
            writer.beginObject();
            toJsonBody$64(_this, writer, _optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$64(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
        try {
            if (!((Object) this == this.data || _GsonUtil.requireExpose(_this))) {
                _optimizedJsonWriter.b(writer, 642);
                _GsonUtil.getTypeAdapter(_this, CoinData.class, this.data).write(writer, this.data);
            }
            // Base fields are written after data, so when data is written, index 642 comes first
            // in the object.
            toJsonBody$30(_this, writer, _optimizedJsonWriter);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
