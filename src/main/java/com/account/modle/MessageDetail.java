/*
 * Maps one message record between a JSON object and public fields made up of six strings and five
 * ints. fromJson$177 walks the object and hands each integer key from the optimized reader to
 * fromJsonField$177. That method matches the key against fixed numbers, then either fills one
 * field and returns or skips the value. toJson$177 wraps toJsonBody$177, which writes the fields
 * under their numbers in a fixed order. Both directions rethrow any failure unchanged through
 * sneakyThrow.
 */
package com.account.modle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class MessageDetail {

    public String content;

    public String createTime;

    public int id;

    public String jumpCode;

    public String jumpUrl;

    public int needLogin;

    public int status;

    public String subType;

    public String title;

    public int type;

    public int userId;

    /**
     * Expects the reader before the object's opening brace. Keys may arrive in any order, and a
     * repeated key overwrites the field with the later value.
     */
    public void fromJson$177(Gson gson, JsonReader reader, _OptimizedJsonReader optReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                int key = optReader.b(reader);
                fromJsonField$177(gson, reader, key);
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void fromJsonField$177(Gson gson, JsonReader reader, int key) {
        try {
            // Peeked once before the branches. No branch advances the reader before using it, so
            // the result stays valid for whichever branch matches.
            boolean jsonNotNull = reader.peek() != JsonToken.NULL;

            // When requireExpose returns true this branch and all the others are bypassed, so the
            // key ends at skipValue and no field is set.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 67) { // userId

                if (jsonNotNull) {
                    try {
                        // Gson's nextInt also accepts a quoted number, so "7" gives 7. A value
                        // such as 7.5 or "abc" raises NumberFormatException, which is rewrapped as
                        // JsonSyntaxException so callers see a parse error. An object or array
                        // token raises IllegalStateException instead, and that is not rewrapped.
                        this.userId = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    // A null leaves the int field at its previous value, which is 0 on a fresh
                    // object, rather than resetting it. nextNull is still needed to consume the
                    // token.
                    reader.nextNull();
                }
                return;
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 71) { // createTime

                if (jsonNotNull) {
                    // A JSON boolean is kept as text, so true becomes the string "true". A number
                    // is read by nextString as its literal text, so 12 becomes "12".
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.createTime = reader.nextString();
                    } else {
                        this.createTime = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    // Unlike the int fields, a null here overwrites any earlier text with null.
                    this.createTime = null;
                    reader.nextNull();
                }
                return;
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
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

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 221) { // subType

                if (jsonNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.subType = reader.nextString();
                    } else {
                        this.subType = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.subType = null;
                    reader.nextNull();
                }
                return;
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 224) { // status

                if (jsonNotNull) {
                    try {
                        this.status = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    reader.nextNull();
                }
                return;
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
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

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 604) { // jumpUrl

                if (jsonNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.jumpUrl = reader.nextString();
                    } else {
                        this.jumpUrl = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.jumpUrl = null;
                    reader.nextNull();
                }
                return;
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 619) { // needLogin

                if (jsonNotNull) {
                    try {
                        this.needLogin = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    reader.nextNull();
                }
                return;
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 726) { // jumpCode

                if (jsonNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.jumpCode = reader.nextString();
                    } else {
                        this.jumpCode = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.jumpCode = null;
                    reader.nextNull();
                }
                return;
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 132) { // title

                if (jsonNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.title = reader.nextString();
                    } else {
                        this.title = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.title = null;
                    reader.nextNull();
                }
                return;
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)
                    && key == 133) { // content

                if (jsonNotNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.content = reader.nextString();
                    } else {
                        this.content = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    this.content = null;
                    reader.nextNull();
                }
                return;
            }

            // A key that matches no branch has its whole value skipped, including nested arrays or
            // objects, so the loop in fromJson$177 resumes at the next key.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Produces one complete object by surrounding the members written by toJsonBody$177 with
     * braces.
     */
    public void toJson$177(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
        try {
            writer.beginObject();
            toJsonBody$177(gson, writer, optWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void toJsonBody$177(Gson gson, JsonWriter writer, _OptimizedJsonWriter optWriter) {
        try {
            // Members are written in the fixed order content, createTime, id, needLogin, jumpCode,
            // jumpUrl, status, subType, title, type, userId. This differs from the order in which
            // fromJsonField$177 tests keys; the reader accepts any order.
            if ((Object) this != content && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // content
                optWriter.b(writer, 133);
                writer.value(content);
            }

            if ((Object) this != createTime && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // createTime
                optWriter.b(writer, 71);
                writer.value(createTime);
            }

            // Int fields are written whenever requireExpose is false, with an unset one written as
            // 0, because a primitive has no null. Boxing through Integer.valueOf selects the
            // writer's Number overload.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // id
                optWriter.b(writer, 204);
                writer.value(Integer.valueOf(id));
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // needLogin
                optWriter.b(writer, 619);
                writer.value(Integer.valueOf(needLogin));
            }

            if ((Object) this != jumpCode && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // jumpCode
                optWriter.b(writer, 726);
                writer.value(jumpCode);
            }

            if ((Object) this != jumpUrl && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // jumpUrl
                optWriter.b(writer, 604);
                writer.value(jumpUrl);
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // status
                optWriter.b(writer, 224);
                writer.value(Integer.valueOf(status));
            }

            if ((Object) this != subType && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // subType
                optWriter.b(writer, 221);
                writer.value(subType);
            }

            if ((Object) this != title && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // title
                optWriter.b(writer, 132);
                writer.value(title);
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // type
                optWriter.b(writer, 556);
                writer.value(Integer.valueOf(type));
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) { // userId
                optWriter.b(writer, 67);
                writer.value(Integer.valueOf(userId));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so at run time the original throwable is thrown
        // as it is. Callers write throw sneakyThrow(...) only so the compiler treats that path as
        // ending.
        throw (T) thrown;
    }
}
