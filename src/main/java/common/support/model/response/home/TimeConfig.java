/*
 * Holds two int settings, hours and showCoin, and reads or writes them as a two-member JSON
 * object. fromJson$10 passes each member with its int key to fromJsonField$10, where 531 selects
 * hours, 156 selects showCoin and anything else is skipped. toJson$10 brackets toJsonBody$10,
 * which writes hours and then showCoin using the same keys.
 */
package common.support.model.response.home;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class TimeConfig implements Serializable {

    public int hours;
    public int showCoin;

    public void fromJson$10(Gson gson, JsonReader in, _OptimizedJsonReader _oReader)
    {
        try
        {
            in.beginObject();
            while (in.hasNext())
            {
                // One call per member. Whichever branch runs, the callee consumes the member's
                // value.
                fromJsonField$10(gson, in, _oReader.b(in));
            }
            in.endObject();
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // i is the optimized index of the field name.
    protected void fromJsonField$10(Gson gson, JsonReader in, int i)
    {
        try
        {
            boolean flag;
            if (in.peek() != JsonToken.NULL)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            // With requireExpose true, both ints keep their current values and each member is
            // skipped.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                if (i == 156)
                {
                    if (flag)
                    {
                        try
                        {
                            showCoin = in.nextInt();
                            return;
                        }
                        catch (NumberFormatException numberformatexception)
                        {
                            throw new JsonSyntaxException(numberformatexception);
                        }
                    } else
                    {
                        // {"showCoin": null} keeps showCoin as it was, which is 0 on a new
                        // instance.
                        in.nextNull();
                        return;
                    }
                }
                if (i == 531)
                {
                    if (flag)
                    {
                        try
                        {
                            hours = in.nextInt();
                            return;
                        }
                        catch (NumberFormatException numberformatexception1)
                        {
                            // A value such as 2.5 or "two" is rejected here as a
                            // JsonSyntaxException, while a quoted "2" is accepted by nextInt.
                            throw new JsonSyntaxException(numberformatexception1);
                        }
                    } else
                    {
                        in.nextNull();
                        return;
                    }
                }
            }
            in.skipValue();
            return;
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    public void toJson$10(Gson gson, JsonWriter out, _OptimizedJsonWriter _oWriter)
    {
        try
        {
            out.beginObject();
            toJsonBody$10(gson, out, _oWriter);
            out.endObject();
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    protected void toJsonBody$10(Gson gson, JsonWriter out, _OptimizedJsonWriter _oWriter)
    {
        try
        {
            // Both ints are written whenever requireExpose is false, so a zero appears as 0 rather
            // than being left out.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 531);
                out.value(Integer.valueOf(hours));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 156);
                out.value(Integer.valueOf(showCoin));
                return;
            }
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        // Erased cast: the original throwable propagates with its own type.
        throw (T)throwable;
    }
}
