/*
 * Reads and writes a keyboard popup configuration made of an activeCode string and a list of
 * KeyboardPopBean entries, streaming JSON through Gson. fromJson$45 turns each name into an int
 * id, and fromJsonField$45 sets activeCode for id 702 and configList for id 462, skipping anything
 * else. toJsonBody$45 writes the same two ids in that order. It has no superclass, so values it
 * does not handle are skipped rather than passed on.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class KeyboardPopConfig implements Serializable {
    private String activeCode;
    private List<KeyboardPopBean> configList;

    public String getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public List<KeyboardPopBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<KeyboardPopBean> configList) {
        this.configList = configList;
    }

    public void fromJson$45(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
    {
        try
        {
            reader.beginObject();
            while (reader.hasNext())
            {
                fromJsonField$45(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$45(Gson gson, JsonReader reader, int fieldId)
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

            // When requireExpose returns true, every value is skipped and neither field changes.
            if (_GsonUtil.requireExpose(gson))
            {
                reader.skipValue();
            }
            else
            if (fieldId == 702)
            {
                if (completed)
                {
                    // A JSON boolean is stored as its text, so true becomes "true". Any other
                    // non-null token goes to nextString, which turns a number such as 5 into "5".
                    if (reader.peek() != JsonToken.BOOLEAN)
                    {
                        activeCode = reader.nextString();
                    }
                    else
                    {
                        activeCode = Boolean.toString(reader.nextBoolean());
                    }
                }
                else
                {
                    // Null clears the field; nextNull then consumes the token so the loop stays
                    // aligned on names.
                    activeCode = null;
                    reader.nextNull();
                }
            }
            else
            if (fieldId == 462)
            {
                if (completed) {
                    // A new token instance supplies the full List<KeyboardPopBean> type to Gson.
                    configList = gson.getAdapter(new KeyboardPopConfigconfigListTypeToken()).read(reader);
                } else {
                    configList = null;
                    reader.nextNull();
                }
            }
            else
            {
                // Unknown ids are skipped whole, so extra members in the input do not break
                // parsing.
                reader.skipValue();
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    public void toJson$45(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
    {
        try
        {
            writer.beginObject();
            toJsonBody$45(gson, writer, optimizedWriter);
            writer.endObject();
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$45(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
    {
        try
        {
            // activeCode is written first under id 702, the same id fromJsonField$45 reads it by.
            if ((Object) this != activeCode &&
                !_GsonUtil.requireExpose(gson))
            {
                optimizedWriter.b(writer, 702);
                writer.value(activeCode);
            }
            if ((Object) this != configList &&
                !_GsonUtil.requireExpose(gson))
            {
                optimizedWriter.b(writer, 462);
                // The list is written through the adapter for the token's generic type, so each
                // element goes through Gson's KeyboardPopBean handling.
                _GsonUtil.getTypeAdapter(gson, new KeyboardPopConfigconfigListTypeToken(), configList).write(writer, configList);
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
