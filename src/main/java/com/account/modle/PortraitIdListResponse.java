/*
 * Reads and writes a response whose own field is a list of PortraitId records, and hands the
 * remaining keys to the BaseResponse methods. fromJson$169 opens the object and passes each
 * integer key to fromJsonField$169. That method fills data through Gson's adapter for the list
 * type captured by PortraitIdListResponsedataTypeToken, or delegates to fromJsonField$30.
 * toJson$169 wraps toJsonBody$169, which writes data and then the base fields. PortraitId follows
 * the same read, dispatch and write pattern for one element, and all methods rethrow failures
 * unchanged through sneakyThrow.
 */
package com.account.modle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PortraitIdListResponse extends BaseResponse {

    /**
     * Stays null on a fresh object when the key is absent, and a JSON null sets it back to null.
     */
    public List<PortraitId> data;

    /**
     * Expects the reader before the opening brace and stops at the matching closing brace. Each
     * key handler must consume exactly one value, or endObject fails.
     */
    public void fromJson$169(Gson gson, JsonReader reader, _OptimizedJsonReader optReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                int key = optReader.b(reader);
                fromJsonField$169(gson, reader, key);
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void fromJsonField$169(Gson gson, JsonReader reader, int key) {
        try {
            // Peeked without consuming, so the list adapter or nextNull still sees the same token.
            boolean jsonNotNull = reader.peek() != JsonToken.NULL;

            if (!_GsonUtil.requireExpose(gson)
                    && key == 642) { // data

                if (jsonNotNull) {
                    {
                        // A new token instance is made on each call, but it still matches earlier
                        // lookups because TypeToken equality compares the captured type. Each
                        // element is then read by the adapter Gson resolves for PortraitId.
                        TypeAdapter<List<PortraitId>> adapter = gson.getAdapter(new PortraitIdListResponsedataTypeToken());
                        this.data = adapter.read(reader);
                    }
                } else {
                    // A JSON null replaces any earlier list with null, and the token must still be
                    // consumed so the next key can be read.
                    this.data = null;
                    reader.nextNull();
                }
                return;
            }

            // try base model field
            fromJsonField$30(gson, reader, key);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void toJson$169(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
        try {
            writer.beginObject();
            toJsonBody$169(gson, writer, optWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void toJsonBody$169(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
        try {
            if (this != data && !_GsonUtil.requireExpose(gson)) { // data
                optWriter.b(writer, 642);
                // Both the declared list type and the current value are passed to
                // _GsonUtil.getTypeAdapter to obtain the writing adapter. data is written before
                // the base fields, and when requireExpose returns true only the base fields are
                // written.
                _GsonUtil.getTypeAdapter(gson, new PortraitIdListResponsedataTypeToken(), this.data).write(writer, this.data);
            }

            // base model
            toJsonBody$30(gson, writer, optWriter);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The caught throwable is thrown unchanged and unwrapped, including a checked IOException
        // from the reader, because the unchecked cast is erased.
        throw (T) thrown;
    }

    /**
     * Declared as a non-static inner class, so creating one in Java code requires an enclosing
     * instance, as in response.new PortraitId().
     */
    public class PortraitId {

        /**
         * On a JSON null the int fields keep their earlier value, while the string fields are set
         * to null.
         */
        public int id;
        public String name;
        public String imageUrl;
        public int type;
        public String getCondition;
        public String effectiveTime;
        public String remarks;
        public int obtainStatus;
        public int useStatus;

        /**
         * Uses the same loop as the outer class. It calls the enclosing class's private static
         * sneakyThrow, which an inner class is allowed to access.
         */
        public void fromJson$124(Gson gson, JsonReader reader, _OptimizedJsonReader optReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    int key = optReader.b(reader);
                    fromJsonField$124(gson, reader, key);
                }
                reader.endObject();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        protected void fromJsonField$124(Gson gson, JsonReader reader, int key) {
            try {
                // Computed once. Each branch uses it before moving the reader, and the string
                // branches then peek again to tell boolean tokens apart.
                boolean jsonNotNull = reader.peek() != JsonToken.NULL;

                // As in the outer class, when requireExpose returns true every branch is bypassed,
                // so the key ends at skipValue and no field is set.
                if (!_GsonUtil.requireExpose(gson)
                        && key == 24) { // useStatus

                    if (jsonNotNull) {
                        try {
                            // nextInt turns both 3 and "3" into 3. A value of 3.5 raises
                            // NumberFormatException, which is rethrown as JsonSyntaxException.
                            this.useStatus = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null still has to be consumed, and useStatus keeps its earlier value,
                        // which is 0 on a fresh object.
                        reader.nextNull();
                    }
                    return;
                }

                if (!_GsonUtil.requireExpose(gson)
                        && key == 204) { // id

                    if (jsonNotNull) {
                        try {
                            this.id = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    return;
                }

                if (!_GsonUtil.requireExpose(gson)
                        && key == 274) { // effectiveTime

                    if (jsonNotNull) {
                        // A boolean token is stored as "true" or "false", and a number is stored
                        // as its literal text.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.effectiveTime = reader.nextString();
                        } else {
                            this.effectiveTime = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        // Unlike the int fields, a null replaces any earlier effectiveTime.
                        this.effectiveTime = null;
                        reader.nextNull();
                    }
                    return;
                }

                if (!_GsonUtil.requireExpose(gson)
                        && key == 354) { // remarks

                    if (jsonNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.remarks = reader.nextString();
                        } else {
                            this.remarks = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.remarks = null;
                        reader.nextNull();
                    }
                    return;
                }

                if (!_GsonUtil.requireExpose(gson)
                        && key == 443) { // getCondition

                    if (jsonNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.getCondition = reader.nextString();
                        } else {
                            this.getCondition = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.getCondition = null;
                        reader.nextNull();
                    }
                    return;
                }

                if (!_GsonUtil.requireExpose(gson)
                        && key == 487) { // name

                    if (jsonNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.name = reader.nextString();
                        } else {
                            this.name = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.name = null;
                        reader.nextNull();
                    }
                    return;
                }

                if (!_GsonUtil.requireExpose(gson)
                        && key == 523) { // imageUrl

                    if (jsonNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.imageUrl = reader.nextString();
                        } else {
                            this.imageUrl = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.imageUrl = null;
                        reader.nextNull();
                    }
                    return;
                }

                if (!_GsonUtil.requireExpose(gson)
                        && key == 556) { // type

                    if (jsonNotNull) {
                        try {
                            this.type = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    return;
                }

                if (!_GsonUtil.requireExpose(gson)
                        && key == 669) { // obtainStatus

                    if (jsonNotNull) {
                        try {
                            this.obtainStatus = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    return;
                }

                // The value of an unknown key is skipped in full, nested values included, so the
                // reader lands on the next key. Unlike the outer class, there is no base handler
                // to delegate to.
                reader.skipValue();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Wraps the members written by toJsonBody$124 in braces, producing one complete element
         * object.
         */
        public void toJson$124(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
            try {
                writer.beginObject();
                toJsonBody$124(gson, writer, optWriter);
                writer.endObject();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        protected void toJsonBody$124(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
            try {
                // Members are written in the order id, name, imageUrl, type, getCondition,
                // effectiveTime, remarks, obtainStatus, useStatus. This differs from the key order
                // tested when reading. The int fields appear even when unset, as 0.
                if (!_GsonUtil.requireExpose(gson)) { // id
                    optWriter.b(writer, 204);
                    writer.value(Integer.valueOf(id));
                }

                if ((Object) this != name && !_GsonUtil.requireExpose(gson)) { // name
                    optWriter.b(writer, 487);
                    writer.value(name);
                }

                if ((Object) this != imageUrl && !_GsonUtil.requireExpose(gson)) { // imageUrl
                    optWriter.b(writer, 523);
                    writer.value(imageUrl);
                }

                if (!_GsonUtil.requireExpose(gson)) { // type
                    optWriter.b(writer, 556);
                    writer.value(Integer.valueOf(type));
                }

                if ((Object) this != getCondition && !_GsonUtil.requireExpose(gson)) { // getCondition
                    optWriter.b(writer, 443);
                    writer.value(getCondition);
                }

                if ((Object) this != effectiveTime && !_GsonUtil.requireExpose(gson)) { // effectiveTime
                    optWriter.b(writer, 274);
                    writer.value(effectiveTime);
                }

                if ((Object) this != remarks && !_GsonUtil.requireExpose(gson)) { // remarks
                    optWriter.b(writer, 354);
                    writer.value(remarks);
                }

                if (!_GsonUtil.requireExpose(gson)) { // obtainStatus
                    optWriter.b(writer, 669);
                    writer.value(Integer.valueOf(obtainStatus));
                }

                if (!_GsonUtil.requireExpose(gson)) { // useStatus
                    optWriter.b(writer, 24);
                    writer.value(Integer.valueOf(useStatus));
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

}
