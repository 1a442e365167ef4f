/*
 * Carries an upload flag and a list of EmotionBean items, and moves both through Android Parcels
 * and through streaming Gson reads and writes. The Parcel side writes and reads in one fixed
 * order: the int first, then the typed list. On the JSON side, index 650 maps to hasUploaded and
 * 591 to imageList in both directions. Any other entry is skipped when reading, and nothing else
 * is written.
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

public class MadedEmotionData implements Parcelable {
    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<MadedEmotionData> CREATOR = new Creator<MadedEmotionData>() {

        @Override // android.os.Parcelable.Creator
        public MadedEmotionData createFromParcel(Parcel in) {
            return new MadedEmotionData(in);
        }

        @Override // android.os.Parcelable.Creator
        public MadedEmotionData[] newArray(int size) {
            return new MadedEmotionData[size];
        }
    };
    /**
     * Read from JSON with nextInt. A JSON null leaves the current value untouched, which is 0 on a
     * fresh instance.
     */
    public int hasUploaded;
    public List<EmotionBean> imageList;

    public MadedEmotionData() {
    }

    /**
     * Must read in the order writeToParcel writes, int then typed list. Swapping the two would
     * misread the stream.
     */
    protected MadedEmotionData(Parcel in) {
        this.hasUploaded = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a null
        // imageList survives the round trip.
        this.imageList = in.createTypedArrayList(EmotionBean.CREATOR);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hasUploaded);
        dest.writeTypedList(this.imageList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void fromJson$154(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField$154(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$154(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // The loop body runs at most once. Each handled index returns. Every other path breaks
            // out to skipValue, which covers index 9, unknown indices, and all indices when
            // requireExpose is true.
            while (true) {
                boolean hasValue = jsonReader.peek() != JsonToken.NULL;
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                if (fieldIndex == 9) {
                    break;
                }
                if (fieldIndex == 591) {
                    if (hasValue) {
                        // The raw List cast drops the generic type. The token's List<EmotionBean>
                        // is what lets Gson pick the element adapter.
                        this.imageList = (List) gson.getAdapter(new MadedEmotionDataimageListTypeToken()).read(jsonReader);
                        return;
                    }
                    this.imageList = null;
                    jsonReader.nextNull();
                    return;
                }
                if (fieldIndex == 650) {
                    if (hasValue) {
                        try {
                            this.hasUploaded = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A JSON null is consumed but not stored, since the primitive field cannot
                    // hold null.
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            // Discards the whole value, including nested objects or arrays, so the read loop stays
            // aligned on the next name.
            jsonReader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$154(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$154(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$154(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // hasUploaded is written whenever requireExpose is false, even when it is 0, because a
            // primitive has no absent state.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 650);
                jsonWriter.value(Integer.valueOf(this.hasUploaded));
            }
            // imageList is written second, so output order is hasUploaded then imageList, whatever
            // order the input used.
            if (this != this.imageList && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 591);
                List<EmotionBean> imageList = this.imageList;
                _GsonUtil.getTypeAdapter(gson, new MadedEmotionDataimageListTypeToken(), imageList).write(jsonWriter, imageList);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the caught Throwable escapes as is without a throws
        // clause on the callers.
        throw (T) thrown;
    }
}
