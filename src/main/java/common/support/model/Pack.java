/*
 * Holds six values for a pack (an id, a term count, a prize, an open flag and two status codes)
 * behind getters and setters, and converts them to and from JSON through the same index-based Gson
 * path as NewUserTask. fromJson$119 walks a JSON object and passes each key's index to
 * fromJsonField$119, which assigns the matching field, while toJson$119 wraps toJsonBody$119,
 * which writes each field under that same index. Unlike NewUserTask it has no Parcel or Java
 * serialization support.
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
 * Fields are private and change only through setters or fromJsonField$119; a key missing from JSON
 * leaves its field at 0 or false.
 */
public class Pack {
    private int id;
    private int termLimit;  //期数
    private int prize;  //礼包金额
    private boolean openPackage;  //是否可开
    private int normalStatus;  //正常流状态
    private int openStatus;  //打开流状态


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTermLimit() {
        return termLimit;
    }

    public void setTermLimit(int termLimit) {
        this.termLimit = termLimit;
    }

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public boolean isOpenPackage() {
        return openPackage;
    }

    public void setOpenPackage(boolean openPackage) {
        this.openPackage = openPackage;
    }

    public int getNormalStatus() {
        return normalStatus;
    }

    public void setNormalStatus(int normalStatus) {
        this.normalStatus = normalStatus;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * Consumes a whole JSON object starting at its opening brace; each pass hands the int from
     * optimizedReader.b(reader) to fromJsonField$119, which consumes one value, until hasNext
     * finds the closing brace.
     */
    public void fromJson$119(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$119(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // fieldIndex is the index of the JSON key in the optimized Gson name table
    protected void fromJsonField$119(Gson gson, JsonReader reader, int fieldIndex) {
        // Each call consumes exactly one value: a matching index reads it, and any other index, or
        // every index when requireExpose returns true, reaches skipValue.
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldIndex == 188) {
                    if (notNull) {
                        try {
                            // Numbers or quoted numbers are accepted, so "3" sets termLimit to 3;
                            // a non-integer such as 3.5 ends in JsonSyntaxException.
                            termLimit = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // JSON null is consumed without touching the field, so it keeps its value.
                    reader.nextNull();
                    return;
                }
                // 204 is the same index NewUserTask uses for its id field.
                if (fieldIndex == 204) {
                    if (notNull) {
                        try {
                            id = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 414) {
                    if (notNull) {
                        try {
                            prize = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 437) {
                    if (notNull) {
                        try {
                            openStatus = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 485) {
                    if (notNull) {
                        // Read through Gson's Boolean adapter and unboxed after the null check; a
                        // JSON null leaves openPackage unchanged.
                        openPackage = gson.getAdapter(Boolean.class).read(reader);
                        return;
                    }
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 596) {
                    if (notNull) {
                        try {
                            normalStatus = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
            }
            // Skips unmatched values, nested objects and arrays included, so the next key is read
            // from the right place.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$119(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$119(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Writes each field as a name index followed by its value; when _GsonUtil.requireExpose
     * returns true nothing is written and toJson$119 yields an empty object. Indices match
     * fromJsonField$119, so output from here reads back into the same fields.
     */
    protected void toJsonBody$119(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 204);
                writer.value(Integer.valueOf(id));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 188);
                writer.value(Integer.valueOf(termLimit));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 414);
                writer.value(Integer.valueOf(prize));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 485);
                // openPackage is written as a JSON boolean, which the Boolean adapter on the read
                // side accepts.
                writer.value(openPackage);
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 596);
                writer.value(Integer.valueOf(normalStatus));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 437);
                writer.value(Integer.valueOf(openStatus));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Lets checked exceptions pass without a throws clause; the RuntimeException return type
        // lets callers write throw rethrow$(thrown) so the catch block ends there.
        throw (T) thrown;
    }
}
