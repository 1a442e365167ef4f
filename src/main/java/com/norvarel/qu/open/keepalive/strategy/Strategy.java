/*
 * Top-level record combining a list of AllyStrategy entries, one SelfStrategy and a list of
 * string-to-string maps. It converts to and from JSON through Gson streams keyed by numeric ids:
 * 401 for allies, 634 for self and 470 for aidl. Reading passes each id in the object to
 * fromJsonField$164, which hands nested values to the Gson adapter for their type. Writing emits
 * allies, self and aidl in that order inside one object, and when _GsonUtil.requireExpose(gson)
 * returns true every field is skipped both ways.
 */
package com.norvarel.qu.open.keepalive.strategy;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.List;
import java.util.Map;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class Strategy {
    private List<AllyStrategy> allies;
    private SelfStrategy self;
    private List<Map<String, String>> aidl;

    public Strategy(List<AllyStrategy> allies, SelfStrategy self, List<Map<String, String>> aidl) {
        this.allies = allies;
        this.self = self;
        this.aidl = aidl;
    }

    public List<AllyStrategy> getAllies() {
        return allies;
    }

    public SelfStrategy getSelf() {
        return self;
    }

    public List<Map<String, String>> getAidl() {
        return aidl;
    }

    /**
     * Leaves all three fields null until the JSON reader fills them.
     */
    public Strategy() {}

    // Optimized Gson deserialization; field ids are resolved by _OptimizedJsonReader.
    public void fromJson$164(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        // Ids may appear in any order and any number of times; a repeated id overwrites the
        // earlier value.
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$164(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void fromJsonField$164(Gson gson, JsonReader reader, int fieldId) {
        try {
            // Checked once per field so each null branch can consume the token with nextNull.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson)) {
                if (fieldId == 401) {
                    if (notNull) {
                        // The TypeToken keeps the AllyStrategy element type, so each list item is
                        // read by that class's Gson adapter.
                        allies = gson.getAdapter(new StrategyalliesTypeToken()).read(reader);
                        return;
                    }
                    allies = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 470) {
                    if (notNull) {
                        // Each element is read as a map from string to string, keeping its
                        // entries.
                        aidl = gson.getAdapter(new StrategyaidlTypeToken()).read(reader);
                        return;
                    }
                    aidl = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 634) {
                    if (notNull) {
                        // A Class is enough here because SelfStrategy is not generic.
                        self = gson.getAdapter(SelfStrategy.class).read(reader);
                        return;
                    }
                    self = null;
                    reader.nextNull();
                    return;
                }
            }
            // Unknown ids, and all ids when requireExpose is true, are skipped whole, nested
            // content included.
            reader.skipValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Optimized Gson serialization; field ids are written by _OptimizedJsonWriter.
    public void toJson$164(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$164(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$164(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // A Strategy reference can never equal a List, so only requireExpose decides whether
            // allies is written, null or not.
            if (this != this.allies && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 401);
                StrategyalliesTypeToken token = new StrategyalliesTypeToken();
                List<AllyStrategy> allies = this.allies;
                // The adapter lookup receives the value as well as the token, and the adapter it
                // returns writes the list.
                _GsonUtil.getTypeAdapter(gson, token, allies).write(writer, allies);
            }
            // The identity test is always true, so self follows allies whenever requireExpose is
            // false.
            if ((Object) this != this.self && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 634);
                Class<SelfStrategy> selfClass = SelfStrategy.class;
                SelfStrategy self = this.self;
                _GsonUtil.getTypeAdapter(gson, selfClass, self).write(writer, self);
            }
            if (this != this.aidl && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 470);
                StrategyaidlTypeToken token = new StrategyaidlTypeToken();
                List<Map<String, String>> aidl = this.aidl;
                _GsonUtil.getTypeAdapter(gson, token, aidl).write(writer, aidl);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers write throw rethrow(e) so each catch ends visibly, and the unchecked cast passes
        // checked exceptions through without a throws clause.
        throw (T) thrown;
    }
}
