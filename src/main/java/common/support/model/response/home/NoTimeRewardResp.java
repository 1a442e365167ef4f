/*
 * A data holder with numeric ids and limits, three text fields and a list of EventsBean entries,
 * which moves between Android components as a Parcelable and is read from and written to JSON by
 * hand-written Gson stream methods. On read, fromJson$65 opens the object and passes each key's
 * numeric id to fromJsonField$65, which either assigns the matching field or skips the value. On
 * write, toJson$65 wraps toJsonBody$65, which emits each key under the same id so that a written
 * object reads back into the same fields. The nested EventsBean follows the same read and write
 * pattern for its three ints, and the events list goes through Gson's adapter for
 * NoTimeRewardRespeventsTypeToken. writeToParcel and the Parcel constructor must handle the fields
 * in the same order.
 */
package common.support.model.response.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.ArrayList;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class NoTimeRewardResp implements Parcelable {

    private int id;
    private int channel;
    private int mode;
    private String name;
    private String description;
    private int dailyCountLimit;
    private int rank;
    private String code;
    /**
     * Kept as an int flag in every form, so JSON sees it as a number and not a boolean.
     */
    private int isFullScreen;
    /**
     * Null on a fresh instance and after a JSON null or setEvents(null), but the Parcel
     * constructor sets it to a list, empty if none was written.
     */
    private ArrayList<EventsBean> events;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two reads of the same type silently swaps their values, and a type
     * mismatch shifts every later field.
     */
    protected NoTimeRewardResp(Parcel in) {
        id = in.readInt();
        channel = in.readInt();
        mode = in.readInt();
        name = in.readString();
        description = in.readString();
        dailyCountLimit = in.readInt();
        rank = in.readInt();
        code = in.readString();
        isFullScreen = in.readInt();
        // readList adds to an existing list rather than returning one, so a list is created first;
        // the EventsBean class loader is passed so the entries can be restored.
        this.events = new ArrayList<>();
        in.readList(this.events, EventsBean.class.getClassLoader());
    }

    /**
     * The Parcelable framework finds this static field by name to rebuild instances, and
     * createFromParcel hands the whole parcel to the protected constructor.
     */
    public static final Creator<NoTimeRewardResp> CREATOR = new Creator<NoTimeRewardResp>() {
        @Override
        public NoTimeRewardResp createFromParcel(Parcel in) {
            return new NoTimeRewardResp(in);
        }

        @Override
        public NoTimeRewardResp[] newArray(int size) {
            return new NoTimeRewardResp[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDailyCountLimit() {
        return dailyCountLimit;
    }

    public void setDailyCountLimit(int dailyCountLimit) {
        this.dailyCountLimit = dailyCountLimit;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIsFullScreen() {
        return isFullScreen;
    }

    public void setIsFullScreen(int isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * Returns the field itself, so changes the caller makes to the list also change this object.
     */
    public ArrayList<EventsBean> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<EventsBean> events) {
        this.events = events;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(channel);
        dest.writeInt(mode);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(dailyCountLimit);
        dest.writeInt(rank);
        dest.writeString(code);
        dest.writeInt(isFullScreen);
        // EventsBean implements Serializable and not Parcelable, so each entry is written as a
        // serialized object.
        dest.writeList(events);
    }

    /**
     * Leaves every int at 0 and name, description, code and events null; the JSON reader fills an
     * instance like this, so an int key that is missing or null keeps the 0.
     */
    public NoTimeRewardResp(){

    }

    /**
     * Expects the reader at the start of an object and consumes it through endObject. Each call to
     * fromJsonField$65 must consume exactly one value, or the next hasNext and endObject would
     * read the wrong token.
     */
    public void fromJson$65(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // field names are mapped to numeric ids by the optimized reader
                fromJsonField$65(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            // rethrow$ lets a checked IOException from the reader pass out unchanged without a
            // throws clause.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The value is peeked once to record whether it is a JSON null. The loop body runs at most
     * once: each case either consumes the value and returns, or breaks out to skipValue.
     */
    protected void fromJsonField$65(Gson gson, JsonReader reader, int fieldId) {
        try {
            while (true) {
                int nonNull;
                if (reader.peek() != JsonToken.NULL) {
                    nonNull = 1;
                } else {
                    nonNull = 0;
                }
                // When this returns true, no field is assigned and every value is skipped;
                // toJsonBody$65 writes no keys in the same case.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                switch (fieldId) {
                    // Id 9 assigns nothing; its value is discarded by skipValue like an unknown
                    // id.
                    case 9:
                        break;
                    case 12:
                        // Integer parsing: "rank": 7 and "rank": "7" both give 7, since nextInt
                        // also takes numeric strings, while "rank": 3.5 raises
                        // NumberFormatException, which is rethrown as JsonSyntaxException.
                        if (nonNull != 0) {
                            try {
                                rank = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // For int fields a JSON null is consumed but the field keeps its previous
                        // value, for example 0 on a fresh instance.
                        reader.nextNull();
                        return;
                    case 183:
                        if (nonNull != 0) {
                            try {
                                channel = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 204:
                        if (nonNull != 0) {
                            try {
                                id = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 278:
                        if (nonNull != 0) {
                            try {
                                mode = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 314:
                        if (nonNull != 0) {
                            // A boolean token is stored as text, so true becomes "true";
                            // nextString also returns the text of a number token, so 12 becomes
                            // "12".
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                code = reader.nextString();
                                return;
                            }
                            code = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        // Unlike the int fields, a JSON null clears the string.
                        code = null;
                        reader.nextNull();
                        return;
                    case 353:
                        if (nonNull != 0) {
                            try {
                                isFullScreen = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 382:
                        if (nonNull != 0) {
                            // The whole list is replaced by the one Gson's adapter builds for the
                            // token type, so entries are read by whatever adapter Gson holds for
                            // EventsBean.
                            events = (ArrayList) gson.getAdapter(new NoTimeRewardRespeventsTypeToken()).read(reader);
                            return;
                        }
                        events = null;
                        reader.nextNull();
                        return;
                    case 487:
                        if (nonNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                name = reader.nextString();
                                return;
                            }
                            name = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        name = null;
                        reader.nextNull();
                        return;
                    case 513:
                        if (nonNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                description = reader.nextString();
                                return;
                            }
                            description = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        description = null;
                        reader.nextNull();
                        return;
                    case 627:
                        if (nonNull != 0) {
                            try {
                                dailyCountLimit = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    default:
                        break;
                }
                break;
            }
            // Reached for id 9, for any id not listed and whenever requireExpose is true;
            // skipValue discards the whole value, nested arrays and objects included, so the next
            // hasNext sees the next key.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes one complete object; toJsonBody$65 only emits names and values, so the object begin
     * and end here must stay around it.
     */
    public void toJson$65(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$65(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Key order is id, channel, mode, name, description, dailyCountLimit, rank, code,
     * isFullScreen, events, each written under the id that fromJsonField$65 maps back to the same
     * field. When requireExpose is false, each int is written even when it is 0.
     */
    protected void toJsonBody$65(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 204);
                writer.value(Integer.valueOf(id));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 183);
                writer.value(Integer.valueOf(channel));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 278);
                writer.value(Integer.valueOf(mode));
            }
            // A null name is still handed to writer.value; whether a null is emitted then depends
            // on the writer's serializeNulls setting.
            if ((Object) this != name && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 487);
                writer.value(name);
            }
            if ((Object) this != description && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 513);
                writer.value(description);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 627);
                writer.value(Integer.valueOf(dailyCountLimit));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 12);
                writer.value(Integer.valueOf(rank));
            }
            if ((Object) this != code && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 314);
                writer.value(code);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 353);
                writer.value(Integer.valueOf(isFullScreen));
            }
            if ((Object) this != this.events && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 382);
                // The same token type as in reading is used, so both directions treat the elements
                // as EventsBean.
                NoTimeRewardRespeventsTypeToken token = new NoTimeRewardRespeventsTypeToken();
                ArrayList<EventsBean> events = this.events;
                _GsonUtil.getTypeAdapter(gson, token, events).write(writer, events);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, leave without wrapping.
     * The RuntimeException return type lets callers write throw rethrow$(...), so the compiler
     * treats that branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * One entry of events, handled as JSON and parcelled as Serializable. It follows the outer
     * class's rules: a missing or null key keeps the current int value.
     */
    public static class EventsBean implements java.io.Serializable {

        /**
         * All three fields start at 0 and stay 0 when their key is missing or null.
         */
        private int maxCoin;
        private int coin;
        private int eventId;

        public int getMaxCoin() {
            return maxCoin;
        }

        public void setMaxCoin(int maxCoin) {
            this.maxCoin = maxCoin;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        /**
         * Works like the outer fromJson$65: the reader must start at an object, and each key's
         * value is consumed by fromJsonField$148.
         */
        public void fromJson$148(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$148(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Has no loop: when requireExpose is true, or the id is not 55, 106 or 497, control falls
         * through to skipValue.
         */
        protected void fromJsonField$148(Gson gson, JsonReader reader, int fieldId) {
            try {
                int nonNull;
                if (reader.peek() != JsonToken.NULL) {
                    nonNull = 1;
                } else {
                    nonNull = 0;
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    // Id 55 sets maxCoin, 106 sets eventId and 497 sets coin; a non-integer such
                    // as 2.5 raises JsonSyntaxException.
                    if (fieldId == 55) {
                        if (nonNull != 0) {
                            try {
                                maxCoin = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 106) {
                        if (nonNull != 0) {
                            try {
                                eventId = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 497) {
                        if (nonNull != 0) {
                            try {
                                coin = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    }
                }
                reader.skipValue();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        public void toJson$148(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$148(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Writes maxCoin, coin and eventId in that order, under the ids fromJsonField$148 reads
         * back; zeros are written too.
         */
        protected void toJsonBody$148(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 55);
                    writer.value(Integer.valueOf(maxCoin));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 497);
                    writer.value(Integer.valueOf(coin));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 106);
                    writer.value(Integer.valueOf(eventId));
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * The same unchecked rethrow as the outer class's rethrow$.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
