/*
 * Maps one achievement record to and from a JSON object with Gson's streaming reader and writer.
 * fromJson$196 opens the object and calls fromJsonField$196 once per member with the number
 * optimizedJsonReader.b returns; that method stores the value in the matching public field or
 * skips it. toJson$196 opens an object and lets toJsonBody$196 write every field under its key
 * number. The numbers in the two methods must stay paired: 204 is id in both, 132 is title in
 * both, and so on. When _GsonUtil.requireExpose(gson) returns true, every value is skipped on read
 * and no member is written.
 */
package com.account.modle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class Achievement {
    /**
     * String fields accept a JSON string, number or boolean on read, so true is stored as "true".
     * Int fields keep their previous value when the JSON holds null.
     */
    public String code;
    public String descrip;
    public String doneTime;
    public int doneValue;
    public int groupId;
    public int id;
    public String imgUrl;
    public int medalConfigId;
    public int status;
    public String title;
    public int userId;

    /**
     * The reader must sit at an object start, or beginObject throws. Keys may arrive in any order.
     * A repeated key overwrites the field with the later value. A missing key leaves its field as
     * it was, which on a fresh instance is 0 or null.
     */
    public void fromJson$196(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField$196(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable undeclared$) {
            // Every exception leaves through rethrow$ as the same object, checked IOException
            // included, so callers see the reader's own exception type.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Stores one value by its key number. notNull comes from peek, which does not consume anything,
     * so every branch must still consume exactly one value with nextNull, a next call or skipValue.
     * Otherwise the reader stays on the value and reading the next key fails.
     */
    protected void fromJsonField$196(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // Computed before the key is tested, so it is also taken for keys that are later
            // skipped; peek consumes nothing, so the reader is unaffected.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            // When requireExpose is true no case runs, and the value falls through to skipValue at
            // the end.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                switch (fieldIndex) {
                    case 16:
                        if (!notNull) {
                            this.descrip = null;
                            jsonReader.nextNull();
                            return;
                        } else if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            // A string or number token goes to nextString, which returns numbers
                            // as their text: 42 becomes "42". An object or array here makes
                            // nextString throw IllegalStateException.
                            this.descrip = jsonReader.nextString();
                            return;
                        } else {
                            // A boolean is turned into text, so true gives "true".
                            this.descrip = Boolean.toString(jsonReader.nextBoolean());
                            return;
                        }
                    case 52:
                        if (!notNull) {
                            this.doneTime = null;
                            jsonReader.nextNull();
                            return;
                        } else if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            this.doneTime = jsonReader.nextString();
                            return;
                        } else {
                            this.doneTime = Boolean.toString(jsonReader.nextBoolean());
                            return;
                        }
                    // Every int field is handled this way. nextInt also accepts a numeric string
                    // such as "7". A value that is not an exact int, such as 2.5, 3000000000 or
                    // "abc", raises NumberFormatException, which is rewrapped as
                    // JsonSyntaxException.
                    case 67:
                        if (notNull) {
                            try {
                                this.userId = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            // The null token is consumed, but userId keeps its prior value because
                            // an int has no null state.
                            jsonReader.nextNull();
                            return;
                        }
                    case 132:
                        if (!notNull) {
                            this.title = null;
                            jsonReader.nextNull();
                            return;
                        } else if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            this.title = jsonReader.nextString();
                            return;
                        } else {
                            this.title = Boolean.toString(jsonReader.nextBoolean());
                            return;
                        }
                    case 204:
                        if (notNull) {
                            try {
                                this.id = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                            return;
                        }
                    case 224:
                        if (notNull) {
                            try {
                                this.status = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                            return;
                        }
                    case 314:
                        if (!notNull) {
                            this.code = null;
                            jsonReader.nextNull();
                            return;
                        } else if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            this.code = jsonReader.nextString();
                            return;
                        } else {
                            this.code = Boolean.toString(jsonReader.nextBoolean());
                            return;
                        }
                    case 399:
                        if (notNull) {
                            try {
                                this.medalConfigId = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                            return;
                        }
                    case 452:
                        if (notNull) {
                            try {
                                this.doneValue = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                            return;
                        }
                    case 454:
                        if (notNull) {
                            try {
                                this.groupId = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                            return;
                        }
                    case 715:
                        if (!notNull) {
                            this.imgUrl = null;
                            jsonReader.nextNull();
                            return;
                        } else if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            this.imgUrl = jsonReader.nextString();
                            return;
                        } else {
                            this.imgUrl = Boolean.toString(jsonReader.nextBoolean());
                            return;
                        }
                }
            }
            // Reached for any key number not in the switch and whenever requireExpose holds.
            // skipValue consumes the whole value, nested objects and arrays included, so the loop
            // resumes at the next key.
            jsonReader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens and closes the object around toJsonBody$196, so every member the body writes lands
     * inside this one JSON object.
     */
    public void toJson$196(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$196(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes all eleven fields in a fixed order, each under the key number that fromJsonField$196
     * maps back to it. The reader dispatches by number, so this order may change freely. Ints are
     * boxed to reach the Number overload of value.
     */
    protected void toJsonBody$196(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 204);
                jsonWriter.value(Integer.valueOf(this.id));
            }
            // The cast to Object is what lets a String be compared with this Achievement at all. A
            // String is never this object, so the test always passes and only requireExpose
            // decides. A null title is still handed to value.
            if ((Object) this != this.title && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 132);
                jsonWriter.value(this.title);
            }
            if ((Object) this != this.descrip && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 16);
                jsonWriter.value(this.descrip);
            }
            if ((Object) this != this.code && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 314);
                jsonWriter.value(this.code);
            }
            if ((Object) this != this.imgUrl && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 715);
                jsonWriter.value(this.imgUrl);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 454);
                jsonWriter.value(Integer.valueOf(this.groupId));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 67);
                jsonWriter.value(Integer.valueOf(this.userId));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 224);
                jsonWriter.value(Integer.valueOf(this.status));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 452);
                jsonWriter.value(Integer.valueOf(this.doneValue));
            }
            if ((Object) this != this.doneTime && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 52);
                jsonWriter.value(this.doneTime);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 399);
                jsonWriter.value(Integer.valueOf(this.medalConfigId));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no throws clause is needed
        // there. The unchecked cast does nothing at runtime, so the original exception is thrown
        // as is. No RuntimeException is ever returned; the return type only lets callers write
        // throw rethrow$(...).
        throw (T) thrown;
    }
}
