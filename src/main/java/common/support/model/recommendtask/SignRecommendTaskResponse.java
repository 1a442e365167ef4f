/*
 * Reads and writes a response whose data is a list of RecommendTask, on top of BaseResponse, using
 * Gson's streaming JsonReader and JsonWriter. fromJson$225 opens the object and passes each field
 * id from optimizedJsonReader to fromJsonField$225. That method fills data for id 642 and gives
 * every other id to BaseResponse's fromJsonField$30. toJson$225 wraps toJsonBody$225 in braces,
 * and the body writes data first, then BaseResponse's fields. The list type for both directions
 * comes from SignRecommendTaskResponsedataTypeToken.
 */
package common.support.model.recommendtask;

import common.support.model.BaseResponse;

import java.util.List;

public class SignRecommendTaskResponse extends BaseResponse {
  public List<RecommendTask> data;

  // Rethrows any throwable without declaring it
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
    // The unchecked cast to T lets a checked IOException leave methods that have no throws clause.
    // Callers write throw rethrow(e) so the compiler treats that branch as ending.
    throw (T) t;
  }

  public void fromJson$225(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) {
    try {
      _reader.beginObject();
      while (_reader.hasNext()) {
        int nextId = optimizedJsonReader.b(_reader);
        this.fromJsonField$225(gson, _reader, nextId);
      }
      _reader.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void fromJsonField$225(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, int _nextId) {
    try {
      boolean isNotNull = _reader.peek() != com.google.gson.stream.JsonToken.NULL;
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson) && _nextId == 642) {
        if (isNotNull) {
          data = gson.getAdapter(new common.support.model.recommendtask.SignRecommendTaskResponsedataTypeToken()).read(_reader);
        } else {
          data = null;
          // Consuming the null token keeps the reader in step for the next pass of the loop in
          // fromJson$225.
          _reader.nextNull();
        }
      } else {
        // Other fields are handled by BaseResponse
        fromJsonField$30(gson, _reader, _nextId);
      }
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  public void toJson$225(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    try {
      _writer.beginObject();
      toJsonBody$225(gson, _writer, optimizedJsonWriter);
      _writer.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void toJsonBody$225(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    try {
      if (this != data && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 642);
        com.google.gson.reflect.TypeToken type = (com.google.gson.reflect.TypeToken) new common.support.model.recommendtask.SignRecommendTaskResponsedataTypeToken();
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, data).write(_writer, data);
      }
      toJsonBody$30(gson, _writer, optimizedJsonWriter);
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }
}
