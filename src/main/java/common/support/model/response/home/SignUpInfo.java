/*
 * Holds one entry of the sign-up list, made of four ints and two booleans, and reads or writes it
 * as a flat JSON object. fromJson$60 walks the object and hands each member, with its int key, to
 * fromJsonField$60. toJson$60 brackets toJsonBody$60, which writes every field in a fixed order
 * using the same key per field as the reader, for example 204 for id. When requireExpose returns
 * true, both directions leave the fields alone.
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

public class SignUpInfo implements Serializable {

    public int coin;
    public int days;
    public int extCoin;
    public boolean hasSignUp;
    public int id;
    public boolean today;

    /**
     * Members may come in any order because each one is dispatched on its key alone. A repeated
     * member overwrites the earlier value.
     */
    public void fromJson$60(Gson gson, JsonReader in, _OptimizedJsonReader _oReader)
    {
        try
        {
            in.beginObject();
            while (in.hasNext())
            {
                fromJsonField$60(gson, in, _oReader.b(in));
            }
            in.endObject();
        }
        catch (Throwable throwable)
        {
            // IOExceptions from the reader come out as they are, not wrapped.
            throw rethrow(throwable);
        }
    }

    // i is the optimized index of the field name.
    protected void fromJsonField$60(Gson gson, JsonReader in, int i)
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
            // With requireExpose true, every member, known or not, is skipped.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                if (i == 79)
                {
                    if (flag)
                    {
                        try
                        {
                            // For example, {"days": 3} sets days to 3, while {"days": 3.5} fails
                            // in nextInt and surfaces as a JsonSyntaxException.
                            days = in.nextInt();
                            return;
                        }
                        catch (NumberFormatException numberformatexception)
                        {
                            throw new JsonSyntaxException(numberformatexception);
                        }
                    } else
                    {
                        // A null days keeps the previous value, because an int field has no null
                        // state.
                        in.nextNull();
                        return;
                    }
                }
                if (i == 204)
                {
                    if (flag)
                    {
                        try
                        {
                            id = in.nextInt();
                            return;
                        }
                        catch (NumberFormatException numberformatexception1)
                        {
                            throw new JsonSyntaxException(numberformatexception1);
                        }
                    } else
                    {
                        in.nextNull();
                        return;
                    }
                }
                if (i == 325)
                {
                    if (flag)
                    {
                        // Reads through the Gson Boolean adapter. In Gson's built-in adapter, a
                        // quoted string is parsed with Boolean.parseBoolean, so "yes" becomes
                        // false. The flag check above keeps booleanValue from being called on a
                        // null.
                        today = gson.getAdapter(Boolean.class).read(in).booleanValue();
                        return;
                    } else
                    {
                        in.nextNull();
                        return;
                    }
                }
                if (i == 416)
                {
                    if (flag)
                    {
                        try
                        {
                            extCoin = in.nextInt();
                            return;
                        }
                        catch (NumberFormatException numberformatexception2)
                        {
                            throw new JsonSyntaxException(numberformatexception2);
                        }
                    } else
                    {
                        in.nextNull();
                        return;
                    }
                }
                if (i == 497)
                {
                    if (flag)
                    {
                        try
                        {
                            coin = in.nextInt();
                            return;
                        }
                        catch (NumberFormatException numberformatexception3)
                        {
                            throw new JsonSyntaxException(numberformatexception3);
                        }
                    } else
                    {
                        in.nextNull();
                        return;
                    }
                }
                if (i == 607)
                {
                    if (flag)
                    {
                        hasSignUp = gson.getAdapter(Boolean.class).read(in).booleanValue();
                        return;
                    } else
                    {
                        in.nextNull();
                        return;
                    }
                }
            }
            // Unmatched keys and skipped members are consumed whole here.
            in.skipValue();
            return;
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    public void toJson$60(Gson gson, JsonWriter out, _OptimizedJsonWriter _oWriter)
    {
        try
        {
            out.beginObject();
            toJsonBody$60(gson, out, _oWriter);
            out.endObject();
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * Writes id, days, coin, hasSignUp, today and extCoin in that order. The booleans go out
     * directly as true or false, and every field is written even at its default.
     */
    protected void toJsonBody$60(Gson gson, JsonWriter out, _OptimizedJsonWriter _oWriter)
    {
        try
        {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 204);
                out.value(Integer.valueOf(id));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 79);
                out.value(Integer.valueOf(days));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 497);
                out.value(Integer.valueOf(coin));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 607);
                out.value(hasSignUp);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 325);
                out.value(today);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 416);
                out.value(Integer.valueOf(extCoin));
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
        // Erased cast: the throwable leaves with its original type.
        throw (T)throwable;
    }
}
