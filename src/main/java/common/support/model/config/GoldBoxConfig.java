/*
 * Holds a gold box setting, made of a nested ConfBean plus the cnt and boxCnt strings, and
 * converts it to and from JSON with Gson stream calls. Reading enters at fromJson$118, which opens
 * the object and feeds each member's index from optimizedReader.b into fromJsonField$118; that
 * method fills one field per matched index and skips anything else. The conf member is delegated
 * to Gson's adapter for ConfBean. ConfBean has its own fromJson$7 and toJson$7 pair, built the
 * same way over nine string fields. Writing goes through toJson$118, which wraps toJsonBody$118 in
 * one object.
 */
package common.support.model.config;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 开宝箱配置
 */

public class GoldBoxConfig implements Serializable {

    /**
     * These are String constants. A value read from JSON by nextString is a separate String
     * object, so compare with equals rather than ==.
     */
    public final static String CONFIG_BOX_OPEN = "1";
    public final static String CONFIG_BOX_CLOSE = "0";

    /**
     * Filled from index 555 by Gson's ConfBean adapter, and set to null when that member is JSON
     * null.
     */
    private ConfBean conf;
    /**
     * 金币
     */
    private String cnt;
    /**
     * 宝箱
     */
    private String boxCnt;

    public ConfBean getConf() {
        return conf;
    }

    public void setConf(ConfBean conf) {
        this.conf = conf;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getBoxCnt() {
        return boxCnt;
    }

    public void setBoxCnt(String boxCnt) {
        this.boxCnt = boxCnt;
    }

    /**
     * Expects the reader to sit at the start of an object, since beginObject throws
     * IllegalStateException otherwise. endObject runs only after fromJsonField$118 has consumed
     * every member.
     */
    public void fromJson$118(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Each call must consume exactly one value, either by reading it into a field or
                // by skipValue. Otherwise the next hasNext and index lookup would land on the
                // wrong token.
                fromJsonField$118(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Field indices come from the optimized Gson name table.
    protected void fromJsonField$118(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // The do/while(false) block exists only as a target for break. Both the requireExpose
            // case and an unmatched index leave it and reach skipValue below.
            do {
                // Peeked once before the index tests; the per-field branches peek again only to
                // tell a boolean from other scalars.
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                // Index 246 fills cnt and index 371 fills boxCnt, and both follow the same string
                // rules.
                if (fieldIndex == 246) {
                    if (notNull) {
                        // Numbers and strings both go through nextString, so cnt: 12 stores "12".
                        // A boolean is turned into text, so cnt: true stores "true".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            cnt = reader.nextString();
                            return;
                        }
                        cnt = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    // A JSON null clears the field, and nextNull consumes the token so the reader
                    // moves on to the next member.
                    cnt = null;
                    reader.nextNull();
                    return;
                }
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
                // The nested object is handed to the adapter Gson returns for ConfBean, which
                // consumes the whole nested value.
                if (fieldIndex == 555) {
                    if (notNull) {
                        conf = gson.getAdapter(ConfBean.class).read(reader);
                        return;
                    }
                    conf = null;
                    reader.nextNull();
                    return;
                }
            } while (false);
            // Reached for unknown indices and whenever requireExpose reports true. The whole
            // value, nested or not, is discarded so parsing stays aligned on member names.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens and closes the enclosing object here, so toJsonBody$118 must write only name and value
     * pairs.
     */
    public void toJson$118(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$118(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes conf, cnt and boxCnt in that order. Each is introduced by optimizedWriter.b with the
     * same index the reader matches: 555, 246 and 371.
     */
    protected void toJsonBody$118(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if ((Object) this != this.conf && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 555);
                Class<ConfBean> type = ConfBean.class;
                ConfBean conf = this.conf;
                // The adapter is chosen by _GsonUtil.getTypeAdapter from the declared ConfBean
                // class and the current value.
                _GsonUtil.getTypeAdapter(gson, type, conf).write(writer, conf);
            }
            if ((Object) this != cnt && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 246);
                // There is no boolean conversion on output: a cnt read from true goes back out as
                // the string "true", not as a JSON boolean.
                writer.value(cnt);
            }
            if ((Object) this != boxCnt && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 371);
                writer.value(boxCnt);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged. The RuntimeException return
        // type lets callers write throw rethrow$(...), so the compiler treats each catch block as
        // ending there.
        throw (T) thrown;
    }

    /**
     * Nested settings block. All nine fields are strings, read by fromJsonField$7 with the same
     * boolean-to-text rule as the outer class, so no numeric parsing happens here.
     */
    public static class ConfBean implements Serializable {
        /**
         * Each field stays null until its index appears in the JSON. A later member with the same
         * index overwrites the earlier value, because every member is processed in turn.
         */
        private String open;
        private String limit;
        private String freqCoin;
        private String freqBox;
        private String timeFloor;
        private String timesCeil;
        private String times;
        /**
         * 宝箱图标（点亮）
         */
        private String iconUrl;
        /**
         * 宝箱图标（普通）
         */
        private String nonLightingIconUrl;

        public String getOpen() {
            return open;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getFreqCoin() {
            return freqCoin;
        }

        public void setFreqCoin(String freqCoin) {
            this.freqCoin = freqCoin;
        }

        public String getFreqBox() {
            return freqBox;
        }

        public void setFreqBox(String freqBox) {
            this.freqBox = freqBox;
        }

        public String getTimeFloor() {
            return timeFloor;
        }

        public void setTimeFloor(String timeFloor) {
            this.timeFloor = timeFloor;
        }

        public String getTimesCeil() {
            return timesCeil;
        }

        public void setTimesCeil(String timesCeil) {
            this.timesCeil = timesCeil;
        }

        public String getNonLightingIconUrl() {
            return nonLightingIconUrl;
        }

        public void setNonLightingIconUrl(String nonLightingIconUrl) {
            this.nonLightingIconUrl = nonLightingIconUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        /**
         * Same member loop as the outer fromJson$118; unknown members are skipped, so extra JSON
         * members do not break parsing.
         */
        public void fromJson$7(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$7(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Field indices come from the optimized Gson name table.
        protected void fromJsonField$7(Gson gson, JsonReader reader, int fieldIndex) {
            try {
                boolean notNull = reader.peek() != JsonToken.NULL;
                // Unlike the outer class, this uses a plain if block. When requireExpose reports
                // true, every member, known or not, falls through to skipValue.
                if (!_GsonUtil.requireExpose(gson)) {
                    // Index-to-field map: 30 freqBox, 285 limit, 321 times, 329 freqCoin, 345
                    // timeFloor, 423 nonLightingIconUrl, 428 timesCeil, 451 open, 653 iconUrl. The
                    // branches are sorted by index, not by field order.
                    if (fieldIndex == 30) {
                        if (notNull) {
                            // Example: freqBox 60 becomes "60" and freqBox false becomes "false".
                            // An object or array value here makes nextString throw.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                freqBox = reader.nextString();
                                return;
                            }
                            freqBox = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        // A JSON null sets the field back to null; without nextNull the null token
                        // would stay unread.
                        freqBox = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 285) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                limit = reader.nextString();
                                return;
                            }
                            limit = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        limit = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 321) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                times = reader.nextString();
                                return;
                            }
                            times = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        times = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 329) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                freqCoin = reader.nextString();
                                return;
                            }
                            freqCoin = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        freqCoin = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 345) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                timeFloor = reader.nextString();
                                return;
                            }
                            timeFloor = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        timeFloor = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 423) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                nonLightingIconUrl = reader.nextString();
                                return;
                            }
                            nonLightingIconUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        nonLightingIconUrl = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 428) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                timesCeil = reader.nextString();
                                return;
                            }
                            timesCeil = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        timesCeil = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 451) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                open = reader.nextString();
                                return;
                            }
                            open = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        open = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldIndex == 653) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                iconUrl = reader.nextString();
                                return;
                            }
                            iconUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        iconUrl = null;
                        reader.nextNull();
                        return;
                    }
                }
                // Also reached when the index matches none of the nine branches.
                reader.skipValue();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        public void toJson$7(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$7(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Writes the nine fields in declaration order, which differs from the index order on the
         * read side. Each name index must match its read branch, or a round trip would restore
         * values into the wrong fields.
         */
        protected void toJsonBody$7(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                if ((Object) this != open && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 451);
                    writer.value(open);
                }
                if ((Object) this != limit && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 285);
                    writer.value(limit);
                }
                if ((Object) this != freqCoin && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 329);
                    writer.value(freqCoin);
                }
                if ((Object) this != freqBox && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 30);
                    writer.value(freqBox);
                }
                if ((Object) this != timeFloor && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 345);
                    writer.value(timeFloor);
                }
                if ((Object) this != timesCeil && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 428);
                    writer.value(timesCeil);
                }
                if ((Object) this != times && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 321);
                    writer.value(times);
                }
                if ((Object) this != iconUrl && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 653);
                    writer.value(iconUrl);
                }
                if ((Object) this != nonLightingIconUrl && !_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 423);
                    writer.value(nonLightingIconUrl);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // At each call site T is inferred as an unchecked type, so no throws clause spreads to
            // the generated callers even when an IOException passes through.
            throw (T) thrown;
        }
    }


}
