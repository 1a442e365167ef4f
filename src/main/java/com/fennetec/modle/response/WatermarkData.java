/*
 * Holds one watermark record and moves it through Android Parcels and streaming Gson JSON. The
 * record has an id, a user id, a tk value, text, style, URL and status. Parcel output and JSON
 * output write the fields in the same order, id first and status last. JSON input accepts any
 * order: it maps each name's int index to one field and skips the rest. Equality and hashing use
 * only id, so records with the same id collapse together in sets and map keys.
 */
package com.fennetec.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.Objects;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class WatermarkData implements Parcelable {
    /**
     * Android finds this public static field by name when unparcelling. createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<WatermarkData> CREATOR = new Creator<WatermarkData>() {

        @Override // android.os.Parcelable.Creator
        public WatermarkData createFromParcel(Parcel in) {
            return new WatermarkData(in);
        }

        @Override // android.os.Parcelable.Creator
        public WatermarkData[] newArray(int size) {
            return new WatermarkData[size];
        }
    };
    /**
     * The only field used by equals and hashCode. A JSON null at its index leaves it unchanged,
     * which is 0 on a fresh instance.
     */
    private long id;
    private String userId;
    private String tk;
    private String watermarkText;
    private String watermarkStyle;
    private String watermarkUrl;
    /**
     * Like id, keeps its current value when the JSON value is null.
     */
    private int status;

    public WatermarkData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: one long, five strings, one int. A new
     * field must take the same position in both methods, or every later field shifts into the
     * wrong slot.
     */
    protected WatermarkData(Parcel in) {
        this.id = in.readLong();
        this.userId = in.readString();
        this.tk = in.readString();
        this.watermarkText = in.readString();
        this.watermarkStyle = in.readString();
        this.watermarkUrl = in.readString();
        this.status = in.readInt();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the contract the Parcel constructor reads back. readString returns null
        // for a string written as null.
        dest.writeLong(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.tk);
        dest.writeString(this.watermarkText);
        dest.writeString(this.watermarkStyle);
        dest.writeString(this.watermarkUrl);
        dest.writeInt(this.status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return this.id;
    }

    public void setId(int id) {
        // Takes an int and widens it, so an id above Integer.MAX_VALUE can only arrive through
        // JSON or a Parcel.
        this.id = (long) id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTk() {
        return this.tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public String getWatermarkText() {
        return this.watermarkText;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    public String getWatermarkStyle() {
        return this.watermarkStyle;
    }

    public void setWatermarkStyle(String watermarkStyle) {
        this.watermarkStyle = watermarkStyle;
    }

    public String getWatermarkUrl() {
        return this.watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so an instance of a subclass never equals a plain WatermarkData.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only id is compared. Two records with id 7 are equal even if their text, style or URL
        // differ.
        return Objects.equals(Long.valueOf(this.id), Long.valueOf(((WatermarkData) o).id));
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, so equal records always share a hash.
        return Objects.hash(Long.valueOf(this.id));
    }

    public void fromJson$131(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField$131(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$131(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // The body runs at most once. Each matched index returns. Index 9, unknown indices,
            // and every index when requireExpose is true break out to skipValue.
            while (true) {
                boolean hasValue = jsonReader.peek() != JsonToken.NULL;
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                if (fieldIndex == 9) {
                    break;
                }
                if (fieldIndex == 67) {
                    if (hasValue) {
                        // A JSON boolean is stored as its text, so true becomes "true". nextString
                        // also accepts numbers, so 42 becomes "42", but an object or array throws.
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            this.userId = jsonReader.nextString();
                            return;
                        }
                        this.userId = Boolean.toString(jsonReader.nextBoolean());
                        return;
                    }
                    this.userId = null;
                    jsonReader.nextNull();
                    return;
                }
                if (fieldIndex == 107) {
                    if (hasValue) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            this.watermarkUrl = jsonReader.nextString();
                            return;
                        }
                        this.watermarkUrl = Boolean.toString(jsonReader.nextBoolean());
                        return;
                    }
                    this.watermarkUrl = null;
                    jsonReader.nextNull();
                    return;
                }
                if (fieldIndex == 204) {
                    if (hasValue) {
                        // The Long adapter's result is unboxed into the primitive. null was routed
                        // away above, so a JSON null leaves id as it was.
                        this.id = gson.getAdapter(Long.class).read(jsonReader);
                        return;
                    }
                    // Consumes the null so the reader moves on, without touching the primitive.
                    jsonReader.nextNull();
                    return;
                }
                if (fieldIndex == 224) {
                    if (hasValue) {
                        try {
                            // Gson's nextInt rejects values such as 2.5 or "x" with
                            // NumberFormatException, which is rewrapped as a Gson syntax error.
                            this.status = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    jsonReader.nextNull();
                    return;
                }
                if (fieldIndex == 230) {
                    if (hasValue) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            this.watermarkText = jsonReader.nextString();
                            return;
                        }
                        this.watermarkText = Boolean.toString(jsonReader.nextBoolean());
                        return;
                    }
                    this.watermarkText = null;
                    jsonReader.nextNull();
                    return;
                }
                if (fieldIndex == 444) {
                    if (hasValue) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            this.tk = jsonReader.nextString();
                            return;
                        }
                        this.tk = Boolean.toString(jsonReader.nextBoolean());
                        return;
                    }
                    this.tk = null;
                    jsonReader.nextNull();
                    return;
                }
                if (fieldIndex == 578) {
                    if (hasValue) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            this.watermarkStyle = jsonReader.nextString();
                            return;
                        }
                        this.watermarkStyle = Boolean.toString(jsonReader.nextBoolean());
                        return;
                    }
                    this.watermarkStyle = null;
                    jsonReader.nextNull();
                    return;
                }
                break;
            }
            // Consumes the entire value, nested or not, so the object loop stays aligned on the
            // next name.
            jsonReader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$131(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$131(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$131(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 204);
                // id is boxed so it can pass through the adapter looked up for long.class.
                Long id = this.id;
                _GsonUtil.getTypeAdapter(gson, long.class, id).write(jsonWriter, id);
            }
            // The string fields go out in Parcel order: userId, tk, watermarkText, watermarkStyle,
            // watermarkUrl.
            if ((Object) this != this.userId && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 67);
                jsonWriter.value(this.userId);
            }
            if ((Object) this != this.tk && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 444);
                jsonWriter.value(this.tk);
            }
            if ((Object) this != this.watermarkText && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 230);
                jsonWriter.value(this.watermarkText);
            }
            if ((Object) this != this.watermarkStyle && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 578);
                jsonWriter.value(this.watermarkStyle);
            }
            if ((Object) this != this.watermarkUrl && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 107);
                jsonWriter.value(this.watermarkUrl);
            }
            // status is written last, and whenever requireExpose is false, since a primitive has
            // no absent state.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 224);
                jsonWriter.value(Integer.valueOf(this.status));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast lets the caught Throwable escape unchanged without callers declaring it.
        throw (T) thrown;
    }
}
