/*
 * Reads and writes a response whose data member is a list of Achievement, next to the members
 * BaseResponse handles. fromJsonField$134 keeps key 642 for data and hands every other key to the
 * inherited fromJsonField$30. toJsonBody$134 writes data first and then the inherited body, so
 * both land in one JSON object.
 */
package com.account.modle;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class AchievementResponse extends BaseResponse {
    public List<Achievement> data;

    public void fromJson$134(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField$134(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void fromJsonField$134(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            // Delegation also happens for key 642 whenever requireExpose is true. Consuming the
            // value is then left to the inherited fromJsonField$30.
            if (_GsonUtil.requireExpose(gson) || fieldIndex != 642) {
                fromJsonField$30(gson, jsonReader, fieldIndex);
            } else if (notNull) {
                // The list is read with the adapter Gson gives for List<Achievement>. A JSON null
                // instead sets data to null.
                this.data = (List) gson.getAdapter(new AchievementResponsedataTypeToken()).read(jsonReader);
            } else {
                this.data = null;
                jsonReader.nextNull();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$134(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$134(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$134(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // A List is never this response object, so the identity test always passes and only
            // requireExpose decides whether data is written.
            if (this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                _GsonUtil.getTypeAdapter(gson, new AchievementResponsedataTypeToken(), this.data).write(jsonWriter, this.data);
            }
            // Inherited members follow data inside the object that toJson$134 opened.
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
