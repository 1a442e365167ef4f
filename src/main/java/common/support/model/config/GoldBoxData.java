/*
 * Carries three string values, coin, ticket and boxCnt, and converts them to and from JSON with
 * Gson stream calls. fromJson$162 loops over the object's members and passes each index to
 * fromJsonField$162. That method maps 149 to ticket, 371 to boxCnt and 497 to coin, and skips
 * every other member. toJson$162 wraps toJsonBody$162, which writes coin, ticket and boxCnt under
 * those same indices.
 */
package common.support.model.config;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class GoldBoxData implements Serializable {

    /**
     * 金币
     */
    private String coin;
    /**
     * 抽奖凭证
     */
    private String ticket;
    /**
     * 宝箱数量
     */
    private String boxCnt;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getBoxCnt() {
        return boxCnt;
    }

    public void setBoxCnt(String boxCnt) {
        this.boxCnt = boxCnt;
    }

    public void fromJson$162(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            // The loop ends when hasNext sees the end of the object, and each pass must consume
            // exactly one member value.
            while (reader.hasNext()) {
                fromJsonField$162(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Field indices come from the optimized Gson name table.
    protected void fromJsonField$162(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When requireExpose reports true, none of the three fields is filled and every member
            // is skipped.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldIndex == 149) {
                    if (notNull) {
                        // A boolean is stored as text and any other scalar is read via nextString,
                        // so ticket: 42 gives "42" and ticket: true gives "true".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            ticket = reader.nextString();
                            return;
                        }
                        ticket = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    // A JSON null resets ticket to null instead of keeping an earlier value.
                    ticket = null;
                    reader.nextNull();
                    return;
                }
                // Index 371 is the same one GoldBoxConfig uses for its boxCnt member.
                if (fieldIndex == 371) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            boxCnt = reader.nextString();
                            return;
                        }
                        boxCnt = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    boxCnt = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 497) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            coin = reader.nextString();
                            return;
                        }
                        coin = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    coin = null;
                    reader.nextNull();
                    return;
                }
            }
            // Discards unmatched members whole, nested objects included, so the next index lookup
            // starts on a member name.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$162(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$162(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Output order is coin, ticket, boxCnt, unlike the 149, 371, 497 branch order on input. The
     * order does not affect reading, since matching is by index.
     */
    protected void toJsonBody$162(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if ((Object) this != coin && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 497);
                writer.value(coin);
            }
            if ((Object) this != ticket && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 149);
                writer.value(ticket);
            }
            if ((Object) this != boxCnt && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 371);
                writer.value(boxCnt);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
