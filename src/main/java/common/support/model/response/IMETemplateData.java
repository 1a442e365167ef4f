/*
 * Holds one template payload of banner links, an image list, several int flags, a word and a list
 * of sensitive words, and converts it to and from JSON with streaming Gson calls. fromJson$193
 * opens the object and passes each entry to fromJsonField$193, which picks the target field by
 * integer code and skips codes it does not know. toJson$193 wraps toJsonBody$193, which writes the
 * eight fields in a fixed order. It has no parent class to delegate to, so reading and writing end
 * here.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.share.bean.IMEExpressionData;

import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class IMETemplateData {

    public String bannerImageUrl;

    public String bannerRedirectUrl;

    /**
     * Set only from a JSON number or numeric string; a JSON null leaves it at its current value, 0
     * for a new object.
     */
    public int emptyType;

    /**
     * Declared as ArrayList, so the matching TypeToken names ArrayList and the value read can be
     * assigned here without a cast.
     */
    public ArrayList<IMEExpressionData> images;

    public int shouldPromptTemplate;

    public int shouldSearchCorpus;

    public String imgWord;

    public List<String> sensitiveWords;

    public void fromJson$193(Gson gson, JsonReader reader, _OptimizedJsonReader is) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$193(gson, reader, is.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$193(Gson gson, JsonReader reader, int _field) {
        try {
            // Peeked once up front; peek does not consume, so each branch still reads its own
            // value.
            boolean _isNull = reader.peek() == JsonToken.NULL;
            // When requireExpose is true, every value is discarded and no field changes.
            if (!_GsonUtil.requireExpose(gson)) {
                if (_field == 129) {
                    if (!_isNull) {
                        try {
                            // nextInt also takes integral doubles and numeric strings: 3.0 or "7"
                            // give 3 and 7, while 3.5 throws NumberFormatException.
                            this.shouldPromptTemplate = reader.nextInt();
                        } catch (NumberFormatException e) {
                            // Rewrapped so a bad number reaches callers as Gson's
                            // JsonSyntaxException rather than a bare NumberFormatException.
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // Only consumes the null; the int field keeps its previous value because a
                        // primitive cannot hold null.
                        reader.nextNull();
                    }
                } else if (_field == 144) {
                    if (!_isNull) {
                        try {
                            this.shouldSearchCorpus = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                } else if (_field == 160) {
                    if (!_isNull) {
                        // A null value resets the list to null, unlike the int codes, which leave
                        // their field untouched.
                        this.sensitiveWords = gson.getAdapter(new IMETemplateDatasensitiveWordsTypeToken()).read(reader);
                    } else {
                        this.sensitiveWords = null;
                        reader.nextNull();
                    }
                } else if (_field == 267) {
                    if (!_isNull) {
                        try {
                            this.emptyType = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                } else if (_field == 425) {
                    if (!_isNull) {
                        JsonToken p = reader.peek();
                        if (p != JsonToken.BOOLEAN) {
                            // nextString also accepts a number token, so 12 becomes "12"; it
                            // throws on a boolean, which is why that case is converted separately.
                            bannerImageUrl = reader.nextString();
                        } else {
                            // A JSON true becomes the string "true".
                            bannerImageUrl = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        bannerImageUrl = null;
                        reader.nextNull();
                    }
                } else if (_field == 569) {
                    if (!_isNull) {
                        // The TypeToken carries the IMEExpressionData element type that
                        // ArrayList.class alone would lose.
                        this.images = gson.getAdapter(new IMETemplateDataimagesTypeToken()).read(reader);
                    } else {
                        this.images = null;
                        reader.nextNull();
                    }
                } else if (_field == 581) {
                    if (!_isNull) {
                        JsonToken p = reader.peek();
                        if (p != JsonToken.BOOLEAN) {
                            imgWord = reader.nextString();
                        } else {
                            imgWord = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        imgWord = null;
                        reader.nextNull();
                    }
                } else if (_field == 667) {
                    if (!_isNull) {
                        JsonToken p = reader.peek();
                        if (p != JsonToken.BOOLEAN) {
                            bannerRedirectUrl = reader.nextString();
                        } else {
                            bannerRedirectUrl = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        bannerRedirectUrl = null;
                        reader.nextNull();
                    }
                } else {
                    // Unknown codes are skipped so extra keys in the payload do not break parsing.
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void toJson$193(Gson gson, JsonWriter writer, _OptimizedJsonWriter os) {
        try {
            writer.beginObject();
            toJsonBody$193(gson, writer, os);
            // endObject closes the object even when requireExpose suppressed every field, leaving
            // {} in the output.
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$193(Gson gson, JsonWriter writer, _OptimizedJsonWriter os) {
        try {
            if ((Object) this != this.bannerImageUrl) {
                if (!_GsonUtil.requireExpose(gson)){
                    os.b(writer, 425);
                    writer.value(this.bannerImageUrl);
                }
            }
            if ((Object) this != this.bannerRedirectUrl) {
                if (!_GsonUtil.requireExpose(gson)){
                    os.b(writer, 667);
                    writer.value(this.bannerRedirectUrl);
                }
            }
            // Int fields have no null check and are written on every call unless requireExpose is
            // true.
            if (!_GsonUtil.requireExpose(gson)){
                os.b(writer, 267);
                writer.value(Integer.valueOf(this.emptyType));
            }
            if ((Object) this != this.images) {
                if (!_GsonUtil.requireExpose(gson)){
                    os.b(writer, 569);
                    IMETemplateDataimagesTypeToken token = new IMETemplateDataimagesTypeToken();
                    // The adapter lookup also gets the current list value, and is reached even
                    // when images is null.
                    _GsonUtil.getTypeAdapter(gson, token, this.images).write(writer, this.images);
                }
            }
            if (this != this.sensitiveWords) {
                if (!_GsonUtil.requireExpose(gson)){
                    os.b(writer, 160);
                    IMETemplateDatasensitiveWordsTypeToken token = new IMETemplateDatasensitiveWordsTypeToken();
                    _GsonUtil.getTypeAdapter(gson, token, this.sensitiveWords).write(writer, this.sensitiveWords);
                }
            }
            if (!_GsonUtil.requireExpose(gson)){
                os.b(writer, 129);
                writer.value(Integer.valueOf(this.shouldPromptTemplate));
            }
            if (!_GsonUtil.requireExpose(gson)){
                os.b(writer, 144);
                writer.value(Integer.valueOf(this.shouldSearchCorpus));
            }
            if ((Object) this != this.imgWord) {
                if (!_GsonUtil.requireExpose(gson)){
                    os.b(writer, 581);
                    // imgWord is written last, after the two int flags, so output order differs
                    // from declaration order.
                    writer.value(this.imgWord);
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions from the JSON stream without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
