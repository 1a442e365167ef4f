/*
 * Reads and writes a response whose data member is a single int, on top of BaseResponse's JSON
 * handling. fromJson$173 passes each member's index to fromJsonField$173, which takes index 642 as
 * data and hands all others to the inherited fromJsonField$30. toJsonBody$173 writes data and then
 * the base fields through toJsonBody$30, inside the object that toJson$173 opened.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import common.support.model.BaseResponse;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CoinDoubleResponse extends BaseResponse {
    /**
     * Stays 0 on a fresh instance when the JSON has a null data member or none at all.
     */
    public int data;

    public void fromJson$173(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) {
        try {
            reader.beginObject();

            while(reader.hasNext()) {
                this.fromJsonField$173(gson, reader, nameReader.b(reader));
            }

            reader.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$173(Gson gson, JsonReader reader, int index) {
        try {
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson) && index == 642) {
                if (hasValue) {
                    try {
                        // Accepts an int or a quoted int. A value like 2.5, or one past int range,
                        // fails as JsonSyntaxException rather than NumberFormatException.
                        this.data = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    reader.nextNull();
                }

            } else {
                // Also reached for index 642 when requireExpose reports true, so the base handler
                // decides what to do with it.
                this.fromJsonField$30(gson, reader, index);
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public void toJson$173(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$173(gson, writer, nameWriter);
            writer.endObject();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$173(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                nameWriter.b(writer, 642);
                // Widened for JsonWriter.value(long). It is written whenever requireExpose is
                // false, so 0 appears even when data was never set.
                writer.value((long)this.data);
            }

            this.toJsonBody$30(gson, writer, nameWriter);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns; the declared return type lets callers use throw rethrow(e) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
