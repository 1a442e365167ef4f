/*
 * Reads and writes a response whose data member is a nested Data object holding a list of
 * Encourage items, a withdrawCoin count and a hasWithdraw flag. The outer fromJsonField$178 keeps
 * key 642 for data, reads it through the adapter Gson gives for Data, and hands all other keys to
 * the inherited fromJsonField$30. toJsonBody$178 writes data and then the inherited body into the
 * same object. Data has its own fromJson$44 and toJson$44 pair, which maps its three fields by key
 * number, with read and write numbers paired.
 */
package com.account.modle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class EncourageResponse extends BaseResponse {

    private Data data;

    /**
     * A non-static inner class, so each Data instance belongs to an enclosing EncourageResponse
     * instance.
     */
    public class Data {

        private List<Encourage> encourage;
        private int withdrawCoin;

        private boolean hasWithdraw;

        public List<Encourage> getEncourage() {
            return encourage;
        }

        public void setEncourage(List<Encourage> encourage) {
            this.encourage = encourage;
        }

        public int getWithdrawCoin() {
            return withdrawCoin;
        }

        public void setWithdrawCoin(int withdrawCoin) {
            this.withdrawCoin = withdrawCoin;
        }

        public boolean isHasWithdraw() {
            return hasWithdraw;
        }

        public void setHasWithdraw(boolean hasWithdraw) {
            this.hasWithdraw = hasWithdraw;
        }

        /**
         * The reader must sit at an object start. Keys may come in any order, and a missing key
         * leaves its field unchanged.
         */
        public void fromJson$44(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
            try {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    fromJsonField$44(gson, jsonReader, optimizedJsonReader.b(jsonReader));
                }
                jsonReader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * The while (true) loop never repeats: each known key returns, and each break jumps to
         * skipValue below. That path is taken when requireExpose is true, for key 74, and for any
         * unknown number.
         */
        protected void fromJsonField$44(Gson gson, JsonReader jsonReader, int fieldIndex) {
            try {
                while (true) {
                    boolean notNull = jsonReader.peek() != JsonToken.NULL;
                    if (_GsonUtil.requireExpose(gson)) {
                        break;
                    }
                    // Key 74 is tested for but has no field here, so its value is only skipped.
                    if (fieldIndex == 74) {
                        break;
                    }
                    if (fieldIndex == 93) {
                        if (notNull) {
                            // The value is read through Gson's Boolean adapter. Unboxing cannot
                            // meet null here because notNull already excludes a JSON null.
                            this.hasWithdraw = gson.getAdapter(Boolean.class).read(jsonReader).booleanValue();
                            return;
                        } else {
                            jsonReader.nextNull();
                            return;
                        }
                    }
                    if (fieldIndex == 237) {
                        if (notNull) {
                            // Read with the List<Encourage> adapter. A JSON null sets encourage to
                            // null, while withdrawCoin and hasWithdraw keep their old values on
                            // null.
                            this.encourage = (List) gson.getAdapter(new EncourageResponse$DataencourageTypeToken()).read(jsonReader);
                            return;
                        } else {
                            this.encourage = null;
                            jsonReader.nextNull();
                            return;
                        }
                    }
                    if (fieldIndex == 288) {
                        if (notNull) {
                            try {
                                // A value of 12 or "12" stores 12. A value such as 1.5 raises
                                // NumberFormatException, which is rewrapped as
                                // JsonSyntaxException.
                                this.withdrawCoin = jsonReader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                            return;
                        }
                    }
                    break;
                }
                // Consumes the whole value, nested ones included, so the object loop resumes at
                // the next key.
                jsonReader.skipValue();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        public void toJson$44(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
            try {
                jsonWriter.beginObject();
                toJsonBody$44(gson, jsonWriter, optimizedJsonWriter);
                jsonWriter.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Writes encourage, withdrawCoin and hasWithdraw under 237, 288 and 93, the numbers
         * fromJsonField$44 maps back. Key 74 is never written.
         */
        protected void toJsonBody$44(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
            try {
                // A List is never this Data object, so only requireExpose decides whether
                // encourage is written.
                if (this != this.encourage && !_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(jsonWriter, 237);
                    _GsonUtil.getTypeAdapter(gson, new EncourageResponse$DataencourageTypeToken(), this.encourage).write(jsonWriter, this.encourage);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(jsonWriter, 288);
                    jsonWriter.value(Integer.valueOf(this.withdrawCoin));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(jsonWriter, 93);
                    // Uses the boolean overload, so hasWithdraw is always written as true or
                    // false.
                    jsonWriter.value(this.hasWithdraw);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // T resolves to RuntimeException at each call, so the original exception escapes
            // unchanged. This copy is an instance method of the inner class rather than a static
            // one.
            throw (T) thrown;
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Same object loop as Data's, but each member goes to fromJsonField$178.
     */
    public void fromJson$178(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField$178(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void fromJsonField$178(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            // Only key 642 is handled here. Any other key, and any key while requireExpose is
            // true, is left to the inherited fromJsonField$30 to consume.
            if (_GsonUtil.requireExpose(gson) || fieldIndex != 642) {
                fromJsonField$30(gson, jsonReader, fieldIndex);
            } else if (notNull) {
                // The nested object goes through gson.getAdapter(Data.class), not through a direct
                // call to Data.fromJson$44.
                this.data = gson.getAdapter(Data.class).read(jsonReader);
            } else {
                this.data = null;
                jsonReader.nextNull();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$178(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody$178(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$178(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // Data and EncourageResponse are unrelated classes, so the identity test only compiles
            // with the cast. A Data is never the response itself, so only requireExpose decides.
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 642);
                _GsonUtil.getTypeAdapter(gson, Data.class, this.data).write(jsonWriter, this.data);
            }
            // Inherited members are written after data, inside the object toJson$178 opened.
            toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
