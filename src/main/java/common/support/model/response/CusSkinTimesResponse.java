/*
 * Reads and writes a response whose data member is an object of three counters, on top of
 * BaseResponse's JSON handling. The outer fromJsonField$113 reads index 642 into data through
 * Gson's adapter for the inner Data class, and hands other indexes to the inherited
 * fromJsonField$30. Data has its own read and write methods of the same shape: a member loop that
 * dispatches by index, and a body writer called between beginObject and endObject. On the write
 * side, the outer body writes data and then the base fields.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CusSkinTimesResponse extends BaseResponse {

    public Data data;


    /**
     * Declared as a non-static inner class, so in Java terms each Data instance is tied to an
     * enclosing CusSkinTimesResponse.
     */
    public class Data {

        public int times;
        public int adTimes;
        public int watchTimes;

        public void fromJson$101(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) {
            try {
                reader.beginObject();

                while (reader.hasNext()) {
                    this.fromJsonField$101(gson, reader, nameReader.b(reader));
                }

                reader.endObject();
            } catch (IOException e) {
                throw rethrow(e);
            }
        }

        /**
         * Runs at most once. Each counter branch returns after consuming its value, while index
         * 74, unknown indexes and a true requireExpose all break out to skipValue.
         */
        protected void fromJsonField$101(Gson gson, JsonReader reader, int index) {
            try {
                while (true) {
                    boolean hasValue = reader.peek() != JsonToken.NULL;
                    if (_GsonUtil.requireExpose(gson)) {
                        break;
                    }

                    if (index == 74) {
                        break;
                    }

                    if (index == 321) {
                        // A JSON null is consumed and times keeps its old value, which is 0 on a
                        // fresh Data. The same holds for the other two counters.
                        if (hasValue) {
                            try {
                                // Parse failures, such as 3.5 or a number past int range, are
                                // rethrown as JsonSyntaxException.
                                this.times = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }

                        return;
                    }

                    if (index == 418) {
                        if (hasValue) {
                            try {
                                this.adTimes = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }

                        return;
                    }

                    if (index == 526) {
                        if (hasValue) {
                            try {
                                this.watchTimes = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }

                        return;
                    }

                    break;
                }

                // Skips the whole value, even a nested object, so the member loop in fromJson$101
                // stays in step.
                reader.skipValue();
            } catch (IOException e) {
                throw rethrow(e);
            }
        }

        public void toJson$101(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
            try {
                writer.beginObject();
                this.toJsonBody$101(gson, writer, nameWriter);
                writer.endObject();
            } catch (IOException e) {
                throw rethrow(e);
            }
        }

        /**
         * Writes times, watchTimes, then adTimes, which is not declaration order.
         * fromJsonField$101 dispatches on each member's index, not its position, so the order does
         * not affect reading the data back.
         */
        protected void toJsonBody$101(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
            try {
                if (!_GsonUtil.requireExpose(gson)) {
                    nameWriter.b(writer, 321);
                    writer.value((long) this.times);
                }

                if (!_GsonUtil.requireExpose(gson)) {
                    nameWriter.b(writer, 526);
                    writer.value((long) this.watchTimes);
                }

                if (!_GsonUtil.requireExpose(gson)) {
                    nameWriter.b(writer, 418);
                    writer.value((long) this.adTimes);
                }
            } catch (IOException e) {
                throw rethrow(e);
            }
        }
    }

    public void fromJson$113(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) {
        try {
            reader.beginObject();

            while (reader.hasNext()) {
                this.fromJsonField$113(gson, reader, nameReader.b(reader));
            }

            reader.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$113(Gson gson, JsonReader reader, int index) {
        try {
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // When requireExpose reports true, even index 642 goes to the inherited handler.
            if (!_GsonUtil.requireExpose(gson) && index == 642) {
                if (hasValue) {
                    // Builds Data through Gson's adapter for the inner class, which reads the
                    // nested object in full.
                    this.data = gson.getAdapter(Data.class).read(reader);
                } else {
                    this.data = null;
                    reader.nextNull();
                }

            } else {
                this.fromJsonField$30(gson, reader, index);
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void toJson$113(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$113(gson, writer, nameWriter);
            writer.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$113(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 642);
                Data value = this.data;
                // The adapter is picked from Data.class and the current value, and it writes the
                // nested object as the value of the name just written.
                _GsonUtil.getTypeAdapter(gson, Data.class, value).write(writer, value);
            }

            // Base fields are written after data, in the same open object.
            this.toJsonBody$30(gson, writer, nameWriter);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
