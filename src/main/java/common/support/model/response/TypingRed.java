/*
 * Maps a response whose data is a TypingRedData of four ints to and from JSON through Gson's
 * streaming API. The outer fromJson$235 and toJson$235 pair handles index 642 for data and hands
 * every other entry to fromJsonField$30 and toJsonBody$30. The nested object is read and written
 * through Gson adapters, and TypingRedData carries its own fromJson$185 and toJson$185 pair for
 * its fields. On each side a number stands for a field, and the reader and writer must use the
 * same number for the same field.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class TypingRed extends BaseResponse {
    public TypingRedData data;

    /**
     * This is a non-static inner class, so an instance built with new holds a reference to an
     * enclosing TypingRed. Any of the four counters that is absent from the JSON stays 0.
     */
    public class TypingRedData {
        public int id;
        public int level;
        public int num;
        public int coin;

        public TypingRedData() {
        }

        /**
         * Each pass through the loop must consume exactly one value, which fromJsonField$185 does
         * by reading it, calling nextNull or calling skipValue, so that endObject finds the
         * object's close.
         */
        public void fromJson$185(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
            try {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    fromJsonField$185(gson, jsonReader, optimizedJsonReader.b(jsonReader));
                }
                jsonReader.endObject();
            } catch (Throwable t) {
                throw rethrow$(t);
            }
        }

        protected void fromJsonField$185(Gson gson, JsonReader jsonReader, int fieldIndex) {
            try {
                // The loop never repeats, because every branch either returns after consuming a
                // value or breaks out to skipValue. It serves only as a block to break out of.
                while (true) {
                    boolean notNull = jsonReader.peek() != JsonToken.NULL;
                    // When requireExpose(gson) is true, every entry is skipped and all four fields
                    // keep their values.
                    if (_GsonUtil.requireExpose(gson)) {
                        break;
                    } else if (fieldIndex == 74) {
                        // Index 74 is matched but handled like an unknown index, so its value is
                        // skipped.
                        break;
                    } else if (fieldIndex == 204) {
                        if (notNull) {
                            try {
                                // nextInt throws NumberFormatException for values that do not fit
                                // an int exactly, such as 1.5 or 3000000000. That exception is
                                // turned into JsonSyntaxException here.
                                this.id = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            // A JSON null is consumed but leaves id as it was rather than
                            // resetting it to 0. The same holds for level, coin and num below.
                            jsonReader.nextNull();
                            return;
                        }
                    } else if (fieldIndex == 292) {
                        if (notNull) {
                            try {
                                this.level = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                            return;
                        }
                    } else if (fieldIndex == 497) {
                        if (notNull) {
                            try {
                                this.coin = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                            return;
                        }
                    } else if (fieldIndex != 645) {
                        break;
                    } else if (notNull) {
                        try {
                            this.num = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                }
                // This is reached for unknown indices, for index 74 and when requireExpose is
                // true. Skipping the whole value, even a nested object or array, leaves the reader
                // at the next name.
                jsonReader.skipValue();
            } catch (Throwable t) {
                throw rethrow$(t);
            }
        }

        public void toJson$185(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
            try {
                jsonWriter.beginObject();
                toJsonBody$185(gson, jsonWriter, optimizedJsonWriter);
                jsonWriter.endObject();
            } catch (Throwable t) {
                throw rethrow$(t);
            }
        }

        protected void toJsonBody$185(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
            try {
                // Each field is written under the index its read branch matches: 204 for id, 292
                // for level, 645 for num and 497 for coin. The order here sets only the JSON
                // order, because reading accepts entries in any order.
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(jsonWriter, 204);
                    jsonWriter.value(Integer.valueOf(this.id));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(jsonWriter, 292);
                    jsonWriter.value(Integer.valueOf(this.level));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(jsonWriter, 645);
                    jsonWriter.value(Integer.valueOf(this.num));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(jsonWriter, 497);
                    jsonWriter.value(Integer.valueOf(this.coin));
                }
            } catch (Throwable t) {
                throw rethrow$(t);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public TypingRed() {
    }

    public void fromJson$235(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField$235(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void fromJsonField$235(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (notNull) {
                    this.data = gson.getAdapter(TypingRedData.class).read(jsonReader);
                } else {
                    // A JSON null replaces any earlier data with null instead of keeping it.
                    this.data = null;
                    jsonReader.nextNull();
                }
                return;
            }
            // Every index except 642, and every entry read while requireExpose is true, goes to
            // fromJsonField$30.
            fromJsonField$30(gson, jsonReader, fieldIndex);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void toJson$235(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$235(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$235(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // This runs whenever requireExpose is false, including when data is null, and the
            // adapter is looked up from the runtime value.
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                _GsonUtil.getTypeAdapter(gson, TypingRedData.class, this.data).write(jsonWriter, this.data);
            }
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
