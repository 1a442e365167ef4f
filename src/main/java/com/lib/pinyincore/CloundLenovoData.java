/*
 * Payload model holding a history string, a predict list of strings and an int requestCounter,
 * read and written through Gson's streaming API. Each JSON name becomes an id through the
 * optimized reader. fromJsonField$146 fills history (663), predict (328) or requestCounter (377),
 * and skips any other id, or every id when requireExpose is true. toJsonBody$146 writes history,
 * then predict, then requestCounter.
 */
package com.lib.pinyincore;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CloundLenovoData {

  public String history;

  public List<String> predict;
  public int requestCounter;

  public CloundLenovoData() {}

  // fieldId is the index the optimized reader assigns to a JSON name
  protected void fromJsonField$146(Gson gson, JsonReader reader, int fieldId) {
    try
    {
      boolean notNull;

      // The token is checked before any read so that a JSON null can be consumed with nextNull and
      // never passed to a typed reader.
      if (reader.peek() != JsonToken.NULL) notNull = true;
      else notNull = false;

      if (!_GsonUtil.requireExpose(gson))
      {
        if (fieldId == 328)
        {
          if (notNull) {
            // The TypeToken subclass carries the full List<String> type, which a plain class
            // literal cannot express. This lets Gson choose an adapter that reads an array of
            // strings.
            predict = gson.getAdapter(new CloundLenovoDatapredictTypeToken()).read(reader);
            return;
          }
          predict = null;
          reader.nextNull();
          return;
        }

        if (fieldId == 377) {
          if (notNull) {
            try {
              // Numeric strings are also accepted by nextInt. A value too large for an int
              // surfaces as JsonSyntaxException.
              requestCounter = reader.nextInt();
              return;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          // A JSON null for requestCounter is consumed and the current value kept, 0 for a fresh
          // object.
          reader.nextNull();
          return;
        }

        if (fieldId == 663) {
          if (notNull)
          {
            // A boolean token becomes its text form, so true is stored as "true".
            if (reader.peek() != JsonToken.BOOLEAN) {
              history = reader.nextString();
              return;
            }
            history = Boolean.toString(reader.nextBoolean());
            return;
          }
          history = null;
          reader.nextNull();
          return;
        }
      }
      // Unrecognised ids are consumed whole so the object loop resumes at the next name.
      reader.skipValue();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  protected void toJsonBody$146(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      if ((Object) this != history) {
        if (!_GsonUtil.requireExpose(gson)) {
          optimizedWriter.b(writer, 663);
          writer.value(history);
        }
      }

      // This identity test always passes for a List, so predict is written even when it is null.
      if ((this != predict) && (!_GsonUtil.requireExpose(gson))) {
        optimizedWriter.b(writer, 328);
        CloundLenovoDatapredictTypeToken token = new CloundLenovoDatapredictTypeToken();
        _GsonUtil.getTypeAdapter(gson, token, predict).write(writer, predict);
      }

      if (!_GsonUtil.requireExpose(gson)) {
        optimizedWriter.b(writer, 377);
        // requestCounter is written unconditionally apart from the requireExpose check, so 0 is
        // emitted rather than left out.
        writer.value(Integer.valueOf(requestCounter));
      }
    }
    catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public void fromJson$146(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
  {
    try
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        fromJsonField$146(gson, reader, optimizedReader.b(reader));
      }
      reader.endObject();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  public void toJson$146(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      writer.beginObject();
      toJsonBody$146(gson, writer, optimizedWriter);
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
