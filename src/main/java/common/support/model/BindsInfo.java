/*
 * Carries one third-party binding record (account, type, portrait and nickName) and converts it to
 * and from JSON through Gson's streaming API. fromJson$52 opens an object and sends each entry's
 * number from optimizedJsonReader.b to fromJsonField$52, which fills the matching field or skips
 * the value. toJson$52 encloses toJsonBody$52, which always writes type and writes the three
 * strings only when they are non-null. Each field uses the same number when reading and when
 * writing, for instance 731 for account.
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
 * Describe: 三方绑定信息
 */
public class BindsInfo {
    public String account;// 三方绑定帐号
    public int type;// 绑定类型
    public String portrait;// 绑定三方头像
    public String nickName;// 绑定三方昵称

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void fromJson$52(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();

            // Every branch of fromJsonField$52 consumes exactly one value, which keeps this loop
            // aligned on entry boundaries.
            while (jsonReader.hasNext()) {
                this.fromJsonField$52(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }

            jsonReader.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void fromJsonField$52(Gson gson, JsonReader in, int fieldNumberToSkip) {
        try {
            // Computed once before the branches, and peek leaves the value in the reader for
            // whichever branch claims it.
            boolean skip = in.peek() == JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 731) {
                    if (!skip) {
                        // A JSON boolean is kept as its text, so false is stored as "false";
                        // numbers come through nextString as text, for example 7 as "7".
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.account = in.nextString();
                        } else {
                            this.account = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.account = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 556) {
                    if (!skip) {
                        try {
                            // A quoted "3" gives 3, while 2.5 or non-numeric text raises
                            // NumberFormatException, reported as JsonSyntaxException.
                            this.type = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null type keeps the previous value, which is 0 on a fresh instance.
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 163) {
                    if (!skip) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.portrait = in.nextString();
                        } else {
                            this.portrait = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.portrait = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 109) {
                    if (!skip) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.nickName = in.nextString();
                        } else {
                            this.nickName = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.nickName = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            // Unknown entries are skipped whole, including any nested object or array, so the loop
            // resumes at the next entry.
            in.skipValue();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void toJson$52(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();

            this.toJsonBody$52(gson, jsonWriter, optimizedJsonWriter);

            jsonWriter.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void toJsonBody$52(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (this.account != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 731);
                jsonWriter.value(this.account);
            }

            // type has no null check, so a record built without one is written with 0.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 556);
                jsonWriter.value(Integer.valueOf(this.type));
            }

            if (this.portrait != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 163);
                jsonWriter.value(this.portrait);
            }

            // nickName, like account and portrait, is omitted when null instead of being written
            // as JSON null.
            if (this.nickName != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 109);
                jsonWriter.value(this.nickName);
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
