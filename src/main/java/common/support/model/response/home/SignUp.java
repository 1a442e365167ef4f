/*
 * Holds a sign-up response and reads and writes it as JSON through Gson's streaming API rather
 * than reflection. fromJson$204 walks one JSON object and passes each member, keyed by the int
 * that _oReader.b returns for it, to fromJsonField$204, which assigns the matching field or skips
 * the value. toJson$204 brackets toJsonBody$204, which writes the fields in a fixed order, each
 * tagged with the same int the reader matches for that field. Nested task and list values are
 * handed to the adapters Gson supplies for UserTask and SignUpsignUpsTypeToken.
 */
package common.support.model.response.home;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.UserTask;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Fields are public and changed in place by fromJsonField$204, so on a reused instance an int
 * whose member is absent or null keeps its earlier value.
 */
public class SignUp implements Serializable {

    /**
     * Read from either a JSON string or a JSON boolean, so true arrives as the string "true".
     */
    public String background;
    public int doubleCoin;
    public int doubleStatus;
    public int finishNum;
    public int maxNum;
    public UserTask signUpTask;
    public List<SignUpInfo> signUps;
    public int totalCoin;

    /**
     * Expects the reader to be at a JSON object, since beginObject throws otherwise. The loop
     * relies on fromJsonField$204 consuming the value on every path, by reading it, calling
     * nextNull or skipping it, so that hasNext and endObject stay aligned.
     */
    public void fromJson$204(Gson gson, JsonReader in, _OptimizedJsonReader _oReader)
    {
        try
        {
            in.beginObject();
            while (in.hasNext())
            {
                fromJsonField$204(gson, in, _oReader.b(in));
            }
            in.endObject();
        }
        catch (Throwable throwable)
        {
            // JsonReader throws the checked IOException; rethrow lets it and any other throwable
            // leave unchanged without a throws clause, and the throw keyword tells the compiler
            // the method ends here.
            throw rethrow(throwable);
        }
    }

    // i is the optimized index of the field name.
    protected void fromJsonField$204(Gson gson, JsonReader in, int i)
    {
        try
        {
            boolean flag;
            // Peeked once before dispatch: true means a non-null value follows, so each branch
            // either parses it or consumes the null.
            if (in.peek() != JsonToken.NULL)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            // When requireExpose returns true, no branch is tried and every member falls through
            // to skipValue, so the object is consumed but no field changes.
            if (!_GsonUtil.requireExpose(gson))
            {
                // An index that matches no branch falls through to skipValue below.
                if (i == 6)
                {
                    if (flag)
                    {
                        try
                        {
                            maxNum = in.nextInt();
                            return;
                        }
                        catch (NumberFormatException numberformatexception)
                        {
                            // Gson's nextInt also accepts a quoted integer such as "12", but a
                            // value like 1.5 or "abc" lands here and is reported as a
                            // JsonSyntaxException instead.
                            throw new JsonSyntaxException(numberformatexception);
                        }
                    } else
                    {
                        // A JSON null leaves maxNum untouched: 0 on a new object, the old value on
                        // a reused one. The reference fields below are set to null instead.
                        in.nextNull();
                        return;
                    }
                }
                if (i == 23)
                {
                    if (flag)
                    {
                        // The UserTask adapter consumes the whole nested value, so the reader ends
                        // up past it.
                        signUpTask = gson.getAdapter(UserTask.class).read(in);
                        return;
                    } else
                    {
                        signUpTask = null;
                        in.nextNull();
                        return;
                    }
                }
                if (i == 57)
                {
                    if (flag)
                    {
                        try
                        {
                            doubleCoin = in.nextInt();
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
                if (i == 270)
                {
                    if (flag)
                    {
                        try
                        {
                            doubleStatus = in.nextInt();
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
                if (i == 303)
                {
                    if (flag)
                    {
                        if (in.peek() != JsonToken.BOOLEAN)
                        {
                            background = in.nextString();
                            return;
                        } else
                        {
                            // For example, {"background": false} stores the string "false".
                            background = Boolean.toString(in.nextBoolean());
                            return;
                        }
                    } else
                    {
                        background = null;
                        in.nextNull();
                        return;
                    }
                }
                if (i == 405)
                {
                    if (flag)
                    {
                        // Uses the list type captured by SignUpsignUpsTypeToken, so Gson builds
                        // SignUpInfo elements instead of untyped maps.
                        signUps = (List)gson.getAdapter(new SignUpsignUpsTypeToken()).read(in);
                        return;
                    } else
                    {
                        signUps = null;
                        in.nextNull();
                        return;
                    }
                }
                if (i == 446)
                {
                    if (flag)
                    {
                        try
                        {
                            totalCoin = in.nextInt();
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
                if (i == 514)
                {
                    if (flag)
                    {
                        try
                        {
                            finishNum = in.nextInt();
                            return;
                        }
                        catch (NumberFormatException numberformatexception4)
                        {
                            throw new JsonSyntaxException(numberformatexception4);
                        }
                    } else
                    {
                        in.nextNull();
                        return;
                    }
                }
            }
            // Reached when requireExpose is true or the index matched no field. skipValue consumes
            // the whole value, including nested objects or arrays, which keeps the reader aligned
            // for the next member.
            in.skipValue();
            return;
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    public void toJson$204(Gson gson, JsonWriter out, _OptimizedJsonWriter _oWriter)
    {
        try
        {
            out.beginObject();
            toJsonBody$204(gson, out, _oWriter);
            out.endObject();
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * Writes the members in this order: signUps, finishNum, maxNum, totalCoin, doubleCoin,
     * doubleStatus, signUpTask, background. It adds no braces, since toJson$204 supplies them. The
     * int passed with each field matches the one fromJsonField$204 checks for it, for example 514
     * for finishNum on both sides.
     */
    protected void toJsonBody$204(Gson gson, JsonWriter out, _OptimizedJsonWriter _oWriter)
    {
        try
        {
            if (this != signUps && !_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 405);
                List<SignUpInfo> list = signUps;
                _GsonUtil.getTypeAdapter(gson, new SignUpsignUpsTypeToken(), list).write(out, list);
            }
            // The int fields are written with no zero check, so a default 0 still appears in the
            // output.
            if (!_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 514);
                out.value(Integer.valueOf(finishNum));
            }
            if (!_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 6);
                out.value(Integer.valueOf(maxNum));
            }
            if (!_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 446);
                out.value(Integer.valueOf(totalCoin));
            }
            if (!_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 57);
                out.value(Integer.valueOf(doubleCoin));
            }
            if (!_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 270);
                out.value(Integer.valueOf(doubleStatus));
            }
            if ((Object)this != signUpTask && !_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 23);
                UserTask task = signUpTask;
                _GsonUtil.getTypeAdapter(gson, UserTask.class, task).write(out, task);
            }
            if ((Object)this != background && !_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 303);
                // A null background goes through JsonWriter.value(String), which writes null or,
                // when the writer does not serialize nulls, leaves out the member.
                out.value(background);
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
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T)throwable;
    }
}
