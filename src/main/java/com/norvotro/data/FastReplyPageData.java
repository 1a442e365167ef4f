/*
 * Holds one quick-reply phrase group: a group name, a list of phrase strings and a canAdd flag.
 * Besides the accessors, it has streaming Gson read and write methods keyed by integer field
 * indices. fromJson$239 opens the object and passes each member, with the index obtained from
 * optimizedJsonReader, to fromJsonField$239. toJson$239 wraps toJsonBody$239 in an object. Any
 * exception, checked or not, is rethrown unchanged through rethrow$.
 */
package com.norvotro.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

@SuppressWarnings("unused") public class FastReplyPageData {
    private boolean canAdd;
    private String phraseGroup;
    private List<String> phraseContents;

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public String getPhraseGroup() {
        return phraseGroup;
    }

    public void setPhraseGroup(String phraseGroup) {
        this.phraseGroup = phraseGroup;
    }

    public List<String> getPhraseContents() {
        return phraseContents;
    }

    public void setPhraseContents(List<String> phraseContents) {
        this.phraseContents = phraseContents;
    }

    /**
     * Expects the reader to be at the start of an object; each call to fromJsonField$239 must
     * consume exactly one value, or hasNext and endObject fall out of step.
     */
    public void fromJson$239(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            reader.beginObject();
            while(reader.hasNext()) {
                fromJsonField$239(gson, reader, optimizedJsonReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // fieldIndex is the optimizer's index for the field name
    protected void fromJsonField$239(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // Peeks once up front because each branch below consumes the value and could no longer
            // check for null afterwards.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When requireExpose is true every value is skipped, so all fields keep the values
            // they had before the read.
            if (_GsonUtil.requireExpose(gson)) {
                reader.skipValue();
            } else {
                // Index 131 is the one toJsonBody$239 writes for canAdd; a JSON null leaves canAdd
                // unchanged, whereas the other two fields are reset to null.
                if (fieldIndex == 131) {
                    if (notNull) {
                        this.canAdd = (gson.getAdapter(Boolean.class)).read(reader);
                    } else {
                        reader.nextNull();
                    }
                } else if (fieldIndex == 175) {
                    if (notNull) {
                        // The TypeToken subclass carries the full List<String> type, so Gson picks
                        // an adapter that reads string elements.
                        this.phraseContents = gson.getAdapter(new FastReplyPageDataphraseContentsTypeToken()).read(reader);
                    } else {
                        this.phraseContents = null;
                        reader.nextNull();
                    }
                } else if (fieldIndex == 693) {
                    if (notNull) {
                        // A boolean is accepted and stored as its text, for example true becomes
                        // "true"; a number is also returned as text by nextString.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.phraseGroup = reader.nextString();
                        } else {
                            this.phraseGroup = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.phraseGroup = null;
                        reader.nextNull();
                    }
                } else {
                    // Indices not listed here are skipped, so unknown JSON members are ignored.
                    reader.skipValue();
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$239(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            writer.beginObject();
            toJsonBody$239(gson, writer, optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$239(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // A String can never be this object, so only requireExpose decides; a null phraseGroup
            // is written as JSON null by JsonWriter.value.
            if ((Object) this != this.phraseGroup && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 693);
                writer.value(this.phraseGroup);
            }

            // Members are written as phraseGroup, canAdd, phraseContents; reading matches by
            // index, so this order does not have to match the JSON.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 131);
                writer.value(this.canAdd);
            }

            if (this != this.phraseContents && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 175);
                _GsonUtil
                        .getTypeAdapter(gson, new FastReplyPageDataphraseContentsTypeToken(), this.phraseContents)
                        .write(writer, this.phraseContents);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Casting to the type parameter T lets a checked exception such as IOException escape without
     * being declared, and the RuntimeException return type lets callers write throw rethrow$(...)
     * so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
