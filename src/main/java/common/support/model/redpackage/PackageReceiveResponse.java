/*
 * Wraps a PackageReceiveBean as the data of a BaseResponse and streams it through Gson's
 * JsonReader and JsonWriter. fromJson$229 opens the object and routes each field id to
 * fromJsonField$229. That method reads id 642 into data with Gson's PackageReceiveBean adapter and
 * leaves every other id to BaseResponse's fromJsonField$30. toJson$229 adds braces around
 * toJsonBody$229, which emits data under 642 and then BaseResponse's fields.
 */
package common.support.model.redpackage;

import common.support.model.BaseResponse;

public class PackageReceiveResponse extends BaseResponse {
  public PackageReceiveBean data;

  // Rethrows any throwable without declaring it
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
    // The unchecked cast to the type parameter lets IOException propagate without being declared.
    // The unused return value only allows the throw rethrow(e) form.
    throw (T) t;
  }

  public void fromJson$229(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) {
    try {
      _reader.beginObject();
      while (_reader.hasNext()) {
        int nextId = optimizedJsonReader.b(_reader);
        this.fromJsonField$229(gson, _reader, nextId);
      }
      _reader.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void fromJsonField$229(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, int _nextId) {
    try {
      boolean isNotNull = _reader.peek() != com.google.gson.stream.JsonToken.NULL;
      // If requireExpose(gson) is true, id 642 is not read here and goes to fromJsonField$30 like
      // any other id.
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson) && _nextId == 642) {
        if (isNotNull) {
          data = gson.getAdapter(common.support.model.redpackage.PackageReceiveBean.class).read(_reader);
        } else {
          data = null;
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

  public void toJson$229(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    try {
      _writer.beginObject();
      toJsonBody$229(gson, _writer, optimizedJsonWriter);
      _writer.endObject();
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }

  protected void toJsonBody$229(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    try {
      if ((Object) this != data && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedJsonWriter.b(_writer, 642);
        Class type = common.support.model.redpackage.PackageReceiveBean.class;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, data).write(_writer, data);
      }
      // BaseResponse's fields are written after data, inside the same object opened by toJson$229.
      toJsonBody$30(gson, _writer, optimizedJsonWriter);
    } catch (java.io.IOException e) {
      throw rethrow(e);
    }
  }
}
