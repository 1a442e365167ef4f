/*
 * Holds an exchange rate as a BigDecimal and a list of CoinLevel entries, read and written through
 * Gson's streaming API. fromJson$132 walks the object, and fromJsonField$132 routes each entry by
 * its number to levels or rate, skipping any other value. toJsonBody$132 runs inside the braces
 * opened by toJson$132 and writes rate, then levels, leaving out whichever is null. Both fields
 * are read and written through Gson adapters rather than directly from the reader.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.math.BigDecimal;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Describe:金币等级配置信息
 */
public class CoinConfig {
    /**
     * BigDecimal keeps the decimal exact, so a rate of 0.1 is not rounded the way a double would
     * be.
     */
    private BigDecimal rate;// 现金券兑换金币比例
    private List<CoinLevel> levels;//金币等级配置信息

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public List<CoinLevel> getLevels() {
        return levels;
    }

    public void setLevels(List<CoinLevel> levels) {
        this.levels = levels;
    }

    public void fromJson$132(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                this.fromJsonField$132(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }

            jsonReader.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void fromJsonField$132(Gson gson, JsonReader in, int fieldNumberToSkip) {
        try {
            boolean skip = in.peek() == JsonToken.NULL;
            // The tests check levels before rate, the reverse of the write order; since each value
            // is picked by its number, the order of the tests does not change the result.
            if (!_GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 637) {
                    if (!skip) {
                        // A token instance is passed because a class literal cannot express
                        // List<CoinLevel>; an empty JSON array yields an empty list, while JSON
                        // null sets levels to null below.
                        this.levels = gson.getAdapter(new CoinConfiglevelsTypeToken()).read(in);
                    } else {
                        this.levels = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!_GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 140) {
                    if (!skip) {
                        // Gson's BigDecimal adapter accepts a JSON number or a numeric string and
                        // fails on text that is not a number.
                        this.rate = gson.getAdapter(BigDecimal.class).read(in);
                    } else {
                        this.rate = null;
                        in.nextNull();
                    }

                    return;
                }
            }

            // Any entry other than levels or rate, including a nested object, is skipped whole.
            in.skipValue();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void toJson$132(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();

            this.toJsonBody$132(gson, jsonWriter, optimizedJsonWriter);

            jsonWriter.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void toJsonBody$132(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if (this.rate != null && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 140);
                Class<BigDecimal> rateType = BigDecimal.class;
                BigDecimal rateValue = this.rate;
                _GsonUtil.getTypeAdapter(gson, rateType, rateValue).write(jsonWriter, rateValue);
            }

            // An empty list is still written, because only null suppresses the levels entry.
            if (this.levels != null && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 637);
                CoinConfiglevelsTypeToken levelsType = new CoinConfiglevelsTypeToken();
                List<CoinLevel> levelsValue = this.levels;
                _GsonUtil.getTypeAdapter(gson, levelsType, levelsValue).write(jsonWriter, levelsValue);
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
