/*
 * Holds one emotion album and moves it two ways: through an Android Parcel and through Gson JSON.
 * writeToParcel and the Parcel constructor handle the fields in one fixed sequence, and CREATOR
 * connects that constructor to Android. fromJson$206 reads the object key by key and passes each
 * key's numeric id to fromJsonField$206, which maps ids to fields. toJsonBody$206 writes fields
 * under the same ids, so a field's number must match on both sides; for example, albumId is 512 in
 * both. JSON key order does not matter on reading, because each value is dispatched by its id.
 */
package com.fennetec.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennetec.modle.bean.EmotionBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class EmotionAlbumData implements Parcelable {

    public long albumId;
    public String albumName;
    public String albumCoverUrl;
    public String nickname;
    public String avatarUrl;
    /**
     * Read from JSON with nextInt and written back as a number.
     */
    public int isFavor;
    public boolean isMock;
    public String albumDescribe;
    public int imageNum;
    /**
     * Stored as text. The reader takes a JSON string, number or boolean here, so 42 becomes "42"
     * and true becomes "true".
     */
    public String collectionNum;
    /**
     * Set to null by a JSON null. In the parcel it is a typed list of EmotionBean, rebuilt through
     * EmotionBean.CREATOR.
     */
    public List<EmotionBean> imageList;

    /**
     * 表情是否选中
     */
    public boolean isSelected;
    /**
     * 是否举报过
     */
    public boolean isReport;
    /**
     * 表情包封面地址
     */
    public String albumCoverFirstUrl;

    /**
     * Leaves every field at its Java default (0, false or null) until JSON or the caller fills it.
     */
    public EmotionAlbumData() {

    }

    @Override
    public int describeContents() {
        // Nothing parceled here carries a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of writes is the parcel layout. The Parcel constructor reads in the same
        // sequence, so adding or moving a field means changing both places in step.
        dest.writeLong(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.albumCoverUrl);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        // imageList sits between avatarUrl and isFavor on both sides. A null list is written as
        // such and createTypedArrayList returns null for it.
        dest.writeTypedList(this.imageList);
        dest.writeInt(this.isFavor);
        // Booleans go out as the byte 1 or 0, and come back as true for any nonzero byte.
        dest.writeByte(this.isMock ? (byte) 1 : (byte) 0);
        dest.writeString(this.albumDescribe);
        dest.writeInt(this.imageNum);
        dest.writeString(this.collectionNum);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReport ? (byte) 1 : (byte) 0);
        dest.writeString(this.albumCoverFirstUrl);
    }

    protected EmotionAlbumData(Parcel in) {
        this.albumId = in.readLong();
        this.albumName = in.readString();
        this.albumCoverUrl = in.readString();
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        // Must stay at the same position as writeTypedList in writeToParcel, or every later field
        // would be read from the wrong bytes.
        this.imageList = in.createTypedArrayList(EmotionBean.CREATOR);
        this.isFavor = in.readInt();
        this.isMock = in.readByte() != 0;
        this.albumDescribe = in.readString();
        this.imageNum = in.readInt();
        this.collectionNum = in.readString();
        this.isSelected = in.readByte() != 0;
        this.isReport = in.readByte() != 0;
        this.albumCoverFirstUrl = in.readString();
    }

    public static final Parcelable.Creator<EmotionAlbumData> CREATOR = new Parcelable.Creator<EmotionAlbumData>() {
        @Override
        public EmotionAlbumData createFromParcel(Parcel source) {
            return new EmotionAlbumData(source);
        }

        @Override
        public EmotionAlbumData[] newArray(int size) {
            // Returns an array of nulls with the requested length, which is the array
            // Parcelable.Creator asks for.
            return new EmotionAlbumData[size];
        }
    };

    public void fromJson$206(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                // Each key becomes an int id before dispatch. The loop depends on
                // fromJsonField$206 consuming that key's whole value.
                fromJsonField$206(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }

            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Handles one key. fieldIndex is the id from optimizedJsonReader, and every case must consume
     * exactly one value so the reader stays aligned.
     */
    protected void fromJsonField$206(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // The loop body runs once. A handled case returns before skipValue, while a break
            // falls through to skipValue.
            while (true) {
                boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

                // With requireExpose true no field is read, and every value is skipped.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }

                switch (fieldIndex) {
                    // Id 9 has no field in this class and is skipped like an unknown key.
                    case 9:
                        break;
                    case 51:
                        if (isNotNull) {
                            // A boolean is accepted for a text field and stored as "true" or
                            // "false". A number reaches nextString, which returns its literal
                            // text.
                            if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                this.nickname = Boolean.toString(jsonReader.nextBoolean());
                            } else {
                                this.nickname = jsonReader.nextString();
                            }
                        } else {
                            // JSON null clears a string field. The primitive fields below instead
                            // keep their previous value on null.
                            this.nickname = null;
                            jsonReader.nextNull();
                        }
                        return;
                    case 69:
                        if (isNotNull) {
                            // The Boolean adapter's result is unboxed into the primitive. The null
                            // token was already routed to the else branch.
                            this.isMock = gson.getAdapter(Boolean.class).read(jsonReader);
                        } else {
                            // The null is consumed, but isMock keeps whatever it held before.
                            jsonReader.nextNull();
                        }
                        return;
                    case 91:
                        if (isNotNull) {
                            if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                this.albumCoverFirstUrl = Boolean.toString(jsonReader.nextBoolean());
                            } else {
                                this.albumCoverFirstUrl = jsonReader.nextString();
                            }
                        } else {
                            this.albumCoverFirstUrl = null;
                            jsonReader.nextNull();
                        }
                        return;
                    case 152:
                        if (isNotNull) {
                            try {
                                // nextInt also parses a quoted number, so "12" gives 12. A value
                                // of 1.5 or "abc" raises NumberFormatException, which is rethrown
                                // as JsonSyntaxException.
                                this.imageNum = jsonReader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                        }
                        return;
                    case 276:
                        if (isNotNull) {
                            try {
                                this.isFavor = jsonReader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                        }
                        return;
                    case 426:
                        if (isNotNull) {
                            this.isSelected = gson.getAdapter(Boolean.class).read(jsonReader);
                        } else {
                            jsonReader.nextNull();
                        }
                        return;
                    case 450:
                        if (isNotNull) {
                            if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                this.albumCoverUrl = Boolean.toString(jsonReader.nextBoolean());
                            } else {
                                this.albumCoverUrl = jsonReader.nextString();
                            }
                        } else {
                            this.albumCoverUrl = null;
                            jsonReader.nextNull();
                        }
                        return;
                    case 455:
                        if (isNotNull) {
                            this.isReport = gson.getAdapter(Boolean.class).read(jsonReader);
                        } else {
                            jsonReader.nextNull();
                        }
                        return;
                    case 512:
                        if (isNotNull) {
                            // Read through Gson's Long adapter and unboxed. A JSON null leaves
                            // albumId unchanged.
                            this.albumId = gson.getAdapter(Long.class).read(jsonReader);
                        } else {
                            jsonReader.nextNull();
                        }
                        return;
                    case 553:
                        if (isNotNull) {
                            if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                this.collectionNum = Boolean.toString(jsonReader.nextBoolean());
                            } else {
                                this.collectionNum = jsonReader.nextString();
                            }
                        } else {
                            this.collectionNum = null;
                            jsonReader.nextNull();
                        }
                        return;
                    case 573:
                        if (isNotNull) {
                            if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                this.avatarUrl = Boolean.toString(jsonReader.nextBoolean());
                            } else {
                                this.avatarUrl = jsonReader.nextString();
                            }
                        } else {
                            this.avatarUrl = null;
                            jsonReader.nextNull();
                        }
                        return;
                    case 585:
                        if (isNotNull) {
                            if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                this.albumDescribe = Boolean.toString(jsonReader.nextBoolean());
                            } else {
                                this.albumDescribe = jsonReader.nextString();
                            }
                        } else {
                            this.albumDescribe = null;
                            jsonReader.nextNull();
                        }
                        return;
                    case 591:
                        if (isNotNull) {
                            // The token keeps List<EmotionBean> at run time, so each entry is
                            // built as an EmotionBean.
                            this.imageList = gson.getAdapter(new EmotionAlbumDataimageListTypeToken()).read(jsonReader);
                        } else {
                            this.imageList = null;
                            jsonReader.nextNull();
                        }
                        return;
                    case 595:
                        if (isNotNull) {
                            if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                this.albumName = Boolean.toString(jsonReader.nextBoolean());
                            } else {
                                this.albumName = jsonReader.nextString();
                            }
                        } else {
                            this.albumName = null;
                            jsonReader.nextNull();
                        }
                        return;
                    // Ids with no matching field end up here and are skipped.
                    default:
                        break;
                }
                // Reached only after a break, that is for id 9, an unmatched id, or requireExpose
                // being true.
                break;
            }

            // Unknown or excluded field.
            jsonReader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$206(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();

            toJsonBody$206(gson, jsonWriter, optimizedJsonWriter);

            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$206(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // Every key is guarded by requireExpose. When it is true nothing is written and the
            // object comes out as {}.
            if (!_GsonUtil.requireExpose(gson)) {
                // Keys are written in this fixed order, starting with albumId and ending with
                // imageList. The reader does not rely on this order.
                optimizedJsonWriter.b(jsonWriter, 512);
                // Boxed so the value can be passed to the adapter looked up for long.class.
                Long boxedAlbumId = this.albumId;
                _GsonUtil.getTypeAdapter(gson, long.class, boxedAlbumId).write(jsonWriter, boxedAlbumId);
            }
            // A null string also passes this check. Gson's JsonWriter.value treats a null String
            // as nullValue(), and the writer's null settings decide what happens next.
            if ((Object) this != this.albumName && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 595);
                jsonWriter.value(this.albumName);
            }
            if ((Object) this != this.albumDescribe && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 585);
                jsonWriter.value(this.albumDescribe);
            }
            // Primitive fields have no null case, so they are written whenever requireExpose is
            // false.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 152);
                // imageNum and isFavor are written as numbers, matching the nextInt reads.
                jsonWriter.value(Integer.valueOf(this.imageNum));
            }
            if ((Object) this != this.collectionNum && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 553);
                jsonWriter.value(this.collectionNum);
            }
            if ((Object) this != this.albumCoverUrl && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 450);
                jsonWriter.value(this.albumCoverUrl);
            }
            if ((Object) this != this.albumCoverFirstUrl && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 91);
                jsonWriter.value(this.albumCoverFirstUrl);
            }
            if ((Object) this != this.nickname && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 51);
                jsonWriter.value(this.nickname);
            }
            if ((Object) this != this.avatarUrl && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 573);
                jsonWriter.value(this.avatarUrl);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 276);
                jsonWriter.value(Integer.valueOf(this.isFavor));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 69);
                // Written as JSON true/false, which the reader takes back through Gson's Boolean
                // adapter.
                jsonWriter.value(this.isMock);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 426);
                jsonWriter.value(this.isSelected);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 455);
                jsonWriter.value(this.isReport);
            }
            // A null imageList still passes, and the adapter is then handed null to write.
            if (this != this.imageList && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 591);
                _GsonUtil.getTypeAdapter(gson, new EmotionAlbumDataimageListTypeToken(), this.imageList).write(jsonWriter, this.imageList);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the writer or adapters leave this method unwrapped.
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
