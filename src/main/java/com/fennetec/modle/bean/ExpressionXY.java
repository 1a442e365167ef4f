/*
 * Holds an integer x/y pair and reads and writes it as a JSON object with Gson's streaming API,
 * naming fields by numeric ids through _OptimizedJsonReader and _OptimizedJsonWriter instead of
 * strings. fromJson$99 opens the object and hands each field to fromJsonField$99 until the object
 * ends, and toJson$99 wraps toJsonBody$99 in object start and end calls. Both directions leave x
 * and y out entirely when _GsonUtil.requireExpose is true for the given Gson.
 */
package com.fennetec.modle.bean;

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

    public void fromJson$99(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // optimizedReader.b reads the next field name and returns its id; ids 75 and 76
                // select x and y below.
                fromJsonField$99(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // fieldId is the index of the field name in the optimized Gson name table
    protected void fromJsonField$99(Gson gson, JsonReader reader, int fieldId) {
        try {
            int notNull;
            // A JSON null is consumed with nextNull and leaves the field at its previous value, 0
            // on a new object.
            if (reader.peek() != JsonToken.NULL) {
                notNull = 1;
            } else {
                notNull = 0;
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldId == 75) {
                    if (notNull != 0) {
                        try {
                            x = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            // A value that nextInt cannot read as an int surfaces as
                            // JsonSyntaxException rather than NumberFormatException.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldId == 76) {
                    if (notNull != 0) {
                        try {
                            y = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
            }
            // Unknown ids, and every id when requireExpose is true, are skipped so reading moves
            // on to the next name.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$99(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$99(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$99(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                // Writes the name for id 75, the id the reader maps to x, so the output reads back
                // into the same fields.
                optimizedWriter.b(writer, 75);
                writer.value(Integer.valueOf(x));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 76);
                writer.value(Integer.valueOf(y));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
