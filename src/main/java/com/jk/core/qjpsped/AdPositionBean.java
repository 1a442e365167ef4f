/*
 * Holds one candidate position of a channel: its weight, position code and request count, all kept
 * as the strings read from JSON. AdChannelBean draws among these by weight and reads the code and
 * count from the chosen one. fromJson$171 and toJson$171 read and write the three fields by
 * numeric field index, handling null, boolean and unknown fields the same way as the channel bean.
 */
package com.jk.core.qjpsped;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 功能描述：<br>
 *  广告代码位
 */
public class AdPositionBean implements Serializable {
    /**
     * 概率
     */
    private String probability;
    /**
     * 广告位ID
     */
    private String dspPositionCode;

    /**
     * Request count as text; AdChannelBean.getRequests parses it into an int.
     */
    private String requests;

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getDspPositionCode() {
        return dspPositionCode;
    }

    public void setDspPositionCode(String dspPositionCode) {
        this.dspPositionCode = dspPositionCode;
    }

    public String getRequests() {
        return requests;
    }

    public void setRequests(String requests) {
        this.requests = requests;
    }

    /**
     * Consumes one JSON object and hands each entry to fromJsonField$171 with the index that
     * optimizedReader.b returns.
     */
    public void fromJson$171(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$171(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 按字段编号读取单个字段，字符串字段也接受布尔值
     */
    protected void fromJsonField$171(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // If requireExpose returns true, every value is skipped and the fields keep their
            // current values.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                switch (fieldIndex) {
                    case 436:
                        dspPositionCode = readString(reader);
                        return;
                    case 574:
                        probability = readString(reader);
                        return;
                    case 603:
                        requests = readString(reader);
                        return;
                    // Any other index is skipped, so unrelated fields in the position object are
                    // dropped.
                    default:
                        break;
                }
            }
            reader.skipValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void toJson$171(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$171(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$171(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // Writes probability, then position code, then requests, each as a string value after
            // its index marker.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 574);
                writer.value(probability);
                optimizedWriter.b(writer, 436);
                writer.value(dspPositionCode);
                optimizedWriter.b(writer, 603);
                writer.value(requests);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static String readString(JsonReader reader) throws java.io.IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // A boolean token is stored in text form, so a weight sent as true is kept as "true".
        if (reader.peek() == JsonToken.BOOLEAN) {
            return Boolean.toString(reader.nextBoolean());
        }
        return reader.nextString();
    }

    /**
     * 不声明受检异常直接抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows without wrapping, so checked IOExceptions from the reader leave unchanged
        // through methods that do not declare them.
        throw (T) thrown;
    }
}
