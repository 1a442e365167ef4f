/*
 * Reads and writes a response carrying an inner Data object with an inspireStatus int and a
 * redPacketAmount float. The outer fromJson$47 and toJson$47 handle the data member under id 642
 * and hand every other member to the inherited fromJsonField$30 and toJsonBody$30. Data has its
 * own fromJson$217 and toJson$217, which handle ids 222 and 341. At both levels each JSON name is
 * turned into an int id through optimizedReader before dispatch, and neither level sets its own
 * fields when requireExpose returns true.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class InspireStatusResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing InspireStatusResponse.
     */
    public class Data{
        public int inspireStatus;  //状态
        public float redPacketAmount; //领取金额

        public void fromJson$217(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$217(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        protected void fromJsonField$217(Gson gson, JsonReader reader, int fieldId) {
            try {
                // True unless the next value is a JSON null.
                boolean completed = reader.peek() != JsonToken.NULL;

                // When requireExpose is true, both known ids fall through to skipValue, so neither
                // field is set.
                if (!_GsonUtil.requireExpose(gson)) {
                    if (fieldId == 222) {
                        if (completed) {
                            try {
                                // nextInt rejects a value such as 3.5 with NumberFormatException,
                                // which is rewrapped here as JsonSyntaxException.
                                inspireStatus = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            // On null the field keeps its current value (0 for a new Data), unlike
                            // the outer data member, which is reset to null.
                            reader.nextNull();
                        }
                        // Returns so the value is not passed to skipValue below as well.
                        return;
                    }
                    if (fieldId == 341) {
                        if (completed) {
                            // The Float adapter's result is unboxed into the primitive field.
                            redPacketAmount = gson.getAdapter(Float.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        return;
                    }
                }
                // Unknown ids, and every id when requireExpose is true, are skipped whole, nested
                // objects included.
                reader.skipValue();
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        public void toJson$217(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$217(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        protected void toJsonBody$217(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                // Both primitive fields are written whenever requireExpose is false, so a fresh
                // Data writes inspireStatus as 0.
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 222);
                    writer.value(Integer.valueOf(inspireStatus));
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 341);
                    // Boxed so the value can be passed to the adapter lookup and the write call.
                    Float amount = redPacketAmount;
                    _GsonUtil.getTypeAdapter(gson, float.class, amount).write(writer, amount);
                }
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        // Rethrows any throwable, checked ones included, without declaring it
        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public void fromJson$47(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            // Each pass reads one name, converts it to an id, and lets fromJsonField$47 consume
            // exactly its value.
            while (reader.hasNext()) {
                fromJsonField$47(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$47(Gson gson, JsonReader reader, int fieldId) {
        try {
            boolean completed;

            if (reader.peek() != JsonToken.NULL) {
                completed = true;
            } else {
                completed = false;
            }

            if (_GsonUtil.requireExpose(gson)) {
                fromJsonField$30(gson, reader, fieldId);
            } else if (fieldId == 642) {
                if (completed) {
                    // The nested object is read by the adapter Gson has for Data.
                    data = gson.getAdapter(Data.class).read(reader);
                } else {
                    // Unlike Data's fields, a null here clears data before the null token is
                    // consumed.
                    data = null;
                    reader.nextNull();
                }
            } else {
                fromJsonField$30(gson, reader, fieldId);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$47(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$47(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$47(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // data is written before the inherited members, under the same id 642 that
            // fromJsonField$47 reads it by.
            if ((Object) this != this.data &&
                    !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                _GsonUtil.getTypeAdapter(gson, Data.class, this.data).write(writer, data);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
