/*
 * A response body carrying a coin amount and an exchange count, read and written through Gson
 * stream hooks layered on BaseResponse. The outer class claims only the member with index 642 and
 * decodes it into the nested Data through the Gson adapter for Data. All other members go to the
 * inherited fromJsonField$30. Writing puts data first, then calls toJsonBody$30. Data reads index
 * 181 into exchangeNum and 497 into coin, and writes both back under the same indexes.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class OpenBoxAfterAdResponse extends BaseResponse {
    public Data data;

    /**
     * Being static, Data instances exist without any enclosing response object.
     */
    public static class Data {
        public int coin;
        public int exchangeNum;

        public void fromJson$163(Gson _this, JsonReader reader, _OptimizedJsonReader _optimizedJsonReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$163(_this, reader, _optimizedJsonReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        protected void fromJsonField$163(Gson _this, JsonReader reader, int _fieldIndex) {
            try {
                // Checked before branching, so both int fields can tell a JSON null from a number
                // without consuming the token.
                boolean isNotNull = reader.peek() != JsonToken.NULL;
                if (_GsonUtil.requireExpose(_this)) {
                    reader.skipValue();
                } else if (_fieldIndex == 181) {
                    if (isNotNull) {
                        try {
                            this.exchangeNum = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null is consumed and the int keeps its current value, 0 for a new
                        // Data.
                        reader.nextNull();
                    }
                } else if (_fieldIndex != 497) {
                    reader.skipValue();
                } else if (isNotNull) {
                    try {
                        // A quoted "12" still parses to 12. "x" or 2.5 throws
                        // NumberFormatException, which is reported as JsonSyntaxException.
                        this.coin = reader.nextInt();
                    } catch (NumberFormatException e2) {
                        throw new JsonSyntaxException(e2);
                    }
                } else {
                    reader.nextNull();
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        public void toJson$163(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
            try {
                writer.beginObject();
                toJsonBody$163(_this, writer, _optimizedJsonWriter);
                writer.endObject();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        protected void toJsonBody$163(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
            try {
                // Both ints are written whenever requireExpose(_this) is false, coin first and
                // then exchangeNum. For example, coin 30 and exchangeNum 2 produce two members
                // tagged 497 and 181.
                if (!_GsonUtil.requireExpose(_this)) {
                    _optimizedJsonWriter.b(writer, 497);
                    writer.value(Integer.valueOf(this.coin));
                }
                if (!_GsonUtil.requireExpose(_this)) {
                    _optimizedJsonWriter.b(writer, 181);
                    writer.value(Integer.valueOf(this.exchangeNum));
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public void fromJson$49(Gson _this, JsonReader reader, _OptimizedJsonReader _optimizedJsonReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$49(_this, reader, _optimizedJsonReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$49(Gson _this, JsonReader reader, int _fieldIndex) {
        try {
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            // When requireExpose(_this) holds, index 642 is also handed to fromJsonField$30
            // instead of being read here.
            if (_GsonUtil.requireExpose(_this) || _fieldIndex != 642) {
                fromJsonField$30(_this, reader, _fieldIndex);
            } else if (isNotNull) {
                // The Data adapter consumes the whole nested object, leaving the reader at the
                // next member of the outer object.
                this.data = _this.getAdapter(Data.class).read(reader);
            } else {
                this.data = null;
                reader.nextNull();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void toJson$49(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
        try {
            writer.beginObject();
            toJsonBody$49(_this, writer, _optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$49(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
        try {
            if (!((Object) this == this.data || _GsonUtil.requireExpose(_this))) {
                _optimizedJsonWriter.b(writer, 642);
                _GsonUtil.getTypeAdapter(_this, Data.class, this.data).write(writer, this.data);
            }
            // Inherited fields are written after data, in whatever order toJsonBody$30 chooses.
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
