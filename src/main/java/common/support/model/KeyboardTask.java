/*
 * Holds one task record (id, code, tag type, title, coin, jump type and value, plus a nested Info
 * and a nested WeatherData) and reads and writes it as a JSON object through Gson's streaming
 * reader and writer. fromJson$51 opens the object and, for each member, passes the integer
 * returned by optimizedReader.b to fromJsonField$51, which matches that id to one field and
 * consumes exactly one value. toJson$51 wraps toJsonBody$51 in an object, and toJsonBody$51 emits
 * every field under its id. Both directions check _GsonUtil.requireExpose first: when it returns
 * true, every incoming value is skipped and no field is written. Any Throwable raised inside is
 * passed on unchanged through rethrow$.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class KeyboardTask implements Serializable {

    /**
     * Kept fixed so that instances written with Java serialization can still be read back;
     * changing it makes those old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -341920513834735466L;

    private int taskId;
    private String taskCode;
    private int tagType;
    private String title;
    private int coin;
    private int jumpType;
    private String jumpValue;
    /**
     * Nested object, read and written through Gson's adapter for Info rather than as a scalar;
     * null when the JSON value is null.
     */
    private Info dailyVO;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public Info getDailyVO() {
        return dailyVO;
    }

    public void setDailyVO(Info dailyVO) {
        this.dailyVO = dailyVO;
    }

    /**
     * Declared after the accessors but handled like the other fields: read under id 398 and
     * written last in toJsonBody$51.
     */
    private WeatherData weatherData;

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    /**
     * The reader must be positioned at BEGIN_OBJECT. Each loop pass relies on fromJsonField$51
     * consuming exactly one value; if a value were left unread, the next name lookup and endObject
     * would fail.
     */
    public void fromJson$51(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$51(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            // rethrow$ never returns, and its RuntimeException return type only lets this be
            // written as a throw statement the compiler accepts.
            throw rethrow$(undeclared$);
        }
    }

    // Field ids are the numeric names assigned by the optimized Gson reader/writer
    protected void fromJsonField$51(Gson gson, JsonReader reader, int fieldId) {
        try {
            // The token is peeked once, before dispatch, so every branch knows whether it faces a
            // JSON null without consuming it.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When this returns true, no id matches and control falls through to skipValue, so
            // every member is ignored and the fields keep their current values.
            if (!_GsonUtil.requireExpose(gson)) {
                // Int fields treat null by consuming it and keeping the old value; on a fresh
                // object jumpType stays 0.
                if (fieldId == 34) {
                    if (notNull) {
                        try {
                            // nextInt accepts a JSON number or a numeric string, so 3 and "3" both
                            // give 3; 2.5 or "abc" raise NumberFormatException, which is rewrapped
                            // as Gson's JsonSyntaxException.
                            jumpType = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldId == 132) {
                    if (notNull) {
                        // String fields also accept booleans and numbers: true becomes "true"
                        // through Boolean.toString, and nextString returns a number such as 10 as
                        // the text "10".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            title = reader.nextString();
                            return;
                        }
                        title = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    // Unlike the int fields, a JSON null clears a string field to null.
                    title = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 296) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            jumpValue = reader.nextString();
                            return;
                        }
                        jumpValue = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    jumpValue = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 398) {
                    if (notNull) {
                        // The nested adapter reads the whole WeatherData value, so the reader ends
                        // past it, ready for the next member.
                        weatherData = gson.getAdapter(WeatherData.class).read(reader);
                        return;
                    }
                    weatherData = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 427) {
                    if (notNull) {
                        try {
                            tagType = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldId == 467) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            taskCode = reader.nextString();
                            return;
                        }
                        taskCode = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    taskCode = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 497) {
                    if (notNull) {
                        try {
                            coin = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldId == 548) {
                    if (notNull) {
                        try {
                            taskId = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldId == 730) {
                    if (notNull) {
                        dailyVO = gson.getAdapter(Info.class).read(reader);
                        return;
                    }
                    dailyVO = null;
                    reader.nextNull();
                    return;
                }
            }
            // Reached for ids this class does not know and for every id when requireExpose is
            // true; skipValue drops the entire value, nested objects included, so unexpected
            // members do not break parsing.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$51(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$51(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Output order is taskId, taskCode, tagType, title, coin, jumpType, jumpValue, dailyVO,
     * weatherData. The reading side dispatches by id, not by position, so the order can differ
     * from incoming JSON.
     */
    protected void toJsonBody$51(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 548);
                // Boxing picks JsonWriter.value(Number); for example, taskId 12 is written as the
                // number 12.
                writer.value(Integer.valueOf(taskId));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 467);
                // A null taskCode reaches JsonWriter.value(String), which writes it as a JSON null
                // rather than failing.
                writer.value(taskCode);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 427);
                writer.value(Integer.valueOf(tagType));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 132);
                writer.value(title);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 497);
                writer.value(Integer.valueOf(coin));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 34);
                writer.value(Integer.valueOf(jumpType));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 296);
                writer.value(jumpValue);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 730);
                // The adapter is looked up with both the declared class and the current value,
                // which may be null.
                Class<Info> type = Info.class;
                Info dailyVO = this.dailyVO;
                _GsonUtil.getTypeAdapter(gson, type, dailyVO).write(writer, dailyVO);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 398);
                Class<WeatherData> type = WeatherData.class;
                WeatherData weatherData = this.weatherData;
                _GsonUtil.getTypeAdapter(gson, type, weatherData).write(writer, weatherData);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original Throwable, checked or not,
        // propagates as is and the method never completes normally.
        throw (T) thrown;
    }

}
