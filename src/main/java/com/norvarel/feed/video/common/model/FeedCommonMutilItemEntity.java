/*
 * A base entity for feed list items that reports item type 0 and carries a JSON reader and writer
 * for an object with no known fields. Reading consumes the opening brace, skips every member's
 * value, and consumes the closing brace. Writing emits an empty object through toJsonBody$80,
 * which the load-more subclass calls from its own body writer. Checked exceptions from the reader
 * and writer are rethrown unchanged through an undeclared throw.
 */
package com.norvarel.feed.video.common.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class FeedCommonMutilItemEntity implements MultiItemEntity {
    public void fromJson$80(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$80(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // No known fields, every value is skipped
    public void fromJsonField$80(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // Consuming the value keeps the reader aligned for the next hasNext check in the loop;
            // skipValue also skips nested objects and arrays whole.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public int getItemType() {
        // Type 0 is the default item type; the load-more subclass overrides it with 1.
        return 0;
    }

    public void toJson$80(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$80(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes nothing, so toJson$80 produces an empty object and subclass body writers can call it
     * first without adding output.
     */
    public void toJsonBody$80(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {}

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
