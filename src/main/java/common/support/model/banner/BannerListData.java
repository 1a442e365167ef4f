/*
 * Adds a list of BannerData under index 642 to the base response fields, reading and writing it
 * with Gson adapters for the full List<BannerData> type. Other indices, and all indices when
 * _GsonUtil.requireExpose is true, go to the inherited fromJsonField$30. On write the list comes
 * first, and toJsonBody$30 then always runs.
 */
package common.support.model.banner;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class BannerListData extends BaseResponse {
    /**
     * This stays null when the JSON holds null for it or never names it.
     */
    public List<BannerData> data;

    public void fromJson$237(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while(reader.hasNext()) {
                fromJsonField$237(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void fromJsonField$237(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            if(!_GsonUtil.requireExpose(gson)) {
                if(fieldIndex == 642) {
                    List<BannerData> value;
                    if(notNull) {
                        // The token subclass keeps the element type, so each entry is read as a
                        // BannerData rather than as a generic map.
                        value = gson.getAdapter(new BannerListDatadataTypeToken()).read(reader);
                    } else {
                        value = null;
                        reader.nextNull();
                    }

                    this.data = value;
                } else {
                    // Any name other than the data index is handed to the inherited handler.
                    fromJsonField$30(gson, reader, fieldIndex);
                }
            } else {
                fromJsonField$30(gson, reader, fieldIndex);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$237(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$237(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    protected void toJsonBody$237(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if(!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                // The adapter is called even when data is null.
                _GsonUtil.getTypeAdapter(gson, new BannerListDatadataTypeToken(), this.data).write(writer, this.data);
            }

            // This call sits outside the expose check, so the base body is written regardless of
            // requireExpose.
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast rethrows checked exceptions unchanged; the method never returns
        // normally.
        throw (T) thrown;
    }
}
