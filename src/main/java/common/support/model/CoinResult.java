/*
 * Holds a code and a coin count from a server reply and maps them to and from JSON with Gson's
 * streaming API. It does not extend BaseResponse, so fromJsonField$167 handles only code and coin
 * and skips every other entry, including message or status. toJson$167 opens the object, and
 * toJsonBody$167 writes both ints every time.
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
 * Describe:返回金币Model
 */
public class CoinResult {
    /**
     * Read and written under 314, the same number BaseResponse uses for its code.
     */
    private int code;
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void fromJson$167(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                // Each call consumes exactly one value, whether by reading, by nextNull or by
                // skipValue, so the next iteration starts at a fresh entry.
                this.fromJsonField$167(gson, jsonReader, optimizedJsonReader.b(jsonReader));
            }

            jsonReader.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    protected void fromJsonField$167(Gson gson, JsonReader in, int fieldNumberToSkip) {
        try {
            boolean skip = in.peek() == JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                if (fieldNumberToSkip == 314) {
                    if (!skip) {
                        try {
                            // A quoted "0" is accepted, while a fraction such as 1.5 raises
                            // NumberFormatException, rethrown as JsonSyntaxException.
                            this.code = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // Null leaves code as it was instead of resetting it to 0.
                        in.nextNull();
                    }

                    return;
                }
            }

            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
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

            // Any entry other than code and coin is skipped, nested content included.
            in.skipValue();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void toJson$167(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();

            this.toJsonBody$167(gson, jsonWriter, optimizedJsonWriter);

            jsonWriter.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    protected void toJsonBody$167(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // Both ints are always written, so a fresh instance produces code 0 and coin 0.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(jsonWriter, 314);
                jsonWriter.value(Integer.valueOf(this.code));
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
