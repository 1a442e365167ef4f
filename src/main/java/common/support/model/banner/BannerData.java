/*
 * Carries banner display values and a list of UserTask items as public fields, with a factory that
 * fills only cover and url, and streams them to and from JSON with Gson. fromJson$74 reads an
 * object and sends each property's name index to fromJsonField$74, which assigns one field or
 * skips the value. toJson$74 wraps toJsonBody$74, which writes every field under the same indices.
 * When _GsonUtil.requireExpose is true for the given Gson, every property is skipped on read and
 * every field is left out on write.
 */
package common.support.model.banner;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.UserTask;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class BannerData {
    public String id;
    public String title;
    public String subTitle;
    public String cover;
    public String url;
    public int type;
    public List<UserTask> tasks;

    /**
     * Only cover and url are set: id, title, subTitle and tasks stay null and type stays 0, yet
     * toJsonBody$74 still writes all of them.
     */
    public static BannerData create(String cover, String url) {
        BannerData res = new BannerData();
        res.cover = cover;
        res.url = url;
        return res;
    }

    public void fromJson$74(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while(reader.hasNext()) {
                // Each pass handles one name and its value until hasNext is false.
                fromJsonField$74(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // fieldIndex is the index of the field name in the optimizer's name table
    protected void fromJsonField$74(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // The do/while(true) serves only as a jump target: every matched index returns, and
            // every break falls through to skipValue.
            do {
                boolean notNull = reader.peek() != JsonToken.NULL;
                // A true result skips every property, whatever its index.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }

                if (fieldIndex == 99) {
                    if (notNull) {
                        // A JSON boolean is stored as "true" or "false". Other tokens go to
                        // nextString, which turns a number such as 7 into "7" and throws for an
                        // object or an array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.subTitle = reader.nextString();
                            return;
                        }

                        this.subTitle = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    // Null clears the field, and nextNull consumes the token.
                    this.subTitle = null;
                    reader.nextNull();
                    return;
                }

                if (fieldIndex == 132) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.title = reader.nextString();
                            return;
                        }

                        this.title = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    this.title = null;
                    reader.nextNull();
                    return;
                }

                if (fieldIndex == 204) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.id = reader.nextString();
                            return;
                        }

                        this.id = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    this.id = null;
                    reader.nextNull();
                    return;
                }

                if (fieldIndex == 206) {
                    List<UserTask> value;
                    if (notNull) {
                        // A new token instance on each call carries the List<UserTask> type with
                        // its element type, so Gson builds an adapter that reads each entry as a
                        // UserTask.
                        value = gson.getAdapter(new BannerDatatasksTypeToken()).read(reader);
                    }
                    else {
                        value = null;
                        reader.nextNull();
                    }

                    this.tasks = value;
                    return;
                }

                if (fieldIndex == 252) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.url = reader.nextString();
                            return;
                        }

                        this.url = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    this.url = null;
                    reader.nextNull();
                    return;
                }

                if (fieldIndex == 370) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.cover = reader.nextString();
                            return;
                        }

                        this.cover = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    this.cover = null;
                    reader.nextNull();
                    return;
                }

                // Any other index exits to skipValue; only 556 reaches the type assignment.
                if (fieldIndex != 556) {
                    break;
                }

                if (notNull) {
                    try {
                        // A non-integer value such as 1.5 makes nextInt throw
                        // NumberFormatException, which is rethrown as JsonSyntaxException.
                        this.type = reader.nextInt();
                        return;
                    }
                    catch(NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }

                // Null is consumed and type keeps its current value, 0 on a new object.
                reader.nextNull();
                return;
            }
            while(true);

            // Discards the whole value, including nested structures, so the reader stays on
            // name/value pairs.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$74(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$74(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Fields are written in the order id, title, subTitle, cover, type, tasks, url, each under the
     * index fromJsonField$74 maps back to that same field.
     */
    protected void toJsonBody$74(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if(!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 204);
                writer.value(this.id);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 132);
                writer.value(this.title);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 99);
                writer.value(this.subTitle);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 370);
                writer.value(this.cover);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 556);
                writer.value(Integer.valueOf(this.type));
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 206);
                // The adapter is looked up for the full generic list type so each UserTask goes
                // through its own adapter; this call runs even when tasks is null.
                _GsonUtil.getTypeAdapter(gson, new BannerDatatasksTypeToken(), this.tasks).write(writer, this.tasks);
            }

            if(!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 252);
                writer.value(this.url);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast lets any throwable escape unchanged; the method never returns normally.
        throw (T) thrown;
    }
}
