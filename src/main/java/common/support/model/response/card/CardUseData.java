/*
 * Holds four int card-use values that can be flattened into an Android Parcel or read from and
 * written to JSON through Gson's streaming API. The Parcel constructor and writeToParcel move the
 * fields in one fixed order, and CREATOR lets Android rebuild instances from a Parcel. fromJson$34
 * feeds each entry's index from optimizedJsonReader.b to fromJsonField$34, which matches it to a
 * field. toJson$34 writes the fields back under the same indices.
 */
package common.support.model.response.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CardUseData implements Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them: oldUser, amount, cardId, total. A
     * Parcel stores no field names, so reordering only one side would swap values between fields.
     */
    protected CardUseData(Parcel in) {
        oldUser = in.readInt();
        amount = in.readInt();
        cardId = in.readInt();
        total = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(oldUser);
        dest.writeInt(amount);
        dest.writeInt(cardId);
        dest.writeInt(total);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances. newArray only allocates
     * the array, so its slots stay null.
     */
    public static final Creator<CardUseData> CREATOR = new Creator<CardUseData>() {
        public CardUseData createFromParcel(Parcel in) {
            return new CardUseData(in);
        }

        public CardUseData[] newArray(int size) {
            return new CardUseData[size];
        }
    };
    public int oldUser;
    public int amount;
    public int cardId;
    public int total;

    /**
     * Used for JSON reading: all four fields start at 0 and are then filled entry by entry.
     */
    public CardUseData() {
    }

    public void fromJson$34(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField$34(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void fromJsonField$34(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // The loop runs at most once. Each branch returns after consuming a value or breaks to
            // skipValue.
            while (true) {
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                // When requireExpose(gson) is true, every entry is skipped and no field changes.
                if (proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                    break;
                } else if (fieldIndex == 9) {
                    // Index 9 is recognised but its value is skipped like an unknown one.
                    break;
                } else if (fieldIndex == 320) {
                    if (notNull) {
                        try {
                            // nextInt fails on values such as 2.5 or 2147483648, one past
                            // Integer.MAX_VALUE. The resulting NumberFormatException surfaces as
                            // JsonSyntaxException.
                            this.total = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null entry is consumed without touching total. The other three fields
                        // behave the same way below.
                        jsonReader.nextNull();
                        return;
                    }
                } else if (fieldIndex == 397) {
                    if (notNull) {
                        try {
                            this.cardId = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                } else if (fieldIndex == 612) {
                    if (notNull) {
                        try {
                            this.oldUser = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                } else if (fieldIndex != 704) {
                    break;
                } else if (notNull) {
                    try {
                        this.amount = jsonReader.nextInt();
                        return;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    jsonReader.nextNull();
                    return;
                }
            }
            // Skipping the unmatched value, including any nested object or array, keeps the reader
            // positioned at the next name.
            jsonReader.skipValue();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void toJson$34(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$34(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$34(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // The indices mirror the read side: 612 for oldUser, 704 for amount, 397 for cardId
            // and 320 for total. Changing one number without the other would make a round trip
            // drop that field.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 612);
                jsonWriter.value(Integer.valueOf(this.oldUser));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 704);
                jsonWriter.value(Integer.valueOf(this.amount));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 397);
                jsonWriter.value(Integer.valueOf(this.cardId));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 320);
                jsonWriter.value(Integer.valueOf(this.total));
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
