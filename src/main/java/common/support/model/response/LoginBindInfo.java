/*
 * Carries a nickname, an id and an int type, mapped to and from JSON by Gson stream hooks.
 * fromJson$25 loops over an object's members and passes each, tagged with an int index, to
 * fromJsonField$25. toJson$25 wraps toJsonBody$25, which writes the fields under the same indexes.
 * Every caught Throwable leaves through rethrow with its original type.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class LoginBindInfo {
    public String nickName;
    public String openId;
    public int openType;

    public void fromJson$25(Gson _this, JsonReader reader, _OptimizedJsonReader _optimizedJsonReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$25(_this, reader, _optimizedJsonReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$25(Gson _this, JsonReader reader, int _fieldIndex) {
        try {
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            if (proguard.optimize.gson._GsonUtil.requireExpose(_this)) {
                reader.skipValue();
            } else if (_fieldIndex != 109) {
                if (_fieldIndex != 232) {
                    if (_fieldIndex != 509) {
                        reader.skipValue();
                    } else if (isNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.openId = reader.nextString();
                        } else {
                            this.openId = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.openId = null;
                        reader.nextNull();
                    }
                } else if (isNotNull) {
                    // nextInt rejects anything that isn't a whole int, such as "abc" or 1.5. The
                    // resulting NumberFormatException is turned into JsonSyntaxException, so
                    // callers see a Gson parse error.
                    try {
                        this.openType = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    // A null for the primitive openType is consumed but leaves the field as it
                    // was, 0 on a new object. The string fields, by contrast, are set to null.
                    reader.nextNull();
                }
            } else if (isNotNull) {
                if (reader.peek() != JsonToken.BOOLEAN) {
                    this.nickName = reader.nextString();
                } else {
                    this.nickName = Boolean.toString(reader.nextBoolean());
                }
            } else {
                this.nickName = null;
                reader.nextNull();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void toJson$25(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
        try {
            writer.beginObject();
            toJsonBody$25(_this, writer, _optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$25(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
        try {
            // A primitive can't be null, so openType is written whenever requireExpose(_this) is
            // false. It is boxed so that the Number overload of value receives it.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(_this)) {
                _optimizedJsonWriter.b(writer, 232);
                writer.value(Integer.valueOf(this.openType));
            }
            if (!((Object) this == this.openId || proguard.optimize.gson._GsonUtil.requireExpose(_this))) {
                _optimizedJsonWriter.b(writer, 509);
                writer.value(this.openId);
            }
            if (!((Object) this == this.nickName || proguard.optimize.gson._GsonUtil.requireExpose(_this))) {
                _optimizedJsonWriter.b(writer, 109);
                writer.value(this.nickName);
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
