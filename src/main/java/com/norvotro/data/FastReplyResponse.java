/*
 * Server response for quick-reply phrases: it extends BaseResponse and adds a data field whose
 * hotPhrase list holds FastReplyPageData groups. It uses the same streaming pattern as the data
 * classes. fromJson$223 reads each member by index and handles index 642 itself, passing every
 * other member to the inherited fromJsonField$30. toJsonBody$223 writes data first and then the
 * base fields through toJsonBody$30, so both end up in the single object that toJson$223 opens.
 * The nested FastReplyResponseData reads and writes only hotPhrase, under index 47.
 */
package com.norvotro.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

@SuppressWarnings("unused") public class FastReplyResponse extends BaseResponse {
    /**
     * Stays null until a read finds a non-null value for index 642.
     */
    public FastReplyResponseData data;

    /**
     * Same contract as the other fromJson methods: the reader must be at an object start, and each
     * member is consumed by one call to fromJsonField$223.
     */
    public void fromJson$223(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            reader.beginObject();
            while(reader.hasNext()) {
                fromJsonField$223(gson, reader, optimizedJsonReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // fieldIndex is the optimizer's index for the field name; unknown fields go to the base class
    protected void fromJsonField$223(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When requireExpose is true, index 642 also goes to fromJsonField$30, so the
            // inherited method decides what happens to every member in that case.
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (notNull) {
                    // Gson chooses the adapter for FastReplyResponseData, which may be any adapter
                    // registered with that Gson instance.
                    this.data = gson.getAdapter(FastReplyResponseData.class).read(reader);
                } else {
                    this.data = null;
                    reader.nextNull();
                }
            } else {
                // The inherited method must consume the value itself, or the object loop in
                // fromJson$223 falls out of step.
                fromJsonField$30(gson, reader, fieldIndex);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public void toJson$223(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            writer.beginObject();
            toJsonBody$223(gson, writer, optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$223(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // The cast comparison always holds because data can never be this object, so only
            // requireExpose gates writing data.
            if ((Object) this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 642);
                Class<FastReplyResponseData> dataClass = FastReplyResponseData.class;
                FastReplyResponseData data = this.data;
                _GsonUtil.getTypeAdapter(gson, dataClass, data).write(writer, data);
            }
            // The base fields are written even when requireExpose suppresses data, and they follow
            // data inside the same object.
            toJsonBody$30(gson, writer, optimizedJsonWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Payload of the response; its only field is the list of phrase groups.
     */
    public static class FastReplyResponseData {
        public List<FastReplyPageData> hotPhrase;

        public void fromJson$149(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) {
            try {
                reader.beginObject();
                while(reader.hasNext()) {
                    fromJsonField$149(gson, reader, optimizedJsonReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * With no base class to delegate to, every index other than 47, and every member when
         * requireExpose is true, is skipped.
         */
        protected void fromJsonField$149(Gson gson, JsonReader reader, int fieldIndex) {
            try {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (!_GsonUtil.requireExpose(gson) && fieldIndex == 47) {
                    if (notNull) {
                        // The TypeToken subclass keeps the element type, so each list entry is
                        // read as a FastReplyPageData.
                        this.hotPhrase = gson.getAdapter(new FastReplyResponse$FastReplyResponseDatahotPhraseTypeToken()).read(reader);
                    } else {
                        this.hotPhrase = null;
                        reader.nextNull();
                    }
                } else {
                    reader.skipValue();
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        public void toJson$149(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
            try {
                writer.beginObject();
                toJsonBody$149(gson, writer, optimizedJsonWriter);
                writer.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        protected void toJsonBody$149(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
            try {
                // The list can never be this object, so only requireExpose decides whether
                // hotPhrase is written.
                if (this != this.hotPhrase && !_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 47);
                    _GsonUtil
                            .getTypeAdapter(gson, new FastReplyResponse$FastReplyResponseDatahotPhraseTypeToken(), this.hotPhrase)
                            .write(writer, this.hotPhrase);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Same undeclared rethrow as in the outer class; it is repeated here because that helper
         * is private to FastReplyResponse.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
