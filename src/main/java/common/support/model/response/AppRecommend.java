/*
 * Reads and writes one recommended-app entry as a JSON object through Gson's streaming reader and
 * writer. fromJson$92 opens the object and, for each member, passes an index to fromJsonField$92,
 * which fills the matching field or skips the value. toJson$92 opens an object and lets
 * toJsonBody$92 emit the fields in a fixed order. Both paths first ask _GsonUtil.requireExpose
 * about the Gson instance, and when it reports true no field is read or written. I/O failures
 * leave as unchecked throws through rethrow, so the public methods declare no checked exceptions.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Fields are public and filled in place, so a reused instance keeps any int value that the JSON
 * marks null or leaves out.
 */
public class AppRecommend implements Serializable  {
    public int rank;
    public String appName;
    public String appDesc;
    public String appLogo;
    public String downloadUrl;
    public String greyLogo;
    public String apkPackage;
    public int coin;
    public int eventId;

    /**
     * Expects the reader to be positioned at BEGIN_OBJECT; it reads members until hasNext is false
     * and then consumes END_OBJECT. Every branch of fromJsonField$92 consumes the member's value,
     * so each pass of the loop moves past one member.
     */
    public void fromJson$92(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) {
        try {
            reader.beginObject();

            while (reader.hasNext()) {
                this.fromJsonField$92(gson, reader, nameReader.b(reader));
            }

            reader.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * Dispatches on index, with one branch per field. Each branch consumes exactly one value and
     * returns. An index with no branch, or any index when requireExpose reports true, falls
     * through to skipValue.
     */
    protected void fromJsonField$92(Gson gson, JsonReader reader, int index) {
        try {
            // Checked before any branch so that a JSON null can be consumed with nextNull instead
            // of a typed read, which would fail on a null token.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (index == 3) {
                    if (hasValue) {
                        // String fields also accept a boolean token and store its text, so true
                        // becomes "true". Numbers go through nextString, which returns their text,
                        // so 5 is stored as "5".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.downloadUrl = reader.nextString();
                        } else {
                            this.downloadUrl = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        // A JSON null clears the string field, unlike the int fields, which keep
                        // their previous value.
                        this.downloadUrl = null;
                        reader.nextNull();
                    }

                    // Returning here keeps execution from reaching skipValue below, which would
                    // otherwise consume the next member instead.
                    return;
                }

                if (index == 12) {
                    if (hasValue) {
                        try {
                            // nextInt also accepts a quoted integer such as "7". A fractional or
                            // out-of-range value like 1.5 raises NumberFormatException, which is
                            // rewrapped as JsonSyntaxException so callers see a parse error.
                            this.rank = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null rank is consumed, but rank keeps its current value, which is 0 on
                        // a fresh instance.
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 66) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.greyLogo = reader.nextString();
                        } else {
                            this.greyLogo = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.greyLogo = null;
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 106) {
                    if (hasValue) {
                        try {
                            this.eventId = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 151) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.appName = reader.nextString();
                        } else {
                            this.appName = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.appName = null;
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 172) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.appDesc = reader.nextString();
                        } else {
                            this.appDesc = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.appDesc = null;
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 262) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.apkPackage = reader.nextString();
                        } else {
                            this.apkPackage = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.apkPackage = null;
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 497) {
                    if (hasValue) {
                        try {
                            this.coin = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }

                    return;
                }

                if (index == 680) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.appLogo = reader.nextString();
                        } else {
                            this.appLogo = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.appLogo = null;
                        reader.nextNull();
                    }

                    return;
                }
            }

            // Reached for unmatched indexes. Skipping the whole value, nested objects included,
            // keeps the reader aligned on the next member name.
            reader.skipValue();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * Wraps the body in beginObject/endObject so that toJsonBody$92 can write names and values
     * straight into an object that is already open.
     */
    public void toJson$92(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$92(gson, writer, nameWriter);
            writer.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes the fields in a fixed order that differs from declaration order. Each field is a pair
     * of calls: the index call on nameWriter, then the value. JsonWriter requires a name before
     * every value inside an object, so the two calls must stay adjacent and in that order.
     */
    protected void toJsonBody$92(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            if ((Object) this != this.appName && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 151);
                writer.value(this.appName);
            }

            if ((Object) this != this.appDesc && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 172);
                writer.value(this.appDesc);
            }

            if ((Object) this != this.appLogo && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 680);
                writer.value(this.appLogo);
            }

            if ((Object) this != this.apkPackage && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 262);
                writer.value(this.apkPackage);
            }

            if ((Object) this != this.downloadUrl && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 3);
                writer.value(this.downloadUrl);
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 106);
                // int fields are widened for JsonWriter.value(long); the number is unchanged, so
                // an eventId of 3 is written as 3.
                writer.value((long)this.eventId);
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 12);
                writer.value((long)this.rank);
            }

            if ((Object) this != this.greyLogo && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 66);
                writer.value(this.greyLogo);
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 497);
                writer.value((long)this.coin);
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original IOException propagates
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(e);
        // the method never returns.
        throw (T) thrown;
    }
}
