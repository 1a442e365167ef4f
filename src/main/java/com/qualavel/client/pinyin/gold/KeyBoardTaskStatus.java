/*
 * Holds a timestamp and a map from strings to integers, with two ways to serialize it. As a
 * Parcelable, it writes the timestamp and then the map, and the Parcel constructor reads them back
 * in that same order. For Gson, toJson$87 writes each field under a numeric key index. fromJson$87
 * resolves each incoming key to an index and lets fromJsonField$87 match it to a field. Any error
 * in these paths is rethrown unchecked through rethrow$.
 */
package com.qualavel.client.pinyin.gold;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class KeyBoardTaskStatus implements Parcelable {

    /**
     * A new instance starts at 0 with an empty map, which is the default getTaskStatus falls back
     * to.
     */
    long timestamp = 0;
    Map<String, Integer> taskItems = new HashMap<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeLong(this.timestamp);
        dest.writeMap(this.taskItems);
    }

    public KeyBoardTaskStatus() {
    }

    protected KeyBoardTaskStatus(Parcel in) {
        this.timestamp = in.readLong();
        // Uses HashMap's class loader to read the map back as a HashMap.
        this.taskItems = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Parcelable.Creator<KeyBoardTaskStatus> CREATOR = new Parcelable.Creator<KeyBoardTaskStatus>() {
        @Override
        public KeyBoardTaskStatus createFromParcel(Parcel source) {
            return new KeyBoardTaskStatus(source);
        }

        @Override
        public KeyBoardTaskStatus[] newArray(int size) {
            return new KeyBoardTaskStatus[size];
        }
    };

    /**
     * Reads one JSON object: the reader turns each property name into an index, and
     * fromJsonField$87 consumes that property's value.
     */
    public void fromJson$87(Gson gson, JsonReader in, _OptimizedJsonReader reader) {
        try {
            in.beginObject();
            while (in.hasNext()) {
                int nextKeyDictIndex = reader.b(in);
                fromJsonField$87(gson, in, nextKeyDictIndex);
            }
            in.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$87(Gson gson, JsonReader in, int nextKeyDictIndex) {
        try {
            // The loop runs at most once and works as a breakable block. Index 110 sets taskItems,
            // and a JSON null there makes it null. Index 434 sets timestamp, and a JSON null there
            // leaves it unchanged. Index 9, any other index, or requireExpose being true breaks
            // out to skipValue, which keeps the reader in step.
            while (true) {
                boolean readNext = in.peek() != JsonToken.NULL;
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                if (nextKeyDictIndex == 9) {
                    break;
                }
                if (nextKeyDictIndex == 110) {
                    if (readNext) {
                        taskItems = gson.getAdapter(new KeyBoardTaskStatustaskItemsTypeToken()).read(in);
                        return;
                    }
                    taskItems = null;
                    in.nextNull();
                    return;
                }
                if (nextKeyDictIndex == 434) {
                    if (readNext) {
                        timestamp = gson.getAdapter(Long.class).read(in);
                        return;
                    }
                    in.nextNull();
                    return;
                }
                break;
            }
            in.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$87(Gson gson, JsonWriter out, _OptimizedJsonWriter writer) {
        try {
            out.beginObject();
            toJsonBody$87(gson, out, writer);
            out.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Writes timestamp under index 434 and then taskItems under 110, the same indices
     * fromJsonField$87 matches. When requireExpose is true both are skipped, which leaves an empty
     * object.
     */
    protected void toJsonBody$87(Gson gson, JsonWriter out, _OptimizedJsonWriter writer) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                writer.b(out, 434);
                Long boxedTimestamp = timestamp;
                _GsonUtil.getTypeAdapter(gson, long.class, boxedTimestamp).write(out, boxedTimestamp);
            }
            if (this != this.taskItems && !_GsonUtil.requireExpose(gson)) {
                writer.b(out, 110);
                _GsonUtil.getTypeAdapter(gson, new KeyBoardTaskStatustaskItemsTypeToken(), taskItems).write(out, taskItems);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw rethrow$(...)" so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
