/*
 * Carries an id, a coin count and a countdown end time kept as text, and maps them to and from
 * JSON with Gson's streaming reader and writer. fromJson$147 loops over an object's entries and
 * hands each index to fromJsonField$147. toJson$147 wraps toJsonBody$147, which writes the three
 * fields under the same indexes, 204, 497 and 356. Indexes 204 and 497 match those UserTask uses
 * for id and coin.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class VideoMakeMoney implements Serializable {
    /**
     * id has no range check; a JSON null leaves it at its previous value, which is 0 on a new
     * instance.
     */
    public int id;
    // 金币数量
    public int coin;
    // 倒计时结束的时间
    public String countDownEndTime;

    /**
     * Fills this existing instance: entries missing from the object keep their current values, and
     * fromJsonField$147 must consume exactly one value per call.
     */
    public void fromJson$147(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$147(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$147(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            // With requireExpose true no index is matched, and each value is skipped.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldIndex == 204) {
                    if (notNull) {
                        try {
                            this.id = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                // countDownEndTime is kept as text with no parsing: a number such as 60 becomes
                // "60", true becomes "true", and a JSON null resets it to null.
                if (fieldIndex == 356) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.countDownEndTime = reader.nextString();
                            return;
                        }
                        this.countDownEndTime = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    this.countDownEndTime = null;
                    reader.nextNull();
                    return;
                }
                // coin follows the same nextInt rules as id, so 1.5 or a value outside the int
                // range raises JsonSyntaxException.
                if (fieldIndex == 497) {
                    if (notNull) {
                        try {
                            this.coin = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
            }
            // 未知字段直接跳过
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$147(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$147(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$147(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // The order here is id, coin, countDownEndTime; reading matches by index, so this
            // order need not follow fromJsonField$147.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 204);
                writer.value(Integer.valueOf(this.id));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 497);
                writer.value(Integer.valueOf(this.coin));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 356);
                writer.value(this.countDownEndTime);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
