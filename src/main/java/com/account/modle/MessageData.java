/*
 * Maps a paged result to and from a JSON object. current, pages, size and total are ints,
 * searchCount is a flag, and orders and records are lists read and written through the
 * MessageDataordersTypeToken and MessageDatarecordsTypeToken adapters. fromJson$160 walks the
 * object and calls fromJsonField$160 for each key number, which stores the value or skips it.
 * toJson$160 wraps toJsonBody$160, which writes all seven fields under the same numbers reading
 * uses. When requireExpose returns true, reading skips every value and writing emits no members.
 */
package com.account.modle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class MessageData {
    public int current;
    public List<MessageOrders> orders;
    public int pages;
    public List<MessageDetail> records;
    public boolean searchCount;
    public int size;
    public int total;

    /**
     * The reader must sit at an object start. Keys may come in any order, a repeated key
     * overwrites, and an absent key leaves its field as it was.
     */
    public void fromJson$160(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField$160(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The else-if chain acts as a switch on the key number. Each matched branch consumes exactly
     * one value and returns; anything unmatched falls through to skipValue.
     */
    protected void fromJsonField$160(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson)) {
                if (fieldIndex == 29) {
                    if (notNull) {
                        try {
                            // Every int field here is handled alike. nextInt takes 20 or "20". A
                            // fraction such as 2.5 throws NumberFormatException, rethrown as
                            // JsonSyntaxException. A JSON null leaves the field unchanged.
                            this.size = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                } else if (fieldIndex == 220) {
                    if (notNull) {
                        // Unlike the int fields, a JSON null resets a list field to null.
                        this.orders = (List) gson.getAdapter(new MessageDataordersTypeToken()).read(jsonReader);
                        return;
                    } else {
                        this.orders = null;
                        jsonReader.nextNull();
                        return;
                    }
                } else if (fieldIndex == 281) {
                    if (notNull) {
                        try {
                            this.pages = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                } else if (fieldIndex == 320) {
                    if (notNull) {
                        try {
                            this.total = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                } else if (fieldIndex == 365) {
                    // Read through Gson's Boolean adapter rather than nextBoolean, so the value
                    // goes through whatever adapter gson returns for Boolean.
                    if (notNull) {
                        // Unboxing cannot meet null here because notNull already excludes a JSON
                        // null token.
                        this.searchCount = gson.getAdapter(Boolean.class).read(jsonReader).booleanValue();
                        return;
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                } else if (fieldIndex == 419) {
                    if (notNull) {
                        try {
                            this.current = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                } else if (fieldIndex == 508) {
                    if (notNull) {
                        this.records = (List) gson.getAdapter(new MessageDatarecordsTypeToken()).read(jsonReader);
                        return;
                    } else {
                        this.records = null;
                        jsonReader.nextNull();
                        return;
                    }
                }
            }
            // Taken for unknown key numbers and whenever requireExpose holds. It consumes the full
            // value, nested arrays and objects included.
            jsonReader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$160(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$160(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes the scalars first, then the two lists. The reader dispatches by key number, so this
     * order can change as long as each field keeps its number.
     */
    protected void toJsonBody$160(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 419);
                jsonWriter.value(Integer.valueOf(this.current));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 281);
                jsonWriter.value(Integer.valueOf(this.pages));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 365);
                // The boolean overload always writes searchCount as true or false.
                jsonWriter.value(this.searchCount);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 29);
                jsonWriter.value(Integer.valueOf(this.size));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 320);
                jsonWriter.value(Integer.valueOf(this.total));
            }
            // A List field is never this object, so only requireExpose decides whether orders, and
            // below records, is written.
            if (this != this.orders && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 220);
                _GsonUtil.getTypeAdapter(gson, new MessageDataordersTypeToken(), this.orders).write(jsonWriter, this.orders);
            }
            if (this != this.records && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 508);
                _GsonUtil.getTypeAdapter(gson, new MessageDatarecordsTypeToken(), this.records).write(jsonWriter, this.records);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
