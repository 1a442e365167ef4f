/*
 * Describes one coin level with an event id, a score threshold and a coin amount, and serializes
 * it with Gson's streaming reader and writer. fromJson$24 reads an object entry by entry.
 * fromJsonField$24 compares each entry's number with 8, 497 and 106 to fill score, coin or
 * eventId, and skips anything else. toJson$24 wraps toJsonBody$24, which writes eventId only when
 * it is set and always writes both ints. Instances are the elements of CoinConfig's levels list.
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
 * Describe:金币等级配置信息
 */
public class CoinLevel {
    private String eventId;// 等级事件类型
    private int score;// 积分阀值
    private int coin;// 等级产出的金币数

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void fromJson$24(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();

            // Each fromJsonField$24 call consumes one value, so the loop stays aligned with the
            // object's entries.
            while (jsonReader.hasNext()) {
                this.fromJsonField$24(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }

            jsonReader.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void fromJsonField$24(Gson gson, JsonReader in, int fieldNumberToSkip) {
        try {
            // On JSON null, eventId becomes null, while score and coin keep their current values.
            boolean skip = in.peek() == JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 8) {
                    if (!skip) {
                        try {
                            // A quoted "100" is read as 100, while 99.5 raises
                            // NumberFormatException, wrapped as JsonSyntaxException.
                            this.score = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // Null leaves score unchanged, which is 0 on a new instance.
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                // 497 is also the number CoinResult uses for its coin field.
                if (fieldNumberToSkip == 497) {
                    if (!skip) {
                        try {
                            this.coin = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 106) {
                    if (!skip) {
                        // A JSON boolean is stored as text, so true becomes "true"; a number such
                        // as 12 arrives as "12".
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.eventId = in.nextString();
                        } else {
                            this.eventId = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.eventId = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            // Entries with any other number are skipped with all their nested content.
            in.skipValue();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void toJson$24(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();

            this.toJsonBody$24(gson, jsonWriter, optimizedJsonWriter);

            jsonWriter.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void toJsonBody$24(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (this.eventId != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 106);
                jsonWriter.value(this.eventId);
            }

            // score and coin carry no null check and are written even when 0.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 8);
                jsonWriter.value(Integer.valueOf(this.score));
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 497);
                jsonWriter.value(Integer.valueOf(this.coin));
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
