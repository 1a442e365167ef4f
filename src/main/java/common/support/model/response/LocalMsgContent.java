/*
 * Holds three text values (content, subTitle, title) that can travel between Android components in
 * a Parcel and be read from or written to JSON through Gson stream hooks. Parceling writes the
 * strings in a fixed order, and the Parcel constructor reads them back in that same order. JSON
 * reading opens an object and hands each member, with an int index, to fromJsonField$214, which
 * picks the field to fill. toJson$214 wraps toJsonBody$214 in an object and tags each field with
 * the same index numbers. Failures on either path leave through rethrow with their original type.
 */
package common.support.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class LocalMsgContent implements Parcelable {
    public String content;
    public String subTitle;
    public String title;

    /**
     * Reads the strings in the order writeToParcel wrote them. Parcel carries no field names, so
     * swapping two reads would silently put, for example, the subtitle into content.
     */
    protected LocalMsgContent(Parcel in) {
        this.content = in.readString();
        this.subTitle = in.readString();
        this.title = in.readString();
    }

    public LocalMsgContent() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.subTitle);
        dest.writeString(this.title);
    }

    /**
     * Returning zero says the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it has to stay
     * public static final.
     */
    public static final Creator<LocalMsgContent> CREATOR = new Creator<LocalMsgContent>() {
        public final LocalMsgContent createFromParcel(Parcel source) {
            return new LocalMsgContent(source);
        }

        public final LocalMsgContent[] newArray(int size) {
            return new LocalMsgContent[size];
        }
    };

    /**
     * Consumes the whole object, endObject included, so the reader ends just past the closing
     * brace. Any failure, checked or not, leaves with its original type.
     */
    public void fromJson$214(Gson _this, JsonReader reader, _OptimizedJsonReader _optimizedJsonReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$214(_this, reader, _optimizedJsonReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$214(Gson _this, JsonReader reader, int _fieldIndex) {
        try {
            // The null check happens first, so each branch can tell a JSON null from a value
            // without consuming the token.
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            if (proguard.optimize.gson._GsonUtil.requireExpose(_this)) {
                reader.skipValue();
                return;
            }
            // Index 133 selects content, 132 selects title and 99 selects subTitle. Every other
            // index is skipped, so unknown members don't stop the loop. toJsonBody$214 writes the
            // same numbers, so the two methods must change together.
            if (_fieldIndex != 99) {
                if (_fieldIndex != 132) {
                    if (_fieldIndex != 133) {
                        reader.skipValue();
                        return;
                    }
                    if (isNotNull) {
                        // A boolean token is stored as its text, so true becomes "true". Other
                        // tokens go through nextString, which turns a number like 5 into "5".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.content = reader.nextString();
                            return;
                        } else {
                            this.content = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                    }
                    // A JSON null clears the field but must still be consumed with nextNull;
                    // otherwise the next hasNext would meet the leftover token.
                    this.content = null;
                    reader.nextNull();
                    return;
                }
                if (isNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.title = reader.nextString();
                        return;
                    } else {
                        this.title = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                }
                this.title = null;
                reader.nextNull();
                return;
            }
            if (isNotNull) {
                if (reader.peek() != JsonToken.BOOLEAN) {
                    this.subTitle = reader.nextString();
                    return;
                } else {
                    this.subTitle = Boolean.toString(reader.nextBoolean());
                    return;
                }
            }
            this.subTitle = null;
            reader.nextNull();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void toJson$214(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
        try {
            writer.beginObject();
            toJsonBody$214(_this, writer, _optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes content, subTitle and title in that order, under indexes 133, 99 and 132. When
     * requireExpose(_this) is true, none of them is written and the object stays empty.
     */
    protected void toJsonBody$214(Gson _this, JsonWriter writer, _OptimizedJsonWriter _optimizedJsonWriter) {
        try {
            if (!((Object) this == this.content || proguard.optimize.gson._GsonUtil.requireExpose(_this))) {
                _optimizedJsonWriter.b(writer, 133);
                writer.value(this.content);
            }
            if (!((Object) this == this.subTitle || proguard.optimize.gson._GsonUtil.requireExpose(_this))) {
                _optimizedJsonWriter.b(writer, 99);
                writer.value(this.subTitle);
            }
            if (!((Object) this == this.title || proguard.optimize.gson._GsonUtil.requireExpose(_this))) {
                _optimizedJsonWriter.b(writer, 132);
                writer.value(this.title);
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
