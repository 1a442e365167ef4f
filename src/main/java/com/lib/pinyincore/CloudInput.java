/*
 * Response wrapper that adds a data field of type Cloud to BaseResponse. It reads and writes
 * through the same id-dispatch scheme as the other models here. A field id of 642 is read with
 * Gson's Cloud adapter, and any other id goes to BaseResponse's fromJsonField$30. On output, data
 * is written before the superclass fields.
 */
package com.lib.pinyincore;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CloudInput extends BaseResponse {

  public Cloud data;

  public CloudInput() {}

  // fieldId is the index the optimized reader assigns to a JSON name
  protected void fromJsonField$100(Gson gson, JsonReader reader, int fieldId) {
    try {
      // Peeking first lets a JSON null for data be consumed with nextNull, leaving the nested
      // adapter unused.
      boolean notNull = reader.peek() != JsonToken.NULL;

      if (!_GsonUtil.requireExpose(gson) && fieldId == 642) {

        if (notNull) {
          // gson.getAdapter(Cloud.class) returns the adapter registered for Cloud, which reads the
          // whole nested object and returns a new instance.
          data = gson.getAdapter(Cloud.class).read(reader);
          return;
        }
        data = null;
        reader.nextNull();
        return;
      }
      // Ids other than 642, and 642 itself when requireExpose is true, are left to the superclass.
      fromJsonField$30(gson, reader, fieldId);
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  protected void toJsonBody$100(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
    try {
      if (((Object) this != data) && (!_GsonUtil.requireExpose(gson))) {
        optimizedWriter.b(writer, 642);
        // getTypeAdapter receives the runtime value along with the declared Cloud class, so the
        // adapter can be chosen from the actual object.
        _GsonUtil.getTypeAdapter(gson, Cloud.class, data).write(writer, data);
      }
      toJsonBody$30(gson, writer, optimizedWriter);
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public void fromJson$100(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
  {
    try
    {
      // Each name in the object is mapped to an id and dispatched until hasNext reports the end.
      reader.beginObject();
      while (reader.hasNext())
      {
        fromJsonField$100(gson, reader, optimizedReader.b(reader));
      }
      reader.endObject();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  public void toJson$100(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      writer.beginObject();
      toJsonBody$100(gson, writer, optimizedWriter);
      writer.endObject();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
