/*
 * Reads and writes a response whose data member is a single int, next to the members BaseResponse
 * handles. Key 642 maps to data in both directions. Other keys go to the inherited
 * fromJsonField$30, and toJsonBody$23 appends the inherited body after data in the same object.
 */
package com.account.modle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class MessageCountResponse extends BaseResponse {
    public int data;

    public void fromJson$23(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField$23(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void fromJsonField$23(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            // A requireExpose result of true also sends key 642 to the inherited method, which
            // then has to consume its value.
            if (proguard.optimize.gson._GsonUtil.requireExpose(gson) || fieldIndex != 642) {
                fromJsonField$30(gson, jsonReader, fieldIndex);
            } else if (notNull) {
                try {
                    // nextInt accepts 5 or "5". A value such as 5.5, or one beyond int range,
                    // throws NumberFormatException, which is reported as JsonSyntaxException.
                    this.data = jsonReader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            } else {
                // The null token is consumed and data keeps its previous value, which is 0 on a
                // new instance.
                jsonReader.nextNull();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$23(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$23(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$23(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                // data is always written as a number, even when it is 0, unless requireExpose
                // holds.
                jsonWriter.value(Integer.valueOf(this.data));
            }
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
