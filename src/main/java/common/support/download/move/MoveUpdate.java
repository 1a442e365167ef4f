/*
 * Maps a JSON object to the six public fields and back with streaming Gson calls. fromJson$84
 * opens the object and hands each member to fromJsonField$84, which matches a numeric id and
 * either assigns the matching field or skips the value. toJson$84 wraps toJsonBody$84, which
 * writes every field in a fixed order under its id. Both directions check requireExpose(gson), and
 * while it is true no field is read or written.
 */
package common.support.download.move;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class MoveUpdate {

    // 是否用忍忍
    public int open;
    //0否，1是
    public int userType;
    // 提币数量
    public int coin;
    //升级地址
    public String url;
    //上个版本
    public String version;
    //已提走数量
    public int transferred;

    /**
     * Expects the reader at the object's opening brace; each fromJsonField$84 call consumes
     * exactly one value, which is what lets the hasNext loop reach the next name.
     */
    public void fromJson$84(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$84(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // fieldId is the numeric key the optimized reader assigns to each JSON name
    protected void fromJsonField$84(Gson gson, JsonReader reader, int fieldId) {
        try {
            // Peeked once before dispatch; a null token is still consumed with nextNull so the
            // reader stays in step.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                // Id 22 fills version. A boolean token is stored as its text, so true becomes
                // "true"; other tokens go through nextString, which also accepts numbers, so 2
                // becomes "2".
                if (fieldId == 22) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            version = reader.nextString();
                            return;
                        }
                        version = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    version = null;
                    reader.nextNull();
                    return;
                }
                // Id 88 fills transferred. For the int fields a JSON null is consumed but the
                // field keeps its previous value, while the String fields are set to null.
                if (fieldId == 88) {
                    if (notNull) {
                        try {
                            // nextInt accepts a number or a numeric string, so 7 and "7" both give
                            // 7; a value such as 1.5 or one beyond int range raises
                            // NumberFormatException, rewrapped here as JsonSyntaxException.
                            transferred = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldId == 252) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            url = reader.nextString();
                            return;
                        }
                        url = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    url = null;
                    reader.nextNull();
                    return;
                }
                // Ids 305, 451 and 497 fill userType, open and coin under the same int rules as
                // transferred.
                if (fieldId == 305) {
                    if (notNull) {
                        try {
                            userType = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldId == 451) {
                    if (notNull) {
                        try {
                            open = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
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
            }
            // Reached for any unmatched id and whenever requireExpose(gson) is true; skipValue
            // drops the whole value, nested objects included, so unknown members do not stop
            // parsing.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * toJsonBody$84 writes only name/value pairs, so the braces come from here.
     */
    public void toJson$84(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$84(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$84(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                // Fields go out in the order open, userType, transferred, coin, url, version, each
                // preceded by optimizedWriter.b with the same id the reader matches.
                optimizedWriter.b(writer, 451);
                writer.value(Integer.valueOf(open));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 305);
                writer.value(Integer.valueOf(userType));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 88);
                writer.value(Integer.valueOf(transferred));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 497);
                writer.value(Integer.valueOf(coin));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 252);
                writer.value(url);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 22);
                writer.value(version);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
