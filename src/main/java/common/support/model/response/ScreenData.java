/*
 * Holds one screen item as public fields and reads or writes it as JSON with streaming code that
 * matches each member by an integer index. fromJson$88 loops over the object's members and lets
 * fromJsonField$88 assign one field per index or skip the value; toJson$88 wraps braces around
 * toJsonBody$88, which writes each field as an index followed by its value. There is no superclass
 * handler here: unknown indexes, and every member when requireExpose returns true, are skipped.
 * The two time fields pass through Gson's Long adapters while the other numbers use nextInt.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.UserTask;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * No accessors; callers read and set these public fields directly, and fromJson$88 fills an
 * existing instance without clearing it first.
 */
public class ScreenData {
    /**
     * Read through Gson's Long adapter rather than nextInt, so values beyond the int range fit; a
     * JSON null leaves 0 on a fresh instance.
     */
    public long beginTime;
    public UserTask coinTask;
    public long endTime;
    /**
     * Shares index 204 with PopConfig.id, which is a String there; here nextInt accepts 12 or
     * "12", but "abc" ends in JsonSyntaxException.
     */
    public int id;
    public String image;
    /**
     * An int read by nextInt, so a JSON boolean here makes nextInt throw rather than convert; the
     * JSON must carry a number.
     */
    public int isForNew;
    public int maxShow;
    public String operateCall;
    public int operateShow;
    public String operateType;
    public String operateValue;
    public String title;
    public int type;

    /**
     * Fills this instance from one JSON object; members absent from the JSON keep their current
     * values, and beginObject throws if the next token is not an object.
     */
    public void fromJson$88(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Passed unchanged as the switch key in fromJsonField$88.
                int optimizedFieldIndex = optimizedJsonReader.b(reader);
                fromJsonField$88(gson, reader, optimizedFieldIndex);
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Field indexes are the ones assigned by the optimized Gson reader/writer
    protected void fromJsonField$88(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // Peeked once for the whole switch; string cases peek again to tell a boolean from
            // other scalars.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When requireExpose returns true, the else branch skips the value and nothing is
            // assigned.
            if(!_GsonUtil.requireExpose(gson)) {
                switch(fieldIndex) {
                    case 104:
                        if(notNull) {
                            // A JSON boolean is stored as text, true as "true", and a number
                            // arrives through nextString as its text, 5 as "5".
                            if(reader.peek() != JsonToken.BOOLEAN) {
                                this.image = reader.nextString();
                            } else {
                                this.image = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            // An explicit null clears the image, then nextNull consumes the token.
                            this.image = null;
                            reader.nextNull();
                        }
                        return;
                    case 132:
                        if(notNull) {
                            if(reader.peek() != JsonToken.BOOLEAN) {
                                this.title = reader.nextString();
                            } else {
                                this.title = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            this.title = null;
                            reader.nextNull();
                        }
                        return;
                    case 134:
                        if(notNull) {
                            // nextInt accepts a quoted number such as "3", while 2.5 throws
                            // NumberFormatException, turned into JsonSyntaxException; a JSON null
                            // keeps the previous maxShow.
                            try {
                                this.maxShow = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }
                        return;
                    case 204:
                        if(notNull) {
                            try {
                                this.id = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }
                        return;
                    case 210:
                        if(notNull) {
                            if(reader.peek() != JsonToken.BOOLEAN) {
                                this.operateValue = reader.nextString();
                            } else {
                                this.operateValue = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            this.operateValue = null;
                            reader.nextNull();
                        }
                        return;
                    case 250:
                        if(notNull) {
                            if(reader.peek() != JsonToken.BOOLEAN) {
                                this.operateCall = reader.nextString();
                            } else {
                                this.operateCall = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            this.operateCall = null;
                            reader.nextNull();
                        }
                        return;
                    case 251:
                        if(notNull) {
                            try {
                                this.isForNew = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }
                        return;
                    case 294:
                        if(notNull) {
                            if(reader.peek() != JsonToken.BOOLEAN) {
                                this.operateType = reader.nextString();
                            } else {
                                this.operateType = Boolean.toString(reader.nextBoolean());
                            }
                        } else {
                            this.operateType = null;
                            reader.nextNull();
                        }
                        return;
                    case 324:
                        if(notNull) {
                            try {
                                this.operateShow = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }
                        return;
                    case 447:
                        if(notNull) {
                            // Parsing follows whatever adapter gson has for Long, unlike the int
                            // fields that call nextInt directly; the null check above means the
                            // adapter only sees non-null tokens here.
                            this.endTime = gson.getAdapter(Long.class).read(reader).longValue();
                        } else {
                            // A null keeps the previous endTime, 0 on a fresh instance.
                            reader.nextNull();
                        }
                        return;
                    case 545:
                        if(notNull) {
                            // Read whole by gson's UserTask adapter, braces included, leaving the
                            // reader just past the nested object.
                            this.coinTask = gson.getAdapter(UserTask.class).read(reader);
                        } else {
                            this.coinTask = null;
                            reader.nextNull();
                        }
                        return;
                    case 556:
                        if(notNull) {
                            try {
                                this.type = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }
                        return;
                    case 564:
                        if(notNull) {
                            this.beginTime = gson.getAdapter(Long.class).read(reader).longValue();
                        } else {
                            reader.nextNull();
                        }
                        return;
                    // Unmapped indexes break out to skipValue below.
                    default:
                        break;
                }
                // skipValue consumes the whole value, nested objects and arrays included, so the
                // member loop stays aligned for unknown indexes.
                reader.skipValue();
            } else {
                reader.skipValue();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes the braces around toJsonBody$88, which emits members only.
     */
    public void toJson$88(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$88(gson, writer, optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes fields in an order different from their declaration; each index must match its case
     * in fromJsonField$88, e.g. 556 for type on both sides, or a round trip loses the field.
     */
    protected void toJsonBody$88(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 204);
                // Ints are boxed and go through value(Number), so they appear as JSON numbers that
                // nextInt reads back.
                writer.value(Integer.valueOf(this.id));
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 556);
                writer.value(Integer.valueOf(this.type));
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 251);
                writer.value(Integer.valueOf(this.isForNew));
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 132);
                writer.value(this.title);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 104);
                writer.value(this.image);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 294);
                writer.value(this.operateType);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 210);
                writer.value(this.operateValue);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 324);
                writer.value(Integer.valueOf(this.operateShow));
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 250);
                writer.value(this.operateCall);
            }

            // Declared once and reused for both time fields.
            Class<Long> longClass;
            Long time;
            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 564);
                // The write side looks up the adapter for primitive long while the read side asks
                // for Long.class, so an adapter registered for only one of the two would apply on
                // one side only.
                longClass = Long.TYPE;
                time = Long.valueOf(this.beginTime);
                _GsonUtil.getTypeAdapter(gson, longClass, time).write(writer, time);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 447);
                longClass = Long.TYPE;
                time = Long.valueOf(this.endTime);
                _GsonUtil.getTypeAdapter(gson, longClass, time).write(writer, time);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 134);
                writer.value(Integer.valueOf(this.maxShow));
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 545);
                Class<UserTask> taskClass = UserTask.class;
                UserTask task = this.coinTask;
                // Writes the nested UserTask through the adapter chosen for its class and current
                // value, including when coinTask is null.
                _GsonUtil.getTypeAdapter(gson, taskClass, task).write(writer, task);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Same mechanism as in PopConfigResponse: the erased cast rethrows the original throwable
        // unchanged, so checked reader or writer exceptions pass through without a throws clause.
        throw (T) thrown;
    }
}
