/*
 * Wraps a PackageDoubleBean as the data of a BaseResponse and handles its JSON through Gson's
 * streaming API. fromJson$156 loops over the object and hands each id to fromJsonField$156. That
 * method reads id 642 into data through Gson's PackageDoubleBean adapter and passes every other id
 * to BaseResponse's fromJsonField$30. toJsonBody$156 writes data under 642 before BaseResponse's
 * fields, and toJson$156 adds the surrounding braces.
 */
package common.support.model.redpackage;

import common.support.model.BaseResponse;

public class PackageDoubleResponse extends BaseResponse {
  public PackageDoubleBean data;

  // Rethrows any throwable without declaring it
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
    // Casting to the type parameter lets checked exceptions escape unchecked. The return value is
    // never used; it only lets callers write throw.
    throw (T) t;
  }

  public void fromJson$156(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) {
    try {
      _reader.beginObject();
      while (_reader.hasNext()) {
        int nextId = optimizedJsonReader.b(_reader);
        this.fromJsonField$156(gson, _reader, nextId);
      }
      _reader.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void fromJsonField$156(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, int _nextId) {
    try {
      boolean isNotNull = _reader.peek() != com.google.gson.stream.JsonToken.NULL;
      // When requireExpose(gson) is true, id 642 also falls through to fromJsonField$30 instead of
      // being read here.
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson) && _nextId == 642) {
        if (isNotNull) {
          data = gson.getAdapter(common.support.model.redpackage.PackageDoubleBean.class).read(_reader);
        } else {
          data = null;
          // An explicit null sets data to null and consumes the token, so the loop stays in step.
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

  public void toJson$156(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    try {
      _writer.beginObject();
      toJsonBody$156(gson, _writer, optimizedJsonWriter);
      _writer.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void toJsonBody$156(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    try {
      if ((Object) this != data && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 642);
        Class type = common.support.model.redpackage.PackageDoubleBean.class;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, data).write(_writer, data);
      }
      toJsonBody$30(gson, _writer, optimizedJsonWriter);
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }
}
