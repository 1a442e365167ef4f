/*
 * Holds seven string fields that describe a jump request, and moves them through Parcel and JSON.
 * The Parcel pair writes and reads five of the fields in a fixed order. The JSON reader walks an
 * object member by member and hands each value to fromJsonField$181, along with the int that
 * optimizedReader.b returns. That int picks the target field. The JSON writer emits each field
 * after calling optimizedWriter.b with a per-field int, and it uses the same int that the reader
 * matches on for that field. Every JSON method routes any Throwable, checked ones included, out
 * through rethrow$.
 */
package common.support.webbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class JsJumpBean implements Parcelable {
    public String page;
    public String action;
    public String url;
    public String from;
    public String coinMiscType;

    public String platform;

    public String imageString;

    /**
     * Reads in exactly the order writeToParcel writes: page, action, url, from, coinMiscType.
     * Reordering either side shifts values into the wrong fields.
     */
    protected JsJumpBean(Parcel in) {
        page = in.readString();
        action = in.readString();
        url = in.readString();
        from = in.readString();
        coinMiscType = in.readString();
    }

    /**
     * Leaves every field null; fromJson$181 then fills an existing instance in place.
     */
    public JsJumpBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(page);
        dest.writeString(action);
        dest.writeString(url);
        dest.writeString(from);
        dest.writeString(coinMiscType);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only sizes
     * an empty array.
     */
    public static final Creator<JsJumpBean> CREATOR = new Creator<JsJumpBean>() {
        @Override
        public JsJumpBean createFromParcel(Parcel in) {
            return new JsJumpBean(in);
        }

        @Override
        public JsJumpBean[] newArray(int size) {
            return new JsJumpBean[size];
        }
    };

    /**
     * Expects the reader to be positioned at the start of an object and consumes it through
     * endObject, so the reader ends just past it.
     */
    public void fromJson$181(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$181(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The loop body runs at most once; it exists so that break can jump to skipValue. Each matched
     * index stores one field and returns. Everything else falls through to skipValue: index 9, an
     * index not listed, or requireExpose(gson) returning true.
     */
    protected void fromJsonField$181(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            while (true) {
                // Checked first, so a JSON null is consumed with nextNull and stored as null
                // instead of being read as a string.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                if (proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                    break;
                }
                if (fieldIndex == 9) {
                    break;
                }
                if (fieldIndex == 98) {
                    if (hasValue) {
                        // A boolean is stored as its text, so true becomes "true". Other tokens go
                        // to nextString, which turns a number such as 12 into "12" and throws for
                        // an object or array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            coinMiscType = reader.nextString();
                            return;
                        }
                        coinMiscType = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    coinMiscType = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 150) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            imageString = reader.nextString();
                            return;
                        }
                        imageString = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    imageString = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 202) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            action = reader.nextString();
                            return;
                        }
                        action = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    action = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 252) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            url = reader.nextString();
                            return;
                        }
                        url = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    url = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 494) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            page = reader.nextString();
                            return;
                        }
                        page = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    page = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 651) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            from = reader.nextString();
                            return;
                        }
                        from = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    from = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 690) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            platform = reader.nextString();
                            return;
                        }
                        platform = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    platform = null;
                    reader.nextNull();
                    return;
                }
                break;
            }
            // Consumes the unwanted value whole, nested content included, so the reader stays
            // aligned on the next member.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens and closes the single JSON object itself, so toJsonBody$181 must write only members.
     */
    public void toJson$181(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$181(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Each field's int matches the one fromJsonField$181 reads it by; for example, page uses 494
     * in both places, so a round trip puts each value back in the same field. When
     * requireExpose(gson) returns true, nothing is written between the braces.
     */
    protected void toJsonBody$181(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if ((Object) this != page && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 494);
                writer.value(page);
            }
            if ((Object) this != action && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 202);
                writer.value(action);
            }
            if ((Object) this != url && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 252);
                writer.value(url);
            }
            if ((Object) this != from && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 651);
                writer.value(from);
            }
            if ((Object) this != coinMiscType && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 98);
                writer.value(coinMiscType);
            }
            if ((Object) this != imageString && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 150);
                writer.value(imageString);
            }
            if ((Object) this != platform && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 690);
                writer.value(platform);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T erases at runtime, so the cast never fails. A checked exception such as an IOException
     * from JsonReader therefore leaves unwrapped, with no throws clause. The RuntimeException
     * return type only lets callers write throw rethrow$(...), so the compiler treats that path as
     * ending.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
