/*
 * Holds six text values for a catalogue entry: author, title, image link, jump link, status and
 * id. They are converted to and from JSON through Gson streaming calls, and the class also
 * implements Serializable, so the same String fields go through Java serialization. fromJson$104
 * loops over the object's entries, passing each int key from the reader helper to
 * fromJsonField$104, which assigns the matching String or skips the value. toJson$104 wraps
 * toJsonBody$104, which writes the six fields. Both directions check _GsonUtil.requireExpose and
 * send failures out through rethrow.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class NovelBean implements Serializable {

    /**
     * All six members are Strings with plain accessors and no fallbacks, so a null from JSON or a
     * setter is returned as null.
     */
    private String author;
    private String title;
    private String imgUrl;
    private String jumpUrl;
    private String status;
    private String id;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads one JSON object into this instance in place: absent keys keep their current values,
     * and a repeated key overwrites the earlier one. Each loop pass hands one int key to
     * fromJsonField$104, which consumes exactly one value, keeping hasNext and endObject aligned.
     */
    @SuppressWarnings("unchecked")
    public void fromJson$104(Gson gson, JsonReader $jsonReader, _OptimizedJsonReader $jsonReaderOpt) {
        try {
            $jsonReader.beginObject();
            while ($jsonReader.hasNext()) {
                int $fieldNumber = $jsonReaderOpt.b($jsonReader);
                fromJsonField$104(gson, $jsonReader, $fieldNumber);
            }
            $jsonReader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * All six branches sit under one requireExpose check and are tried in ascending key order.
     * Since every member is a String, each branch has the same shape: convert the value to text,
     * clear the member on null, then return.
     */
    @SuppressWarnings("unchecked")
    protected void fromJsonField$104(Gson gson, JsonReader $jsonReader, int $fieldNumber) {
        try {
            boolean isNotNull = $jsonReader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if ($fieldNumber == 132 /* title */) {
                    if (isNotNull) {
                        // nextString covers strings and numbers, so {"id": 42} stores "42".
                        // Booleans would be rejected there, so {"status": true} goes through
                        // nextBoolean and stores "true".
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            title = $jsonReader.nextString();
                        } else {
                            title = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        // Setting the member to null discards an earlier value; nextNull then
                        // consumes the token so the reader advances.
                        title = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
                if ($fieldNumber == 204 /* id */) {
                    if (isNotNull) {
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            id = $jsonReader.nextString();
                        } else {
                            id = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        id = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
                if ($fieldNumber == 224 /* status */) {
                    if (isNotNull) {
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            status = $jsonReader.nextString();
                        } else {
                            status = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        status = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
                if ($fieldNumber == 293 /* author */) {
                    if (isNotNull) {
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            author = $jsonReader.nextString();
                        } else {
                            author = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        author = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
                if ($fieldNumber == 604 /* jumpUrl */) {
                    if (isNotNull) {
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            jumpUrl = $jsonReader.nextString();
                        } else {
                            jumpUrl = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        jumpUrl = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
                if ($fieldNumber == 715 /* imgUrl */) {
                    if (isNotNull) {
                        if ($jsonReader.peek() != JsonToken.BOOLEAN) {
                            imgUrl = $jsonReader.nextString();
                        } else {
                            imgUrl = Boolean.toString($jsonReader.nextBoolean());
                        }
                    } else {
                        imgUrl = null;
                        $jsonReader.nextNull();
                    }
                    return;
                }
            }

            // Unknown keys, and every key when requireExpose is true, land here. The whole value
            // is skipped, including nested arrays or objects.
            $jsonReader.skipValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Puts the braces around toJsonBody$104's output; IOExceptions from the writer pass through
     * rethrow unchanged.
     */
    @SuppressWarnings("unchecked")
    public void toJson$104(Gson gson, JsonWriter $jsonWriter, _OptimizedJsonWriter $jsonWriterOpt) {
        try {
            $jsonWriter.beginObject();
            toJsonBody$104(gson, $jsonWriter, $jsonWriterOpt);
            $jsonWriter.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes author, title, imgUrl, jumpUrl, status and id in that order, each only when
     * requireExpose is false. The read side dispatches by key number, not by position, so this
     * order need not match fromJsonField$104's.
     */
    @SuppressWarnings("unchecked")
    protected void toJsonBody$104(Gson gson, JsonWriter $jsonWriter, _OptimizedJsonWriter $jsonWriterOpt) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 293 /* author */);
                $jsonWriter.value(author);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 132 /* title */);
                $jsonWriter.value(title);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 715 /* imgUrl */);
                $jsonWriter.value(imgUrl);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 604 /* jumpUrl */);
                $jsonWriter.value(jumpUrl);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 224 /* status */);
                $jsonWriter.value(status);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                $jsonWriterOpt.b($jsonWriter, 204 /* id */);
                $jsonWriter.value(id);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows the original Throwable through an erased generic cast. The RuntimeException
        // result is never produced and only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
