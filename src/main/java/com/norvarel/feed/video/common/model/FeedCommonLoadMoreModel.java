/*
 * A list entity that reports item type 1 and reuses its parent's JSON handling. Reading opens an
 * object, passes each member to the parent's field handler, which skips the value, and closes the
 * object. Writing opens an object, delegates the body to the parent, which writes nothing, and
 * closes it. Any exception raised along the way is rethrown unchanged without being declared.
 */
package com.norvarel.feed.video.common.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class FeedCommonLoadMoreModel extends FeedCommonMutilItemEntity {
    public void fromJson$168(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$168(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void fromJsonField$168(Gson gson, JsonReader reader, int fieldIndex) {
        // There are no fields of its own, so every field index goes to the parent handler, which
        // skips the value.
        fromJsonField$80(gson, reader, fieldIndex);
    }

    @Override
    public int getItemType() {
        // Type 1 sets this row apart from the base entity's type 0.
        return 1;
    }

    public void toJson$168(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$168(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$168(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        toJsonBody$80(gson, writer, optimizedWriter);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
