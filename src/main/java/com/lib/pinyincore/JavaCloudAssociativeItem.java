/*
 * Pair of strings hz and py that can be built directly or filled from JSON through the same
 * id-dispatch scheme as the other models. hz and py use ids 190 and 367, the same ids that Cloud
 * uses for its fields of those names. fromJsonField$207 reads a boolean token as its text, keeps a
 * JSON null as null and skips any other id. toJsonBody$207 writes hz then py.
 */
package com.lib.pinyincore;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class JavaCloudAssociativeItem {

  public String hz;
  public String py;

  /**
   * Stores both values as given, nulls included.
   */
  public JavaCloudAssociativeItem(String hz, String py)
  {
    this.hz = hz;
    this.py = py;
  }

  /**
   * The no-argument constructor leaves both fields null, and the fromJson path relies on it.
   */
  public JavaCloudAssociativeItem() {}

  // fieldId is the index the optimized reader assigns to a JSON name
  protected void fromJsonField$207(Gson gson, JsonReader reader, int fieldId) {
    try
    {
      boolean notNull;

      if (reader.peek() != JsonToken.NULL) notNull = true;
      else notNull = false;

      // With requireExpose true, neither field is claimed and every value is skipped below.
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
      {
        if (fieldId == 190) {
          if (notNull)
          {
            if (reader.peek() != JsonToken.BOOLEAN) {
              hz = reader.nextString();
              return;
            }
            hz = Boolean.toString(reader.nextBoolean());
            return;
          }
          hz = null;
          reader.nextNull();
          return;
        }
        if (fieldId == 367) {
          if (notNull) {
            if (reader.peek() != JsonToken.BOOLEAN) {
              py = reader.nextString();
              return;
            }
            py = Boolean.toString(reader.nextBoolean());
            return;
          }
          py = null;
          reader.nextNull();
          return;
        }
      }
      // Reached for unknown ids and for the requireExpose case. Skipping keeps the reader aligned
      // on the next name.
      reader.skipValue();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  protected void toJsonBody$207(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
    try
    {
      // The identity test never matches a String, so each field is written whether or not it is
      // null.
      if ((Object) this != hz && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedWriter.b(writer, 190);
        writer.value(hz);
      }
      if ((Object) this != py && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedWriter.b(writer, 367);
        writer.value(py);
      }
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  public void fromJson$207(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
  {
    try
    {
      // The reader must sit at the start of an object. Names are resolved to ids one at a time
      // until the object ends.
      reader.beginObject();
      while (reader.hasNext())
      {
        fromJsonField$207(gson, reader, optimizedReader.b(reader));
      }
      reader.endObject();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  public void toJson$207(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
    try
    {
      // Braces are written here rather than in toJsonBody$207, so the body writes only name-value
      // pairs inside an object that is already open.
      writer.beginObject();
      toJsonBody$207(gson, writer, optimizedWriter);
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
