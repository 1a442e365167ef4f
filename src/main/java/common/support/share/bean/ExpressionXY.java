/*
 * Holds an integer x and y pair and converts it to and from a JSON object with hand-written
 * streaming code. fromJson$142 feeds each member's numeric id to fromJsonField$142, which reads
 * ids 75 and 76 into x and y and skips anything else. toJson$142 wraps toJsonBody$142, which
 * writes both values.
 */
package common.support.share.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ExpressionXY {


    public int x;
    public int y;


    /**
     * The no-argument form leaves x and y at 0, which is also what they keep when the JSON omits
     * them or gives null.
     */
    public ExpressionXY() {
    }

    public ExpressionXY(int x, int y) {

        this.x = x;
        this.y = y;
    }

    public void fromJson$142(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$142(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Field ids come from the optimized Gson name table; null leaves the field unchanged
    protected void fromJsonField$142(Gson gson, JsonReader reader, int fieldId) {
        try {
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldId == 75) {
                    if (hasValue) {
                        try {
                            // nextInt accepts a number or a numeric string such as "12". A value
                            // such as 1.5, or one beyond int range, throws NumberFormatException,
                            // which is rethrown as JsonSyntaxException so callers see a Gson parse
                            // error.
                            x = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    return;
                }
                if (fieldId == 76) {
                    if (hasValue) {
                        try {
                            y = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    return;
                }
            }
            // Unknown ids, and both known ids when requireExpose reports true, are skipped whole,
            // so a nested object or array under an unrecognised name does not break the loop.
            reader.skipValue();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void toJson$142(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$142(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$142(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 75);
                // x is written even when it is 0; both members are left out only when
                // requireExpose reports true.
                writer.value(Integer.valueOf(x));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 76);
                writer.value(Integer.valueOf(y));
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
