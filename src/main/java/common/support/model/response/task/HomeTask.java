/*
 * Maps a JSON object holding three task lists to and from the category, popUp and recommend fields
 * by streaming through Gson. Reading opens the object in fromJson$128 and passes each key's index
 * to fromJsonField$128, which fills the matching list through an adapter looked up from one of the
 * TypeToken subclasses. Writing wraps toJsonBody$128 between beginObject and endObject. When
 * _GsonUtil.requireExpose returns true for the Gson instance, every value is skipped on read and
 * no field is written.
 */
package common.support.model.response.task;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.UserTask;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HomeTask
{
  public List<UserTask> category;
  public List<UserTask> popUp;
  public List<UserTask> recommend;

  /**
   * Expects the reader at the start of an object; each key is handled on its own, so a repeated
   * key overwrites the earlier list.
   */
  public void fromJson$128(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
  {
    try
    {
      reader.beginObject();
      while (reader.hasNext())
        fromJsonField$128(gson, reader, optimizedReader.b(reader));
      reader.endObject();
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  // fieldIndex is the index the optimized reader assigns to the JSON key
  protected void fromJsonField$128(Gson gson, JsonReader reader, int fieldIndex)
  {
    try
    {
      // Peeked before dispatch so a JSON null can be consumed with nextNull and stored as null
      // instead of being handed to the list adapter.
      boolean notNull;
      if (reader.peek() != JsonToken.NULL)
        notNull = true;
      else
        notNull = false;
      if (!_GsonUtil.requireExpose(gson))
      {
        if (fieldIndex == 413)
        {
          if (notNull)
          {
            // The TypeToken subclass keeps List<UserTask> as its runtime type, so Gson builds
            // UserTask elements.
            this.recommend = ((List)gson.getAdapter(new HomeTaskrecommendTypeToken()).read(reader));
            return;
          }
          this.recommend = null;
          reader.nextNull();
          return;
        }
        if (fieldIndex == 465)
        {
          if (notNull)
          {
            this.popUp = ((List)gson.getAdapter(new HomeTaskpopUpTypeToken()).read(reader));
            return;
          }
          this.popUp = null;
          reader.nextNull();
          return;
        }
        if (fieldIndex == 728)
        {
          if (notNull)
          {
            this.category = ((List)gson.getAdapter(new HomeTaskcategoryTypeToken()).read(reader));
            return;
          }
          this.category = null;
          reader.nextNull();
          return;
        }
      }
      // Reached for any index other than 413, 465 and 728, or when requireExpose is true, so
      // unrecognised keys are discarded without failing the read.
      reader.skipValue();
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  public void toJson$128(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      writer.beginObject();
      toJsonBody$128(gson, writer, optimizedWriter);
      writer.endObject();
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  protected void toJsonBody$128(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
  {
    try
    {
      // Each field passes the same index the reader checks (728, 413, 465) to optimizedWriter
      // before the adapter writes its value; the write order has no effect on reading.
      if ((this != this.category) && (!_GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 728);
        HomeTaskcategoryTypeToken categoryToken = new HomeTaskcategoryTypeToken();
        List<UserTask> categoryList = this.category;
        _GsonUtil.getTypeAdapter(gson, categoryToken, categoryList).write(writer, categoryList);
      }
      if ((this != this.recommend) && (!_GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 413);
        HomeTaskrecommendTypeToken recommendToken = new HomeTaskrecommendTypeToken();
        List<UserTask> recommendList = this.recommend;
        _GsonUtil.getTypeAdapter(gson, recommendToken, recommendList).write(writer, recommendList);
      }
      if ((this != this.popUp) && (!_GsonUtil.requireExpose(gson)))
      {
        optimizedWriter.b(writer, 465);
        HomeTaskpopUpTypeToken popUpToken = new HomeTaskpopUpTypeToken();
        List<UserTask> popUpList = this.popUp;
        _GsonUtil.getTypeAdapter(gson, popUpToken, popUpList).write(writer, popUpList);
      }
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
    // The unchecked cast lets checked exceptions such as IOException from the stream calls escape
    // without a throws clause, and the RuntimeException return type lets callers write throw
    // rethrow$(...) so the catch block ends there.
    throw (T) thrown;
  }
}
