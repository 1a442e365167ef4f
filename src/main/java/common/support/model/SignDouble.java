/*
 * Carries adType, adPosition, sourceTask, the boolean isDouble and ticket, and maps them to and
 * from a JSON object through Gson streaming calls. fromJson$138 hands each member key from
 * jsonReader.b to fromJsonField$138, which either sets the matching field or skips the value.
 * toJson$138 wraps toJsonBody$138, which writes the fields under the keys they are read with: 519
 * adType, 149 ticket, 94 adPosition, 271 sourceTask and 125 isDouble. When requireExpose returns
 * true, no field is read or written.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class SignDouble implements Serializable {
    public String adType;
    public String adPosition;
    public String sourceTask;
    public boolean isDouble;
    public String ticket;

    public SignDouble() {
    }

    /**
     * Leaves ticket null, so toJsonBody$138 omits it until it is set.
     */
    public SignDouble(String adType, String adPosition, String sourceTask, boolean isDouble) {
        this.adType = adType;
        this.adPosition = adPosition;
        this.sourceTask = sourceTask;
        this.isDouble = isDouble;
    }

    public void fromJson$138(Gson gson, JsonReader reader, _OptimizedJsonReader jsonReader) {
        try {
            reader.beginObject();

            while (reader.hasNext()) {
                this.fromJsonField$138(gson, reader, jsonReader.b(reader));
            }

            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void fromJsonField$138(Gson gson, JsonReader reader, int fieldKey) {
        try {
            // An unknown key, or a requireExpose result of true, skips the value so the reader
            // moves on to the next key.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldKey == 519) {
                    if (hasValue) {
                        // A JSON boolean is stored as the text "true" or "false". Other tokens go
                        // through nextString, which also returns numbers as text, so 42 becomes
                        // "42".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.adType = reader.nextString();
                        } else {
                            this.adType = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.adType = null;
                        // nextNull still has to consume the null token, or the reader would not
                        // move past this value.
                        reader.nextNull();
                    }

                } else if (fieldKey == 149) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.ticket = reader.nextString();
                        } else {
                            this.ticket = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.ticket = null;
                        reader.nextNull();
                    }

                } else if (fieldKey == 94) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.adPosition = reader.nextString();
                        } else {
                            this.adPosition = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.adPosition = null;
                        reader.nextNull();
                    }

                } else if (fieldKey == 271) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.sourceTask = reader.nextString();
                        } else {
                            this.sourceTask = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.sourceTask = null;
                        reader.nextNull();
                    }

                } else if (fieldKey == 125) {
                    if (hasValue) {
                        // The Boolean adapter's result is unboxed into the primitive field.
                        this.isDouble = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        // A JSON null leaves isDouble at its previous value, false on a fresh
                        // object.
                        reader.nextNull();
                    }

                } else {
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$138(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$138(gson, writer, jsonWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$138(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter) {
        try {
            // Each String field is written only when non-null. A null field is therefore absent
            // from the output and reads back as null.
            if (this.adType != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                jsonWriter.b(writer, 519);
                writer.value(this.adType);
            }

            if (this.ticket != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                jsonWriter.b(writer, 149);
                writer.value(this.ticket);
            }

            if (this.adPosition != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                jsonWriter.b(writer, 94);
                writer.value(this.adPosition);
            }

            if (this.sourceTask != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                jsonWriter.b(writer, 271);
                writer.value(this.sourceTask);
            }

            // isDouble is a primitive with no null case, so it is written whenever requireExpose
            // returns false.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                jsonWriter.b(writer, 125);
                writer.value(this.isDouble);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Callers write throw rethrow$(...) so the compiler treats their catch blocks as ending
        // here.
        throw (T) thrown;
    }
}
