/*
 * Holds the fields of a share payload and moves them two ways: across Android Parcels and to and
 * from JSON through Gson. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and CREATOR hands that constructor to the platform. For JSON, fromJson$228 walks
 * one object and passes each property's index to fromJsonField$228, which fills a single field.
 * toJson$228 wraps toJsonBody$228, which emits each field under its index. Both JSON paths send
 * failures through sneakyThrow, so checked exceptions pass up without wrapping.
 */
package common.support.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ShareBean implements Parcelable {
    public String title;//分享标题
    public String desc;//分享描述
    public String icon;//icon url
    public String wxUrl;
    public String qqUrl;
    public String code;
    /**
     * Stays 0 until set; a JSON null for it only consumes the token and keeps the current value,
     * while the string fields and imgs become null.
     */
    public int channel;
    public String slogan;//文案
    public List<String> imgs;//图片
    public String inviteCode;

    /**
     * Reads values in the same order writeToParcel wrote them. inviteCode comes before imgs, the
     * reverse of their declaration order, so changing this method without writeToParcel shifts
     * every later value into the wrong field.
     */
    protected ShareBean(Parcel in) {
        title = in.readString();
        desc = in.readString();
        icon = in.readString();
        wxUrl = in.readString();
        qqUrl = in.readString();
        code = in.readString();
        channel = in.readInt();
        slogan = in.readString();
        inviteCode = in.readString();
        imgs = in.createStringArrayList();
    }

    public ShareBean() {
    }

    /**
     * Lets the platform rebuild single ShareBean instances from a Parcel through the protected
     * constructor, and allocate typed arrays of them.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor: six strings, then channel as an
        // int, then slogan, inviteCode and finally imgs as a string list.
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(icon);
        dest.writeString(wxUrl);
        dest.writeString(qqUrl);
        dest.writeString(code);
        dest.writeInt(channel);
        dest.writeString(slogan);
        dest.writeString(inviteCode);
        dest.writeStringList(imgs);
    }

    /**
     * Expects the reader to be at the start of an object. The optimized reader turns each property
     * name into an index, and the loop hands it on until the object closes, so one call consumes
     * exactly one object.
     */
    public void fromJson$228(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$228(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Field indices come from the optimized Gson name table.
    protected void fromJsonField$228(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            while (true) {
                // Checked before the switch so each case can tell a JSON null from a real value.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                // When this returns true, no field is assigned and control falls through to
                // skipValue, so the property is consumed but ignored.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                // Index 5 selects wxUrl, 39 icon, 132 title, 183 channel, 209 imgs, 225 qqUrl, 314
                // code, 500 desc, 674 slogan and 721 inviteCode; any other index, 9 included,
                // reaches skipValue.
                switch (fieldIndex) {
                    case 5:
                        if (hasValue) {
                            // String fields also accept a JSON boolean and store its text, so true
                            // becomes "true". Other tokens go to nextString, which in Gson also
                            // returns a number as its text.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                wxUrl = reader.nextString();
                                return;
                            }
                            wxUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        wxUrl = null;
                        reader.nextNull();
                        return;
                    case 9:
                        break;
                    case 39:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                icon = reader.nextString();
                                return;
                            }
                            icon = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        icon = null;
                        reader.nextNull();
                        return;
                    case 132:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                title = reader.nextString();
                                return;
                            }
                            title = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        title = null;
                        reader.nextNull();
                        return;
                    case 183:
                        if (hasValue) {
                            try {
                                // Gson's nextInt also accepts a quoted number such as "3"; text
                                // that cannot be read as an int is rethrown as a
                                // JsonSyntaxException.
                                channel = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 209:
                        if (hasValue) {
                            // The TypeToken subclass carries the List<String> type, so Gson picks
                            // its adapter for a list of strings.
                            imgs = gson.getAdapter(new ShareBeanimgsTypeToken()).read(reader);
                            return;
                        }
                        imgs = null;
                        reader.nextNull();
                        return;
                    case 225:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                qqUrl = reader.nextString();
                                return;
                            }
                            qqUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        qqUrl = null;
                        reader.nextNull();
                        return;
                    case 314:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                code = reader.nextString();
                                return;
                            }
                            code = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        code = null;
                        reader.nextNull();
                        return;
                    case 500:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                desc = reader.nextString();
                                return;
                            }
                            desc = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        desc = null;
                        reader.nextNull();
                        return;
                    case 674:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                slogan = reader.nextString();
                                return;
                            }
                            slogan = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        slogan = null;
                        reader.nextNull();
                        return;
                    case 721:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                inviteCode = reader.nextString();
                                return;
                            }
                            inviteCode = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        inviteCode = null;
                        reader.nextNull();
                        return;
                    default:
                        break;
                }
                break;
            }
            // Reached only when no case returned, so an unknown or ignored property is skipped
            // whole, nested objects and arrays included, which keeps the reader aligned on the
            // next name.
            reader.skipValue();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes exactly one object. The body is a separate protected method, the same shape
     * ShareResponse uses to chain its body to the base body.
     */
    public void toJson$228(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$228(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected void toJsonBody$228(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // Each property is written only when requireExpose returns false, as the name for its
            // index followed by the value. These indices match the ones the read side switches on,
            // so an object written here reads back into the same fields.
            if ((Object) this != title && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 132);
                writer.value(title);
            }
            if ((Object) this != desc && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 500);
                writer.value(desc);
            }
            if ((Object) this != icon && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 39);
                writer.value(icon);
            }
            if ((Object) this != wxUrl && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 5);
                writer.value(wxUrl);
            }
            if ((Object) this != qqUrl && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 225);
                writer.value(qqUrl);
            }
            if ((Object) this != code && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 314);
                writer.value(code);
            }
            if ((Object) this != inviteCode && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 721);
                writer.value(inviteCode);
            }
            // channel needs no null check because it is a primitive; it is boxed to use the Number
            // overload of value.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 183);
                writer.value(Integer.valueOf(channel));
            }
            if ((Object) this != slogan && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 674);
                writer.value(slogan);
            }
            if ((Object) this != this.imgs && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 209);
                ShareBeanimgsTypeToken token = new ShareBeanimgsTypeToken();
                List<String> imgs = this.imgs;
                // The list is written through an adapter looked up from both the declared type
                // token and the current value.
                _GsonUtil.getTypeAdapter(gson, token, imgs).write(writer, imgs);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
