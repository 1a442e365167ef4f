/*
 * Carries three string values, memberid, dc and tkid, and maps them to and from a JSON object
 * through Gson's streaming reader and writer. fromJson$161 walks the object and hands each
 * member's int id to fromJsonField$161, which matches 85, 86 or 337 to a field and skips every
 * other value. toJsonBody$161 writes the same three fields under the same ids, and toJson$161
 * wraps them in an object. Any failure passes up unchanged through rethrow$.
 */
package common.support.model.cpc;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CPCMemberId {

    private String memberid;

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

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    /**
     * The reader must be at the start of an object; each pass consumes one member's value, so
     * unknown members cannot derail the loop, and a repeated id keeps its last value.
     */
    public void fromJson$161(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$161(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Reads one field, identified by the optimizer's numeric field id
    protected void fromJsonField$161(Gson gson, JsonReader reader, int fieldId) {
        try {
            int notNull;
            // peek leaves the token in place, so the flag only chooses between reading a string
            // and calling nextNull.
            if (reader.peek() != JsonToken.NULL) {
                notNull = 1;
            } else {
                notNull = 0;
            }
            // If requireExpose returns true, none of the three ids is matched, every value is
            // skipped, and the fields keep what they held.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldId == 85) {
                    if (notNull != 0) {
                        // A boolean is stored as text, so true yields "true"; nextString also
                        // accepts numbers, turning 42 into "42", and throws on an object or array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            memberid = reader.nextString();
                            return;
                        }
                        memberid = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    // A JSON null clears the field, and nextNull is still needed to consume the
                    // token.
                    memberid = null;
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
            // Unknown ids land here; skipValue consumes the whole value, nested parts included, so
            // the next member is read correctly.
            reader.skipValue();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void toJson$161(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$161(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    protected void toJsonBody$161(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // A String field can never be this object, so the identity test always passes and a
            // null memberid still reaches writer.value; only requireExpose can hold it back.
            if ((Object) this != memberid && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 85);
                writer.value(memberid);
            }
            if ((Object) this != dc && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 86);
                writer.value(dc);
            }
            // Output order is memberid, dc, tkid; the reader matches by id and does not depend on
            // that order.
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
        throw (T) thrown;
    }
}
