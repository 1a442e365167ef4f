/*
 * Holds an int time and a list of URL strings and moves them between an Android Parcel and JSON.
 * The Parcel path writes and reads the two fields in the same order through writeToParcel and the
 * protected constructor, which CREATOR calls. The JSON path has fromJson$8 feed each member's int
 * key to fromJsonField$8 and toJson$8 wrap toJsonBody$8 in an object, with the list going through
 * Gson via CPCActimpUrlTypeToken.
 */
package common.support.model.cpc;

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

public class CPCAct implements Parcelable {

    private int time;
    private List<String> impUrl;

    public CPCAct() {}

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<String> getImpUrl() {
        return impUrl;
    }

    public void setImpUrl(List<String> impUrl) {
        this.impUrl = impUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads time and then the list, so changing the order on one side
        // without the other breaks unparcelling; a null list is written as a null marker and comes
        // back as null.
        dest.writeInt(this.time);
        dest.writeStringList(this.impUrl);
    }

    @Override
    public int describeContents() {
        // Zero because neither field holds special objects such as file descriptors.
        return 0;
    }

    protected CPCAct(Parcel in) {
        this.time = in.readInt();
        this.impUrl = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CPCAct> CREATOR = new Parcelable.Creator<CPCAct>() {
        @Override
        public CPCAct createFromParcel(Parcel source) {return new CPCAct(source);}

        @Override
        public CPCAct[] newArray(int size) {return new CPCAct[size];}
    };

    public void fromJson$8(Gson gson, JsonReader reader, _OptimizedJsonReader keyReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$8(gson, reader, keyReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Field indices are the keys assigned by the optimized Gson name table
    protected void fromJsonField$8(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // The loop body runs at most once: every branch either returns or breaks out to
            // skipValue, so each break means the value is ignored.
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                // Index 9 is discarded explicitly, just as any index is when requireExpose is true
                // or when it matches nothing below.
                if (fieldIndex == 9) {
                    break;
                }
                if (fieldIndex == 543) {
                    if (hasValue) {
                        try {
                            time = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A JSON null leaves time unchanged, while a null for impUrl below resets the
                    // list to null.
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 616) {
                    if (hasValue) {
                        // The token subclass carries List<String>, so Gson builds a list adapter
                        // whose elements are read as Strings.
                        impUrl = gson.getAdapter(new CPCActimpUrlTypeToken()).read(reader);
                        return;
                    }
                    impUrl = null;
                    reader.nextNull();
                    return;
                }
                break;
            }
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$8(Gson gson, JsonWriter writer, _OptimizedJsonWriter keyWriter) {
        try {
            writer.beginObject();
            toJsonBody$8(gson, writer, keyWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$8(Gson gson, JsonWriter writer, _OptimizedJsonWriter keyWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 543);
                writer.value(Integer.valueOf(time));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // Written by the adapter _GsonUtil.getTypeAdapter returns for the same token and
                // the current list, matching how fromJsonField$8 reads it.
                keyWriter.b(writer, 616);
                CPCActimpUrlTypeToken token = new CPCActimpUrlTypeToken();
                List<String> value = this.impUrl;
                _GsonUtil.getTypeAdapter(gson, token, value).write(writer, value);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the original Throwable unchanged; nothing is returned.
        throw (T) thrown;
    }
}
