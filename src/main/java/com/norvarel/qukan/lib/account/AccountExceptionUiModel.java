/*
 * Holds an account error code and message, and reads or writes them as a JSON object with
 * hand-written Gson streaming methods. fromJson$145 opens the object and passes each member to
 * fromJsonField$145, keyed by the int that optimizedJsonReader returns for it. toJson$145 wraps
 * toJsonBody$145 in the same way. When _GsonUtil.requireExpose(gson) is true, every member is
 * skipped on read and nothing is written, which leaves an empty object. Any throwable is rethrown
 * unchanged through sneakyThrow.
 */
package com.norvarel.qukan.lib.account;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class AccountExceptionUiModel {
    /**
     * 错误code
     */
    private int code;
    /**
     * 提示信息
     */
    private String msg;

    /**
     * Fills both fields through the setters; msg may be null.
     */
    public static AccountExceptionUiModel create(int code, String msg) {
        AccountExceptionUiModel model = new AccountExceptionUiModel();
        model.setCode(code);
        model.setMsg(msg);
        return model;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void fromJson$145(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Each member is dispatched by the int the optimized reader yields, and any index
                // that is not handled falls through to skipValue, so extra keys are ignored.
                fromJsonField$145(gson, reader, optimizedJsonReader.b(reader));
            }
            reader.endObject();
            return;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 314 and 640 are the optimizer's field indices for "code" and "msg"
    protected void fromJsonField$145(Gson gson, JsonReader reader, int fieldIndex) {
        boolean notNull;
        try {
            // A JSON null is consumed with nextNull. For code this keeps the previous value, 0 on
            // a fresh object, while msg is set to null.
            notNull = reader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldIndex == 314) {
                    if (notNull) {
                        try {
                            this.code = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            // A value such as 1.5 or "abc" makes nextInt throw
                            // NumberFormatException, which is reported as a Gson syntax error.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                } else if (fieldIndex == 640) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.msg = reader.nextString();
                            return;
                        }
                        // A boolean token is kept as its text, so true is stored as "true";
                        // numbers and strings are read with nextString.
                        this.msg = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    this.msg = null;
                    reader.nextNull();
                    return;
                }
            }
            reader.skipValue();
        } catch (Throwable e2) {
            throw sneakyThrow(e2);
        }
    }

    public void toJson$145(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            writer.beginObject();
            toJsonBody$145(gson, writer, optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    protected void toJsonBody$145(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // code is written whenever exposure isn't required, so a default 0 still appears in
            // the output.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 314);
                writer.value(Integer.valueOf(this.code));
            }
            if ((Object) this != this.msg && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 640);
                writer.value(this.msg);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
