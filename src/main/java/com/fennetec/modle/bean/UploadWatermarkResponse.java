/*
 * Response type with no fields of its own. Reading and writing add only the object start and end,
 * and hand every field to BaseResponse's fromJsonField$30 and toJsonBody$30, so it parses and
 * writes what BaseResponse does.
 */
package com.fennetec.modle.bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class UploadWatermarkResponse extends BaseResponse {

    public void fromJson$143(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // optimizedReader.b turns each field name into an id before it is handed on.
                fromJsonField$143(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$143(Gson gson, JsonReader reader, int fieldId) {
        // Every id, known or not, goes to the parent handler, which decides what is read and what
        // is skipped.
        fromJsonField$30(gson, reader, fieldId);
    }

    public void toJson$143(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$143(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$143(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        // Writes exactly the parent's fields, since this class declares none.
        toJsonBody$30(gson, writer, optimizedWriter);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
