/*
 * Serializable model of one resource configuration: a code string plus a list of ConfigBean
 * entries, each pairing a rate string with a res string. Both the outer class and the nested
 * ConfigBean carry streaming Gson read and write methods. Outer reading maps id 314 to code and id
 * 82 to config, reading the list through the adapter Gson supplies for
 * ResConfigBeanconfigTypeToken. ConfigBean maps id 140 to rate and id 105 to res. Unknown ids are
 * skipped, and every exception is rethrown unchanged.
 */
package com.qualavel.adlib.bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ResConfigBean implements Serializable{

    /**
     * code is kept as text even when the JSON holds a number or boolean; see the conversion in
     * fromJsonField$219.
     */
    private String code;
    private List<ConfigBean> config;

    /**
     * Nested entry whose rate and res are both strings; its field ids, 140 and 105, differ from
     * the outer class's 314 and 82.
     */
    public static class ConfigBean  implements Serializable {

        private String rate;
        private String res;

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        /**
         * Loops while hasNext is true, giving each name-value pair to fromJsonField$85, which must
         * consume that value fully every turn.
         */
        public void fromJson$85(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$85(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Reads one field by its optimized field id; unknown ids are skipped.
         */
        protected void fromJsonField$85(Gson gson, JsonReader reader, int fieldId) {
            try {
                // Decided before reading so that null, boolean and other tokens each take their
                // own path.
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (!_GsonUtil.requireExpose(gson)) {
                    if (fieldId == 105) {
                        if (notNull) {
                            // nextString rejects booleans, so they go through nextBoolean; strings
                            // and numbers use nextString, so res true becomes "true" and 12
                            // becomes "12".
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                res = reader.nextString();
                                return;
                            }
                            res = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        res = null;
                        // Consumes the JSON null so the reader moves past this value.
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 140) {
                        if (notNull) {
                            // Same conversion as for res: a JSON number 0.25 is stored as "0.25",
                            // and false becomes "false".
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                rate = reader.nextString();
                                return;
                            }
                            rate = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        rate = null;
                        reader.nextNull();
                        return;
                    }
                }
                // Skips the value for unknown ids and, when requireExpose returns true, for every
                // id.
                reader.skipValue();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        public void toJson$85(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$85(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Writes rate under 140, then res under 105; a null rate or res is passed to value
         * unchanged, which JsonWriter treats as a null value.
         */
        protected void toJsonBody$85(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 140);
                    writer.value(rate);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 105);
                    writer.value(res);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Rethrows a checked exception without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ConfigBean> getConfig() {
        return config;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    /**
     * Same loop as in ConfigBean: each turn hands one name-value pair to fromJsonField$219.
     */
    public void fromJson$219(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$219(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Reads one field by its optimized field id; unknown ids are skipped.
     */
    protected void fromJsonField$219(Gson gson, JsonReader reader, int fieldId) {
        try {
            // A JSON null clears config or code to null instead of leaving the old value.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (!_GsonUtil.requireExpose(gson)) {
                if (fieldId == 82) {
                    if (notNull) {
                        // The token supplies List<ConfigBean>, so Gson reads each array element as
                        // a ConfigBean.
                        config = gson.getAdapter(new ResConfigBeanconfigTypeToken()).read(reader);
                        return;
                    }
                    config = null;
                    reader.nextNull();
                    return;
                }
                if (fieldId == 314) {
                    if (notNull) {
                        // code accepts strings, numbers and booleans alike, so 1001 is read as
                        // "1001" and true as "true".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            code = reader.nextString();
                            return;
                        }
                        code = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    code = null;
                    reader.nextNull();
                    return;
                }
            }
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$219(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$219(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * code is written first under 314, then config under 82; reading does not depend on this
     * order.
     */
    protected void toJsonBody$219(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 314);
                writer.value(code);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 82);
                ResConfigBeanconfigTypeToken token = new ResConfigBeanconfigTypeToken();
                List<ConfigBean> config = this.config;
                // _GsonUtil picks the adapter from the token and the runtime list value; a null
                // list is still handed to it.
                _GsonUtil.getTypeAdapter(gson, token, config).write(writer, config);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
