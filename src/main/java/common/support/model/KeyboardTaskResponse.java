/*
 * Reads and writes a response whose data member holds a KeyboardTask; getData and setData give
 * access to it. fromJson$218 turns each JSON name into an int id, and fromJsonField$218 fills data
 * for id 642. Every other id, or every id when requireExpose is true, goes to the inherited
 * fromJsonField$30. toJson$218 wraps toJsonBody$218, which writes data under 642 before the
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

public class KeyboardTaskResponse extends BaseResponse
{
    private KeyboardTask data;

    public KeyboardTask getData()
    {
        return data;
    }

    public void setData(KeyboardTask data)
    {
        this.data = data;
    }

    public void fromJson$218(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
    {
        try
        {
            reader.beginObject();
            // Loops until the object ends; each call must consume exactly one value so the next
            // pass reads a name.
            while (reader.hasNext())
            {
                fromJsonField$218(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$218(Gson gson, JsonReader reader, int fieldId)
    {
        try
        {
            boolean completed;

            if (reader.peek() != JsonToken.NULL)
            {
                completed = true;
            }
            else
            {
                completed = false;
            }

            // When requireExpose is true, the inherited handling gets every value, so data is left
            // as it was.
            if (_GsonUtil.requireExpose(gson))
            {
                fromJsonField$30(gson, reader, fieldId);
            }
            else
            if (fieldId == 642)
            {
                if (completed) {
                    data = gson.getAdapter(KeyboardTask.class).read(reader);
                } else {
                    // A null clears data and is then consumed, keeping the reader aligned.
                    data = null;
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

    public void toJson$218(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
    {
        try
        {
            writer.beginObject();
            toJsonBody$218(gson, writer, optimizedWriter);
            writer.endObject();
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$218(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
    {
        try
        {
            if ((Object) this != data &&
                !_GsonUtil.requireExpose(gson))
            {
                optimizedWriter.b(writer, 642);
                // The adapter is looked up with both the declared class and the current value.
                _GsonUtil.getTypeAdapter(gson, KeyboardTask.class, data).write(writer, data);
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
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
