/*
 * Reads and writes one rule entry as a JSON object through Gson streaming hooks. fromJson$208
 * opens the object and passes each key, as the int id it gets from the optimized reader, to
 * fromJsonField$208, which stores one value into one of the five int fields. toJson$208 writes the
 * braces and toJsonBody$208 writes the members. Both sides use the same id-to-field pairs (204 id,
 * 292 level, 439 isDone, 497 coin, 645 num), so a field renumbered on one side must be renumbered
 * on the other, or the written JSON will not read back.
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

/**
 * One rule entry inside a Regulations list. All five fields are ints, so a missing key or a JSON
 * null leaves the current value, which is 0 on a new instance.
 */
public class Regulation implements Serializable {

    public int id;
    public int level;
    public int isDone;
    public int num;
    public int coin;

    /**
     * Keys may arrive in any order. A repeated key is applied again, so its last occurrence wins,
     * and an empty object {} leaves every field as it was. The reader must be positioned at the
     * start of an object, or beginObject throws.
     */
    public void fromJson$208(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$208(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Consumes exactly one value per call, which keeps the caller's hasNext loop on the next key.
     * Each matched branch returns. Only an unknown id, or any id when requireExpose reports true,
     * falls through to skipValue.
     */
    protected void fromJsonField$208(Gson gson, JsonReader reader, int fieldId) {
        try {
            int nonNull;
            // peek does not consume anything. Taking the null flag first lets each branch choose
            // between nextInt and nextNull.
            if (reader.peek() != JsonToken.NULL) {
                nonNull = 1;
            } else {
                nonNull = 0;
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                // nextInt turns 3, "3" and 3.0 into 3. A value of 3.5 or one outside int range
                // throws NumberFormatException, which is rethrown as JsonSyntaxException.
                if (fieldId == 204) {
                    if (nonNull != 0) {
                        try {
                            id = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // The null must still be consumed. Otherwise the caller's next hasNext would
                    // find this value instead of the next key, and the reader would fall out of
                    // step.
                    reader.nextNull();
                    return;
                }
                if (fieldId == 292) {
                    if (nonNull != 0) {
                        try {
                            level = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldId == 439) {
                    if (nonNull != 0) {
                        try {
                            isDone = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldId == 497) {
                    if (nonNull != 0) {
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
                if (fieldId == 645) {
                    if (nonNull != 0) {
                        try {
                            num = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
            }
            // skipValue drops the whole value, nested arrays and objects included. For example,
            // {"x":[1,{}],"id":5} reaches id 204 after skipping the array and still sets id to 5.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Only this method adds the braces. Calling toJsonBody$208 alone produces bare name-value
     * pairs with no enclosing object.
     */
    public void toJson$208(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$208(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Every field is written, zeros included, so a write followed by a read restores all five
     * values. The output order differs from the read checks, which is harmless because reading
     * accepts any order.
     */
    protected void toJsonBody$208(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // When requireExpose reports true, every guard fails and the output is {}. The reader
            // then skips every value, so both sides agree.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 204);
                writer.value(Integer.valueOf(id));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 292);
                writer.value(Integer.valueOf(level));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 645);
                writer.value(Integer.valueOf(num));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 497);
                writer.value(Integer.valueOf(coin));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 439);
                writer.value(Integer.valueOf(isDone));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows checked exceptions such as IOException without wrapping them. It never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
