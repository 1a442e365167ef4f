/*
 * Reads and writes a response whose data member holds a HomeData, streaming JSON by hand through
 * Gson. fromJson$170 turns each member name into an int id with optimizedReader and passes it to
 * fromJsonField$170. Id 642 fills data; every other id, or every id when requireExpose returns
 * true, goes to the inherited fromJsonField$30. Writing mirrors this: toJson$170 opens and closes
 * the object, and toJsonBody$170 writes data under 642 and then lets toJsonBody$30 add the
 * inherited members.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HomeResponse extends BaseResponse
{
    public HomeData data;

    public void fromJson$170(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
    {
        try
        {
            // The reader must sit at the start of an object; each pass consumes one name-value
            // pair until the object ends.
            reader.beginObject();
            while (reader.hasNext())
            {
                fromJsonField$170(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$170(Gson gson, JsonReader reader, int fieldId)
    {
        try
        {
            boolean completed;

            // Peeked before anything is consumed, so a JSON null can go to nextNull instead of the
            // HomeData adapter.
            if (reader.peek() != JsonToken.NULL)
            {
                completed = true;
            }
            else
            {
                completed = false;
            }

            if (_GsonUtil.requireExpose(gson))
            {
                fromJsonField$30(gson, reader, fieldId);
            }
            else
            if (fieldId == 642)
            {
                if (completed) {
                    data = gson.getAdapter(HomeData.class).read(reader);
                } else {
                    data = null;
                    // The null must still be consumed, or the next pass would find a value where a
                    // name is expected.
                    reader.nextNull();
                }
            }
            else
            {
                fromJsonField$30(gson, reader, fieldId);
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    public void toJson$170(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
    {
        try
        {
            writer.beginObject();
            toJsonBody$170(gson, writer, optimizedWriter);
            writer.endObject();
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$170(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
    {
        try
        {
            // data is written before the inherited members, so it comes first in the output
            // object.
            if ((Object) this != data &&
                !_GsonUtil.requireExpose(gson))
            {
                optimizedWriter.b(writer, 642);
                _GsonUtil.getTypeAdapter(gson, HomeData.class, data).write(writer, data);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
