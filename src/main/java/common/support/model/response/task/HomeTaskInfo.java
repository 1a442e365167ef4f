/*
 * Reads and writes a response object whose data member holds a HomeTask, and passes every other
 * key to the inherited fromJsonField$30 and toJsonBody$30. fromJson$13 loops over the object's
 * keys through fromJsonField$13. toJson$13 wraps toJsonBody$13, which writes data and then appends
 * the inherited fields inside the same object.
 */
package common.support.model.response.task;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HomeTaskInfo extends BaseResponse
{
  public HomeTask data;

  public void fromJson$13(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
  {
    try
    {
      reader.beginObject();
      while (reader.hasNext())
        fromJsonField$13(gson, reader, optimizedReader.b(reader));
      reader.endObject();
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  // Unknown fields are handed to the BaseResponse reader
  protected void fromJsonField$13(Gson gson, JsonReader reader, int fieldIndex)
  {
    try
    {
      boolean notNull;
      if (reader.peek() != JsonToken.NULL)
        notNull = true;
      else
        notNull = false;
      // Only index 642 is handled here; any other index, or every key when requireExpose is true,
      // goes to fromJsonField$30.
      if ((!_GsonUtil.requireExpose(gson)) && (fieldIndex == 642))
      {
        if (notNull)
        {
          // Parsing the nested object is left to whatever adapter this Gson instance supplies for
          // HomeTask.
          this.data = gson.getAdapter(HomeTask.class).read(reader);
          return;
        }
        this.data = null;
        reader.nextNull();
        return;
      }
      fromJsonField$30(gson, reader, fieldIndex);
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  public void toJson$13(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      writer.beginObject();
      toJsonBody$13(gson, writer, optimizedWriter);
      writer.endObject();
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  protected void toJsonBody$13(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      if (((Object) this != this.data) && (!_GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 642);
        Class<HomeTask> dataClass = HomeTask.class;
        HomeTask homeTask = this.data;
        _GsonUtil.getTypeAdapter(gson, dataClass, homeTask).write(writer, homeTask);
      }
      // Runs after data and before toJson$13's endObject, so the inherited fields land in the same
      // JSON object rather than a nested one.
      toJsonBody$30(gson, writer, optimizedWriter);
      return;
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    // Casting to T hides checked exceptions from the compiler, so IOException from the stream
    // calls passes through unwrapped.
    throw (T) thrown;
  }
}
