/*
 * Plain record of strings plus the int tp, read and written field by field through Gson's
 * streaming API. Each JSON name is mapped to an integer id by the optimized reader, and
 * fromJsonField$106 fills the matching field. Ids it does not know, and every id when
 * requireExpose is true, are skipped. toJsonBody$106 writes tp first and then the strings in a
 * fixed order (hz, opy, py, hz1, py1, opy1, counter), which differs from the order in which ids
 * are tested on read.
 */
package com.lib.pinyincore;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class Cloud {

  public String counter;
  public String hz;
  public String hz1;
  public String opy;

  public String opy1;
  public String py;
  public String py1;
  public int tp;

  public Cloud() {}

  // fieldId is the index the optimized reader assigns to a JSON name
  protected void fromJsonField$106(Gson gson, JsonReader reader, int fieldId) {
    try
    {
      // The token is peeked once up front so each branch can tell a JSON null apart from a real
      // value before consuming it.
      boolean notNull = reader.peek() != JsonToken.NULL;

      // With requireExpose true, every id reaches skipValue below and no field is set.
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
      {
        if (fieldId == 44) {
          if (notNull) {
            // A boolean token is stored as its text, so {"opy1":true} gives opy1 = "true". Other
            // tokens, numbers included, are read as strings by nextString.
            if (reader.peek() != JsonToken.BOOLEAN) {
              opy1 = reader.nextString();
              return;
            }
            opy1 = Boolean.toString(reader.nextBoolean());
            return;
          }
          opy1 = null;
          reader.nextNull();
          return;
        }
        if (fieldId == 159) {
          if (notNull) {
            if (reader.peek() != JsonToken.BOOLEAN) {
              counter = reader.nextString();
              return;
            }
            counter = Boolean.toString(reader.nextBoolean());
            return;
          }
          counter = null;
          reader.nextNull();
          return;
        }
        if (fieldId == 190) {
          if (notNull) {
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
        if (fieldId == 242) {
          if (notNull) {
            if (reader.peek() != JsonToken.BOOLEAN) {
              hz1 = reader.nextString();
              return;
            }
            hz1 = Boolean.toString(reader.nextBoolean());
            return;
          }
          hz1 = null;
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
        if (fieldId == 449) {
          if (notNull) {
            try {
              // nextInt also accepts a numeric string such as "3". A value that does not fit an
              // int surfaces as JsonSyntaxException rather than NumberFormatException.
              tp = reader.nextInt();
              return;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          // A JSON null for tp is consumed but leaves tp unchanged, so it keeps its prior value (0
          // on a fresh object).
          reader.nextNull();
          return;
        }
        if (fieldId == 491) {
          if (notNull) {
            if (reader.peek() != JsonToken.BOOLEAN) {
              opy = reader.nextString();
              return;
            }
            opy = Boolean.toString(reader.nextBoolean());
            return;
          }
          opy = null;
          reader.nextNull();
          return;
        }
        if (fieldId == 602) {
          if (notNull) {
            if (reader.peek() != JsonToken.BOOLEAN) {
              py1 = reader.nextString();
              return;
            }
            py1 = Boolean.toString(reader.nextBoolean());
            return;
          }
          py1 = null;
          reader.nextNull();
          return;
        }
      }
      // Consumes the whole value, nested objects included, so the read loop stays aligned on the
      // next name.
      reader.skipValue();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  protected void toJsonBody$106(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
    try
    {
      // tp is written even when it is 0, because a primitive has no null state to leave out.
      if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
        optimizedWriter.b(writer, 449);
        writer.value(Integer.valueOf(tp));
      }

      // A String is never identical to this, so the test always passes and null strings are still
      // handed to writer.value.
      if (((Object) this != hz) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson))) {
        optimizedWriter.b(writer, 190);
        writer.value(hz);
      }

      if (((Object) this != opy) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson))) {
        optimizedWriter.b(writer, 491);
        writer.value(opy);
      }

      if (((Object) this != py) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson))) {
        optimizedWriter.b(writer, 367);
        writer.value(py);
      }

      if (((Object) this != hz1) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson))) {
        optimizedWriter.b(writer, 242);
        writer.value(hz1);
      }

      if (((Object) this != py1) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson))) {
        optimizedWriter.b(writer, 602);
        writer.value(py1);
      }

      if (((Object) this != opy1) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson))) {
        optimizedWriter.b(writer, 44);
        writer.value(opy1);
      }

      if (((Object) this != counter) && (!proguard.optimize.gson._GsonUtil.requireExpose(gson))) {
        optimizedWriter.b(writer, 159);
        writer.value(counter);
      }
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  public void fromJson$106(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
  {
    try
    {
      // The caller must position the reader at a JSON object. Each name is turned into an id by
      // optimizedReader.b, and its value is consumed by fromJsonField$106.
      reader.beginObject();
      while (reader.hasNext())
      {
        fromJsonField$106(gson, reader, optimizedReader.b(reader));
      }
      reader.endObject();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  public void toJson$106(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      writer.beginObject();
      toJsonBody$106(gson, writer, optimizedWriter);
      writer.endObject();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // Erasure makes the cast a no-op, so the original throwable propagates without being wrapped.
    throw (T) thrown;
  }
}
