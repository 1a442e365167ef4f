/*
 * Holds the status and error fields shared by server replies and reads and writes them with Gson's
 * streaming reader and writer. fromJson$30 walks one JSON object and passes each entry, as the int
 * from optimizedJsonReader.b, to fromJsonField$30. That method matches the int against one fixed
 * number per field and skips the value when none matches. toJson$30 wraps toJsonBody$30 in braces.
 * Subclasses call fromJsonField$30 and toJsonBody$30 directly for entries they do not own, so both
 * methods must keep working on a reader or writer that is already inside an object.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Describe:数据返回基类
 */
public class BaseResponse{
    /**
     * Written on every serialization, even when it is 0, because primitive fields get no null
     * check.
     */
    protected int code;
    protected String message;
    private String error_code;
    private String error_reason;
    private String reason;
    private boolean status;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void fromJson$30(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();

            // The loop relies on each fromJsonField$30 call consuming exactly one value; otherwise
            // the next iteration would begin partway through an entry.
            while (jsonReader.hasNext()) {
                this.fromJsonField$30(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }

            jsonReader.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void fromJsonField$30(Gson gson, JsonReader in, int fieldNumberToSkip) {
        try {
            // On JSON null, the String fields are reset to null, while code and status keep their
            // current values.
            boolean skip = in.peek() == JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 162) {
                    if (!skip) {
                        // A JSON boolean is stored as its text, so true becomes "true"; any other
                        // token goes through nextString, which returns a number such as 5 as "5".
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.message = in.nextString();
                        } else {
                            this.message = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.message = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 314) {
                    if (!skip) {
                        try {
                            // nextInt also accepts a quoted number such as "12"; a value like 1.5,
                            // or text that is not a number, raises NumberFormatException, which is
                            // reported as JsonSyntaxException.
                            this.code = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // Null leaves code unchanged rather than resetting it to 0.
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 119) {
                    if (!skip) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.error_code = in.nextString();
                        } else {
                            this.error_code = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.error_code = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 191) {
                    if (!skip) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.error_reason = in.nextString();
                        } else {
                            this.error_reason = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.error_reason = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 359) {
                    if (!skip) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.reason = in.nextString();
                        } else {
                            this.reason = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.reason = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 224) {
                    if (!skip) {
                        // skip is false here, so the adapter's result is not null, and unboxing it
                        // into the primitive status cannot fail on null.
                        this.status = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }

                    return;
                }
            }

            // Reached for any unmatched number, and for every entry when requireExpose reports
            // true, because each branch above runs only when it reports false.
            in.skipValue();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void toJson$30(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();

            this.toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);

            jsonWriter.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void toJsonBody$30(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                // code and status are always written, while each String field is left out when
                // null, so a reader sees it as absent rather than null.
                optimizedJsonWriter.b(jsonWriter, 314);
                jsonWriter.value(Integer.valueOf(this.code));
            }
            if (this.message != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 162);
                jsonWriter.value(this.message);
            }

            if (this.error_code != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 119);
                jsonWriter.value(this.error_code);
            }

            if (this.error_reason != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 191);
                jsonWriter.value(this.error_reason);
            }

            if (this.reason != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 359);
                jsonWriter.value(this.reason);
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 224);
                jsonWriter.value(this.status);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
