/*
 * Holds a list of CashHistory entries on top of the BaseResponse fields and moves it to and from
 * JSON through Gson stream calls. Reading starts in fromJson$189, which opens the object and hands
 * each member's index from optimizedReader.b to fromJsonField$189. Index 642 fills data, and every
 * other index goes to the inherited fromJsonField$30. Writing runs toJson$189, whose body emits
 * data under index 642 and then calls the inherited body, so the subclass field comes first in the
 * output.
 */
package common.support.model.cash;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 获取余额历史返回体
 */
public class CashHistoryResponse extends BaseResponse {
    /**
     * Left unchanged when the JSON has no member for index 642, and set to null when that member
     * is JSON null.
     */
    private List<CashHistory> data;

    public List<CashHistory> getData() {
        return data;
    }

    public void setData(List<CashHistory> data) {
        this.data = data;
    }

    public void fromJson$189(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$189(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Field indices come from the optimized Gson name table.
    protected void fromJsonField$189(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // Peeked once up front, so a JSON null for data is consumed with nextNull and clears
            // the list instead of going through the list adapter.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson) && fieldIndex == 642) {
                if (notNull) {
                    // The TypeToken subclass carries the full List<CashHistory> type, so Gson
                    // picks an adapter that builds CashHistory elements rather than generic maps.
                    data = gson.getAdapter(new CashHistoryResponsedataTypeToken()).read(reader);
                    return;
                }
                data = null;
                reader.nextNull();
                return;
            }
            fromJsonField$30(gson, reader, fieldIndex);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$189(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$189(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$189(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                CashHistoryResponsedataTypeToken token = new CashHistoryResponsedataTypeToken();
                List<CashHistory> data = this.data;
                _GsonUtil.getTypeAdapter(gson, token, data).write(writer, data);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
