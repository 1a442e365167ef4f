/*
 * Reads and writes a response whose data member is a list of PersonalDict entries, on top of the
 * BaseResponse fields. fromJsonField$116 fills data for field id 642 through the Gson adapter for
 * the List<PersonalDict> token and passes every other id to fromJsonField$30. toJsonBody$116
 * writes data first, after passing 642 to optimizedWriter, then continues with toJsonBody$30.
 */
package com.qualavel.client.pinyin.dict;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

//个性化词库下载列表
public class PersonalDictResponse extends BaseResponse {
    /**
     * Null when the JSON value is null or the member is absent.
     */
    public List<PersonalDict> data;

    public void fromJson$116(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                this.fromJsonField$116(gson, jsonReader, optimizedReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$116(Gson gson, JsonReader jsonReader, int field) {
        try {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            // When requireExpose is true, even id 642 goes to fromJsonField$30.
            if (!_GsonUtil.requireExpose(gson) && field == 642) {
                if (notNull) {
                    // The type token keeps the generic element type, so each element is built as a
                    // PersonalDict.
                    this.data = (List) (gson.getAdapter(new PersonalDictResponsedataTypeToken())).read(jsonReader);
                } else {
                    this.data = null;
                    jsonReader.nextNull();
                }
            } else {
                fromJsonField$30(gson, jsonReader, field);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$116(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$116(gson, jsonWriter, optimizedWriter);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$116(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedWriter) {
        try {
            // data is written only when requireExpose is false; the fields written by
            // toJsonBody$30 follow either way.
            if (this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(jsonWriter, 642);
                TypeAdapter<List<PersonalDict>> adapter = (TypeAdapter) _GsonUtil.getTypeAdapter(gson, new PersonalDictResponsedataTypeToken(), this.data);
                adapter.write(jsonWriter, this.data);
            }
            toJsonBody$30(gson, jsonWriter, optimizedWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is erased, so callers write throw rethrow$(...) and the original exception
        // propagates unchanged.
        throw (T) thrown;
    }

}
