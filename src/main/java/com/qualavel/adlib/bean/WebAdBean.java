/*
 * Serializable model with one string, adPosition, and streaming Gson code for it. fromJson$213
 * walks an object, and fromJsonField$213 stores the value under id 94 as adPosition, converting
 * booleans to text and skipping every other id. toJson$213 writes the same id with the current
 * value. Errors pass through rethrow$ unchanged.
 */
package com.qualavel.adlib.bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class WebAdBean implements Serializable{

    private String adPosition;

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void fromJson$213(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$213(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Reads one field by its optimized field id; unknown ids are skipped.
     */
    protected void fromJsonField$213(Gson gson, JsonReader reader, int fieldId) {
        try {
            // Peeked once; a JSON null clears adPosition through nextNull, which also advances the
            // reader.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // The id test and the requireExpose test are combined, so when requireExpose returns
            // true even id 94 is skipped and adPosition keeps its old value.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson) && fieldId == 94) {
                if (notNull) {
                    // nextString covers strings and numbers, so 3 becomes "3"; booleans need
                    // nextBoolean, so true becomes "true".
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        adPosition = reader.nextString();
                        return;
                    }
                    adPosition = Boolean.toString(reader.nextBoolean());
                    return;
                }
                adPosition = null;
                reader.nextNull();
                return;
            }
            // Any other value, nested or not, is skipped whole so that the loop stays aligned on
            // names.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$213(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$213(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$213(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // Mirrors the read guard: when requireExpose returns true, toJson$213 writes an empty
            // object.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 94);
                writer.value(adPosition);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
