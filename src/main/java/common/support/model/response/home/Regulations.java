/*
 * Reads and writes one event's group of rules as a JSON object through Gson streaming hooks.
 * fromJson$174 walks the keys and hands each int id to fromJsonField$174, which sets eventId (id
 * 106) or rules (id 459) and skips the value of any other id. toJson$174 writes the braces around
 * toJsonBody$174, which writes the same two ids. The rules list is read and written through the
 * adapters Gson resolves for List<Regulation>.
 */
package common.support.model.response.home;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Groups the rules of one event. eventId is an int, so a missing or null key keeps its current
 * value.
 */
public class Regulations implements Serializable {

    public int eventId;

    /**
     * Null on a new instance and after a JSON null, so code reading rules must allow for null.
     */
    public List<Regulation> rules;

    /**
     * Same loop as Regulation's reader: keys in any order, the last duplicate wins, and {} changes
     * nothing.
     */
    public void fromJson$174(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$174(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void fromJsonField$174(Gson gson, JsonReader reader, int fieldId) {
        try {
            int nonNull;
            if (reader.peek() != JsonToken.NULL) {
                nonNull = 1;
            } else {
                nonNull = 0;
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // Int rules as in Regulation: 5, "5" and 5.0 give 5, while 5.5 throws
                // JsonSyntaxException.
                if (fieldId == 106) {
                    if (nonNull != 0) {
                        try {
                            eventId = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                // The adapter for List<Regulation> builds the list and parses each element. A JSON
                // null sets rules to null, while a missing key leaves it unchanged.
                if (fieldId == 459) {
                    if (nonNull != 0) {
                        // The adapter consumes the whole array, so the cursor ends on the next
                        // key, just as it does after a single int.
                        rules = (List) gson.getAdapter(new RegulationsrulesTypeToken()).read(reader);
                        return;
                    }
                    rules = null;
                    reader.nextNull();
                    return;
                }
            }
            // Reached for unknown ids, and for every id when requireExpose reports true. In that
            // case the object keeps all its current values.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$174(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$174(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * eventId is always written, 0 included.
     */
    protected void toJsonBody$174(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 106);
                writer.value(Integer.valueOf(eventId));
            }
            if ((Object) this != this.rules && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 459);
                // The adapter is chosen from both the token and the current list value before the
                // list is written.
                RegulationsrulesTypeToken token = new RegulationsrulesTypeToken();
                List<Regulation> rules = this.rules;
                _GsonUtil.getTypeAdapter(gson, token, rules).write(writer, rules);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows checked exceptions without wrapping them. It never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
