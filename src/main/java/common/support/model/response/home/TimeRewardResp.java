/*
 * Holds a timed-reward response and moves it to and from JSON with Gson's streaming API.
 * fromJson$58 loops over an object and dispatches each member by int key to fromJsonField$58,
 * which fills one field or skips the value. toJson$58 brackets toJsonBody$58, which writes all
 * five fields in a fixed order with the same keys. Nested task objects and the TimeConfig list are
 * read and written through the Gson adapters for their types.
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

public class TimeRewardResp implements Serializable {


    public long lastGotTime;
    public NoTimeRewardResp noTimeRewardTask;
    public int noTimeTaskFinishCnt;
    public List<TimeConfig> timeConfig;
    public UserTask timeRewardTask;

    public TimeRewardResp()
    {
        // Because of this default, an absent or null count, or one skipped under requireExpose,
        // reads as -1, not 0.
        noTimeTaskFinishCnt = -1;
    }

    public void fromJson$58(Gson gson, JsonReader in, _OptimizedJsonReader _oReader)
    {
        try
        {
            in.beginObject();
            while (in.hasNext())
            {
                // Each call consumes one member's value whatever its key, so the loop ends exactly
                // at the object's close.
                fromJsonField$58(gson, in, _oReader.b(in));
            }
            in.endObject();
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // i is the optimized index of the field name.
    protected void fromJsonField$58(Gson gson, JsonReader in, int i)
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
            if (!_GsonUtil.requireExpose(gson))
            {
                if (i == 122)
                {
                    if (flag)
                    {
                        timeRewardTask = gson.getAdapter(UserTask.class).read(in);
                        return;
                    } else
                    {
                        timeRewardTask = null;
                        in.nextNull();
                        return;
                    }
                }
                if (i == 211)
                {
                    if (flag)
                    {
                        try
                        {
                            // For example, {"noTimeTaskFinishCnt": 0} replaces the -1 default with
                            // 0.
                            noTimeTaskFinishCnt = in.nextInt();
                            return;
                        }
                        catch (NumberFormatException numberformatexception)
                        {
                            throw new JsonSyntaxException(numberformatexception);
                        }
                    } else
                    {
                        // A null count leaves the field as it was, so a new instance keeps -1.
                        in.nextNull();
                        return;
                    }
                }
                if (i == 536)
                {
                    if (flag)
                    {
                        // Read through Gson's Long adapter. The flag check keeps longValue from
                        // unboxing a null. With Gson's built-in adapter, a quoted number such as
                        // "42" is also accepted.
                        lastGotTime = gson.getAdapter(Long.class).read(in).longValue();
                        return;
                    } else
                    {
                        in.nextNull();
                        return;
                    }
                }
                if (i == 699)
                {
                    if (flag)
                    {
                        // The TypeToken subclass carries the element type, so each entry comes
                        // back as a TimeConfig.
                        timeConfig = (List)gson.getAdapter(new TimeRewardResptimeConfigTypeToken()).read(in);
                        return;
                    } else
                    {
                        timeConfig = null;
                        in.nextNull();
                        return;
                    }
                }
                if (i == 718)
                {
                    if (flag)
                    {
                        // NoTimeRewardResp is handed to whichever adapter the Gson instance has
                        // for that class.
                        noTimeRewardTask = gson.getAdapter(NoTimeRewardResp.class).read(in);
                        return;
                    } else
                    {
                        noTimeRewardTask = null;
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

    public void toJson$58(Gson gson, JsonWriter out, _OptimizedJsonWriter _oWriter)
    {
        try
        {
            out.beginObject();
            toJsonBody$58(gson, out, _oWriter);
            out.endObject();
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * Writes lastGotTime, timeRewardTask, timeConfig, noTimeRewardTask and noTimeTaskFinishCnt in
     * that order. Each key matches the one fromJsonField$58 tests, for example 536 for
     * lastGotTime.
     */
    protected void toJsonBody$58(Gson gson, JsonWriter out, _OptimizedJsonWriter _oWriter)
    {
        try
        {
            if (!_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 536);
                Long gotTime = Long.valueOf(lastGotTime);
                // lastGotTime is boxed and written through the adapter for Long.TYPE, not through
                // out.value like the int field.
                _GsonUtil.getTypeAdapter(gson, Long.TYPE, gotTime).write(out, gotTime);
            }
            if ((Object)this != timeRewardTask && !_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 122);
                UserTask task = timeRewardTask;
                _GsonUtil.getTypeAdapter(gson, UserTask.class, task).write(out, task);
            }
            if (this != timeConfig && !_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 699);
                List<TimeConfig> configs = timeConfig;
                _GsonUtil.getTypeAdapter(gson, new TimeRewardResptimeConfigTypeToken(), configs).write(out, configs);
            }
            if ((Object)this != noTimeRewardTask && !_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 718);
                NoTimeRewardResp noTimeTask = noTimeRewardTask;
                _GsonUtil.getTypeAdapter(gson, NoTimeRewardResp.class, noTimeTask).write(out, noTimeTask);
            }
            if (!_GsonUtil.requireExpose(gson))
            {
                _oWriter.b(out, 211);
                // Written even when it still holds the -1 default.
                out.value(Integer.valueOf(noTimeTaskFinishCnt));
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
        // Erased cast: checked exceptions pass through without being wrapped.
        throw (T)throwable;
    }
}
