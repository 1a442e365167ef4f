/*
 * Maps an object holding a boolean asc flag and a column string to and from JSON. It uses the same
 * read loop, integer-key dispatch and brace-wrapping write as the other models here, and it skips
 * the values of unmatched keys.
 */
package com.account.modle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class MessageOrders {

    public boolean asc;

    public String column;

    /**
     * Expects the reader before the opening brace. Keys may come in any order, and a repeated key
     * overwrites the earlier value.
     */
    public void fromJson$28(Gson gson, JsonReader reader, _OptimizedJsonReader optReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                int key = optReader.b(reader);
                fromJsonField$28(gson, reader, key);
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void fromJsonField$28(Gson gson, JsonReader reader, int key) {
        try {
            boolean jsonNotNull = reader.peek() != JsonToken.NULL;

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 441) { // asc

                if (jsonNotNull) {
                    {
                        // The value goes through Gson's Boolean adapter rather than nextBoolean,
                        // so a string value is also accepted; with the default adapter "true"
                        // gives true and any other text gives false. The Boolean result is unboxed
                        // into the primitive field, and nulls never reach this line because they
                        // take the else branch.
                        TypeAdapter<Boolean> adapter = gson.getAdapter(Boolean.class);
                        this.asc = adapter.read(reader);
                    }
                } else {
                    // A null leaves asc as it was, which is false on a fresh object.
                    reader.nextNull();
                }
                return;
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 64) { // column

                if (jsonNotNull) {
                    // A boolean token is stored as its text, "true" or "false", and a null clears
                    // the field.
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.column = reader.nextString();
                    } else {
                        this.column = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.column = null;
                    reader.nextNull();
                }
                return;
            }

            // The values of unmatched keys are skipped, and so are all values when requireExpose
            // returns true, so the next key can be read.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void toJson$28(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
        try {
            writer.beginObject();
            toJsonBody$28(gson, writer, optWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void toJsonBody$28(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
        try {
            // asc is written whenever requireExpose is false, so an unset flag still appears as
            // false; column is written after it.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // asc
                optWriter.b(writer, 441);
                writer.value(asc);
            }

            if ((Object) this != column && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // column
                optWriter.b(writer, 64);
                writer.value(column);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
