/*
 * Holds one city's word-list entry and moves it between processes through Android's Parcel, and to
 * and from JSON through Gson's streaming API. The Parcel constructor and writeToParcel must handle
 * the four fields in the same order, and CREATOR is what Android uses to rebuild instances.
 * fromJson$26 reads members by passing an index to fromJsonField$26, which sets the matching field
 * or skips the value. toJson$26 opens an object, and toJsonBody$26 writes the fields into it.
 */
package common.support.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CityDictData implements Parcelable {
    private String cityName; //	城市中文名称
    private int cikuVersion; //	城市词库版本号
    private String cikuUrl; //	城市词库文件 URL
    private long updateTime;

    public CityDictData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, int, string, long. Swapping any two
     * would misread every later field.
     */
    protected CityDictData(Parcel in) {
        cityName = in.readString();
        cikuVersion = in.readInt();
        cikuUrl = in.readString();
        updateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeInt(cikuVersion);
        dest.writeString(cikuUrl);
        dest.writeLong(updateTime);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel instances. newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<CityDictData> CREATOR = new Creator<CityDictData>() {
        @Override
        public CityDictData createFromParcel(Parcel in) {
            return new CityDictData(in);
        }

        @Override
        public CityDictData[] newArray(int size) {
            return new CityDictData[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public int getCikuVersion() {
        return cikuVersion;
    }

    public String getCikuUrl() {
        return cikuUrl;
    }

    /**
     * The only setter; the other fields change only through the Parcel constructor or JSON
     * reading.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void fromJson$26(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) {
        try {
            reader.beginObject();

            while (reader.hasNext()) {
                this.fromJsonField$26(gson, reader, nameReader.b(reader));
            }

            reader.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * The while(true) runs at most once. Each matching branch returns, and every other path breaks
     * out to skipValue. When requireExpose reports true, every member is skipped.
     */
    protected void fromJsonField$26(Gson gson, JsonReader reader, int index) {
        try {
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }

                // Index 9 is skipped explicitly, which has the same result as an index that has no
                // branch.
                if (index == 9) {
                    break;
                }

                if (index == 114) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.cikuUrl = reader.nextString();
                        } else {
                            this.cikuUrl = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.cikuUrl = null;
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 247) {
                    if (hasValue) {
                        // Reads through Gson's Long adapter rather than nextLong, so whatever that
                        // adapter accepts applies here. A null token takes the else branch and
                        // leaves updateTime unchanged.
                        this.updateTime = gson.getAdapter(Long.class).read(reader);
                    } else {
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 323) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.cityName = reader.nextString();
                        } else {
                            this.cityName = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.cityName = null;
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 577) {
                    if (hasValue) {
                        try {
                            // Wraps NumberFormatException as JsonSyntaxException, for example for
                            // 2.5 or a value past int range.
                            this.cikuVersion = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }

                    return;
                }

                break;
            }

            // Consumes the value of a skipped member so that the next hasNext call sees the
            // following name.
            reader.skipValue();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void toJson$26(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$26(gson, writer, nameWriter);
            writer.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes cityName, cikuVersion, cikuUrl, then updateTime. Each index call on nameWriter comes
     * before its value, because JsonWriter needs a name before each value inside an object.
     */
    protected void toJsonBody$26(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            if ((Object) this != this.cityName && !_GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 323);
                writer.value(this.cityName);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 577);
                writer.value((long) this.cikuVersion);
            }

            if ((Object) this != this.cikuUrl && !_GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 114);
                writer.value(this.cikuUrl);
            }

            if (!_GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 247);
                // Boxed because the adapter lookup and write take an object; the adapter is chosen
                // for long.class, with the value passed alongside.
                Long time = this.updateTime;
                _GsonUtil.getTypeAdapter(gson, long.class, time).write(writer, time);
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
