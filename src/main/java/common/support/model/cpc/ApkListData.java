/*
 * Converts an app-list entry between JSON and its public fields with Gson's streaming reader and
 * writer. fromJson$203 opens one object and, for each member, hands the int that keyReader's b
 * call yields for the name to fromJsonField$203, which fills the matching field or skips the
 * value. toJson$203 wraps toJsonBody$203 in an object, which writes each field under its int key
 * through keyWriter. Both directions touch fields only while _GsonUtil.requireExpose(gson) is
 * false, and every failure propagates unchanged through rethrow$.
 */
package common.support.model.cpc;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ApkListData
{
    /**
     * Read through Gson's Long adapter and then unboxed, so the null check in fromJsonField$203 is
     * what keeps a JSON null from failing here; a null leaves the previous id in place.
     */
    public long id;
    public String name;
    public String desc;
    public String logoUrl;
    public String apkUrl;
    public int rank;
    public String packageName;
    public int amountId;
    public int source;

    public boolean isOnGoingTask;

    /**
     * Expects the reader at the start of an object and consumes it through its closing brace;
     * fields absent from the JSON keep whatever values the instance already had.
     */
    public void fromJson$203(Gson gson, JsonReader reader, _OptimizedJsonReader keyReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$203(gson, reader, keyReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Field indices are the keys assigned by the optimized Gson name table
    protected void fromJsonField$203(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // Peeked once before dispatch: a JSON null is consumed with nextNull, which clears the
            // String fields but leaves rank, amountId, source, id and isOnGoingTask at their
            // current values.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // When requireExpose reports true, no index is matched and every value falls through
            // to skipValue, so nothing is assigned.
            if (!_GsonUtil.requireExpose(gson)) {
                if (fieldIndex == 12) {
                    if (hasValue) {
                        try {
                            // nextInt also accepts a quoted number such as "7", but "7.5" or "abc"
                            // raises NumberFormatException, which is rewrapped as Gson's
                            // JsonSyntaxException.
                            rank = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 204) {
                    if (hasValue) {
                        id = gson.getAdapter(Long.class).read(reader);
                        return;
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 331) {
                    if (hasValue) {
                        // A JSON boolean is accepted for a String field and stored as its text, so
                        // true becomes "true"; a number comes back from nextString as its literal
                        // text.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            packageName = reader.nextString();
                            return;
                        }
                        packageName = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    packageName = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 346) {
                    if (hasValue) {
                        try {
                            amountId = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 417) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            apkUrl = reader.nextString();
                            return;
                        }
                        apkUrl = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    apkUrl = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 461) {
                    if (hasValue) {
                        try {
                            source = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 487) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            name = reader.nextString();
                            return;
                        }
                        name = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    name = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 500) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            desc = reader.nextString();
                            return;
                        }
                        desc = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    desc = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 666) {
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            logoUrl = reader.nextString();
                            return;
                        }
                        logoUrl = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    logoUrl = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 671) {
                    if (hasValue) {
                        // Read through the Boolean adapter and unboxed; the null branch below
                        // keeps a JSON null away from the unboxing.
                        isOnGoingTask = gson.getAdapter(Boolean.class).read(reader);
                        return;
                    }
                    reader.nextNull();
                    return;
                }
            }
            // Any unmatched index has its value consumed here so the next hasNext and name read
            // stay aligned with the stream.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The body writes only members, so it has to run between this beginObject and endObject.
     */
    public void toJson$203(Gson gson, JsonWriter writer, _OptimizedJsonWriter keyWriter) {
        try {
            writer.beginObject();
            toJsonBody$203(gson, writer, keyWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Members go out in a fixed order, logoUrl first and isOnGoingTask last, each under the index
     * fromJsonField$203 matches. A null String goes through writer.value(null), which JsonWriter
     * hands to nullValue, so the writer's serializeNulls setting decides whether that member
     * appears.
     */
    protected void toJsonBody$203(Gson gson, JsonWriter writer, _OptimizedJsonWriter keyWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 666);
                writer.value(logoUrl);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 417);
                writer.value(apkUrl);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 487);
                writer.value(name);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 500);
                writer.value(desc);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 331);
                writer.value(packageName);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 12);
                writer.value(Integer.valueOf(rank));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 346);
                writer.value(Integer.valueOf(amountId));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 461);
                writer.value(Integer.valueOf(source));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 204);
                // Unlike the int fields, id is written by the adapter _GsonUtil.getTypeAdapter
                // returns for the long class and the boxed value.
                Class<Long> type = long.class;
                Long value = id;
                _GsonUtil.getTypeAdapter(gson, type, value).write(writer, value);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                keyWriter.b(writer, 671);
                writer.value(isOnGoingTask);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the caught Throwable, checked or not, is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow$(...) so the compiler
        // sees the path end, and the method never returns.
        throw (T) thrown;
    }
}
