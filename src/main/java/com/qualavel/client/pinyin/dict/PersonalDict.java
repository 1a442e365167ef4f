/*
 * Holds one downloadable personal dictionary entry (name, version and URL) and reads and writes it
 * as a JSON object with Gson's streaming reader and writer. fromJson$11 walks the object's members
 * and hands each to fromJsonField$11 with an int field id. That id fills cikuName for 238,
 * cikuVersion for 577 and cikuUrl for 114, and any other id is skipped. toJson$11 wraps
 * toJsonBody$11, which emits the three fields in that order, each after passing its id to
 * optimizedWriter. When _GsonUtil.requireExpose(gson) is true, nothing is read into or written
 * from the fields.
 */
package com.qualavel.client.pinyin.dict;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PersonalDict {
    public String cikuName;
    public int cikuVersion;
    public String cikuUrl;

    public void fromJson$11(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedReader) {
        try {
            jsonReader.beginObject();
            // Every branch of fromJsonField$11 consumes exactly one value, which keeps the reader
            // aligned for the next hasNext.
            while (jsonReader.hasNext()) {
                fromJsonField$11(gson, jsonReader, optimizedReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$11(Gson gson, JsonReader jsonReader, int field) {
        try {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (field == 238) {
                    if (notNull) {
                        JsonToken token = jsonReader.peek();
                        // A JSON boolean becomes the text "true" or "false"; strings and numbers
                        // are taken as text by nextString.
                        if (token != JsonToken.BOOLEAN) {
                            this.cikuName = jsonReader.nextString();
                        } else {
                            this.cikuName = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        this.cikuName = null;
                        jsonReader.nextNull();
                    }
                } else if (field == 577) {
                    if (notNull) {
                        try {
                            // A value that is not an int, such as 3.5, makes nextInt throw
                            // NumberFormatException, which is rewrapped as JsonSyntaxException.
                            this.cikuVersion = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A JSON null leaves cikuVersion at its previous value (0 on a new
                        // object), unlike the string fields, which are set to null.
                        jsonReader.nextNull();
                        return;
                    }
                } else if (field == 114) {
                    if (notNull) {
                        JsonToken token = jsonReader.peek();
                        if (token != JsonToken.BOOLEAN) {
                            this.cikuUrl = jsonReader.nextString();
                        } else {
                            this.cikuUrl = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        this.cikuUrl = null;
                        jsonReader.nextNull();
                    }
                } else {
                    jsonReader.skipValue();
                }
            } else {
                jsonReader.skipValue();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$11(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$11(gson, jsonWriter, optimizedWriter);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$11(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedWriter) {
        try {
            // No String is this object by identity, so writing each field depends only on
            // requireExpose; a null string is handed to jsonWriter.value as it is.
            if ((Object) this != this.cikuName && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(jsonWriter, 238);
                jsonWriter.value(this.cikuName);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(jsonWriter, 577);
                jsonWriter.value(this.cikuVersion);
            }
            if ((Object) this != this.cikuUrl && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(jsonWriter, 114);
                jsonWriter.value(this.cikuUrl);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable is thrown unchanged. The method
        // never returns, and its RuntimeException return type only lets callers write throw
        // rethrow$(...).
        throw (T) thrown;
    }
}
