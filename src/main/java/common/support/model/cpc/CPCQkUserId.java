/*
 * Carries five string values, qk_user_id, adslotid, award_type, dc and tkid, and converts them to
 * and from a JSON object with Gson's streaming reader and writer. fromJson$63 loops over the
 * object's members and passes each int id to fromJsonField$63, which fills the matching field for
 * id 18, 86, 231, 327 or 337 and skips any other value. toJson$63 wraps the member writes of
 * toJsonBody$63 in an object using the same ids, so an id must be changed on both sides together.
 * dc and tkid use ids 86 and 337, the same numbers CPCMemberId uses for its own dc and tkid.
 */
package common.support.model.cpc;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CPCQkUserId {

    private String qk_user_id;


    private String adslotid;

    private String award_type;


    private String dc;

    private String tkid;

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getTkid() {
        return tkid;
    }

    public void setTkid(String tkid) {
        this.tkid = tkid;
    }

    public String getQk_user_id() {
        return qk_user_id;
    }

    public void setQk_user_id(String qk_user_id) {
        this.qk_user_id = qk_user_id;
    }

    public String getAdslotid() {
        return adslotid;
    }

    public void setAdslotid(String adslotid) {
        this.adslotid = adslotid;
    }

    public String getAward_type() {
        return award_type;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }

    /**
     * Needs the reader at the start of an object; each pass consumes exactly one value, so members
     * are accepted in any order and a repeated member keeps its last value.
     */
    public void fromJson$63(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$63(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Reads one field, identified by the optimizer's numeric field id
    protected void fromJsonField$63(Gson gson, JsonReader reader, int fieldId) {
        try {
            int notNull;
            // Only peeks; the token stays in the reader for the branch that follows to read or
            // null out.
            if (reader.peek() != JsonToken.NULL) {
                notNull = 1;
            } else {
                notNull = 0;
            }
            // With requireExpose true nothing matches, every value goes to skipValue, and all five
            // fields keep their previous values.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldId == 18) {
                    if (notNull != 0) {
                        // A boolean false is stored as the text "false", a number such as 1001
                        // becomes "1001" through nextString, and an array or object makes
                        // nextString throw.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            qk_user_id = reader.nextString();
                            return;
                        }
                        qk_user_id = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    // Unlike the primitive fields in CPCData, these strings are reset to null by a
                    // JSON null, after nextNull consumes it.
                    qk_user_id = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 86) {
                    if (notNull != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            dc = reader.nextString();
                            return;
                        }
                        dc = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    dc = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 231) {
                    if (notNull != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            award_type = reader.nextString();
                            return;
                        }
                        award_type = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    award_type = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 327) {
                    if (notNull != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            adslotid = reader.nextString();
                            return;
                        }
                        adslotid = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    adslotid = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 337) {
                    if (notNull != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            tkid = reader.nextString();
                            return;
                        }
                        tkid = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    tkid = null;
                    reader.nextNull();
                    return;
                }
            }
            // Reached for ids outside the five above; skipValue consumes the entire value so the
            // next hasNext check sees the following member.
            reader.skipValue();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Opens and closes the object around toJsonBody$63, which writes members only.
     */
    public void toJson$63(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$63(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$63(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // The identity test against a String field always passes, so whether a member is
            // written depends only on requireExpose, and a null value still reaches writer.value.
            if ((Object) this != qk_user_id && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 18);
                writer.value(qk_user_id);
            }
            // Write order is qk_user_id, adslotid, award_type, dc, tkid, which differs from the
            // order of the read checks; reading matches by id, so the two need not agree.
            if ((Object) this != adslotid && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 327);
                writer.value(adslotid);
            }
            if ((Object) this != award_type && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 231);
                writer.value(award_type);
            }
            if ((Object) this != dc && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 86);
                writer.value(dc);
            }
            if ((Object) this != tkid && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 337);
                writer.value(tkid);
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable leaves with its real type rather
        // than wrapped.
        throw (T) thrown;
    }
}
