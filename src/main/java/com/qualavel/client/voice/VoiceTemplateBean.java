/*
 * Holds one voice template entry and moves it in two ways. Parcelable carries it between Android
 * components. Hand-written Gson hooks read and write it as a JSON object, with each member keyed
 * by an integer field index. The Parcel constructor and writeToParcel must keep the same member
 * order. The JSON reader and writer must use the same index for each member.
 */
package com.qualavel.client.voice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class VoiceTemplateBean implements Parcelable {

    public int voiceId;
    public int userId;
    public String voiceName;
    public int costCoin;
    public String tag;
    public boolean unlock;
    public String iconUrl;
    public String code;
    public String voiceTemplateType;
    public boolean isChecked;

    public VoiceTemplateBean() {
    }


    /**
     * Reads in exactly the order writeToParcel writes: voiceId, userId, voiceName, costCoin, tag,
     * unlock, iconUrl, voiceTemplateType, isChecked, code. Any mismatch shifts every later value
     * into the wrong field.
     */
    protected VoiceTemplateBean(Parcel in) {
        voiceId = in.readInt();
        userId = in.readInt();
        voiceName = in.readString();
        costCoin = in.readInt();
        tag = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        unlock = in.readByte() != 0;
        iconUrl = in.readString();
        voiceTemplateType = in.readString();
        isChecked = in.readByte() != 0;
        code = in.readString();
    }

    /**
     * A new member has to be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(voiceId);
        dest.writeInt(userId);
        dest.writeString(voiceName);
        dest.writeInt(costCoin);
        dest.writeString(tag);
        dest.writeByte((byte) (unlock ? 1 : 0));
        dest.writeString(iconUrl);
        dest.writeString(voiceTemplateType);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android Parcelable machinery uses this static creator to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<VoiceTemplateBean> CREATOR = new Creator<VoiceTemplateBean>() {
        @Override
        public VoiceTemplateBean createFromParcel(Parcel in) {
            return new VoiceTemplateBean(in);
        }

        @Override
        public VoiceTemplateBean[] newArray(int size) {
            return new VoiceTemplateBean[size];
        }
    };

    /**
     * Requires the next JSON value to be an object. Each member name is turned into an index by
     * optimizedReader.b and handed to fromJsonField$186 until the object ends. Failures are
     * rethrown unchanged.
     */
    public void fromJson$186(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$186(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Field indices come from the optimized Gson name dictionary
    protected void fromJsonField$186(Gson gson, JsonReader reader, int fieldIndex) {
        // The while(true) runs at most once. Each break leads to skipValue, and each recognised
        // field returns early.
        try {
            while (true) {
                // Null is checked before anything is consumed, so each branch can still choose
                // between nextNull and reading a value.
                boolean notNull = reader.peek() != JsonToken.NULL;
                // When requireExpose reports true, every member is skipped and the object keeps
                // its current values.
                if (proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                    break;
                }
                // Index 9 is skipped on purpose, the same way as an unknown name.
                if (fieldIndex == 9) {
                    break;
                }
                // For int fields, a JSON null is consumed and the current value is kept (0 on a
                // fresh object). A non-numeric value such as "abc" becomes a JsonSyntaxException.
                if (fieldIndex == 67) {
                    if (notNull) {
                        try {
                            userId = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 95) {
                    if (notNull) {
                        try {
                            voiceId = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                // String fields also accept a boolean, stored as "true" or "false".
                // JsonReader.nextString accepts numbers too, so 5 becomes "5". A JSON null sets
                // the field to null.
                if (fieldIndex == 117) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            voiceTemplateType = reader.nextString();
                            return;
                        }
                        voiceTemplateType = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    voiceTemplateType = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 239) {
                    if (notNull) {
                        try {
                            costCoin = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 314) {
                    if (notNull) {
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
                }
                if (fieldIndex == 335) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            voiceName = reader.nextString();
                            return;
                        }
                        voiceName = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    voiceName = null;
                    reader.nextNull();
                    return;
                }
                // Reads through Gson's Boolean adapter and then unboxes the result. A JSON null is
                // consumed and leaves the flag unchanged.
                if (fieldIndex == 474) {
                    if (notNull) {
                        unlock = gson.getAdapter(Boolean.class).read(reader);
                        return;
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 482) {
                    if (notNull) {
                        isChecked = gson.getAdapter(Boolean.class).read(reader);
                        return;
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 652) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            tag = reader.nextString();
                            return;
                        }
                        tag = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    tag = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 653) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            iconUrl = reader.nextString();
                            return;
                        }
                        iconUrl = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    iconUrl = null;
                    reader.nextNull();
                    return;
                }
                // Any index that matches no member lands here, so unknown keys are skipped instead
                // of failing the parse.
                break;
            }
            reader.skipValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Wraps the member writes in one JSON object. Subclasses can reuse toJsonBody$186 to add their
     * own members.
     */
    public void toJson$186(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$186(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Writes every member under the same index the reader maps it from. Ints are boxed, and String
     * fields are passed as they are, so a null field reaches the writer as a null value.
     */
    protected void toJsonBody$186(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 95);
                writer.value(Integer.valueOf(voiceId));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 67);
                writer.value(Integer.valueOf(userId));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 335);
                writer.value(voiceName);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 239);
                writer.value(Integer.valueOf(costCoin));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 652);
                writer.value(tag);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 474);
                writer.value(unlock);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 653);
                writer.value(iconUrl);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 314);
                writer.value(code);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 117);
                writer.value(voiceTemplateType);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 482);
                writer.value(isChecked);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, propagates
        // unchanged. Callers write "throw rethrow(t)" so the compiler sees the method end.
        throw (T) thrown;
    }
}
