/*
 * Serializable model holding two lists, default_res of AdResBean and res_config of ResConfigBean,
 * with streaming Gson code instead of reflection. fromJson$18 walks an object and lets
 * fromJsonField$18 map id 53 to default_res and id 229 to res_config, skipping anything else.
 * toJsonBody$18 writes both lists under the same ids, each through an adapter built from its
 * TypeToken subclass.
 */
package com.qualavel.adlib.bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jk.core.qjpsped.AdResBean;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class AdDefaultRes implements Serializable {

    private List<AdResBean> default_res;
    private List<ResConfigBean> res_config;

    public List<AdResBean> getDefault_res() {
        return default_res;
    }

    public void setDefault_res(List<AdResBean> default_res) {
        this.default_res = default_res;
    }

    public List<ResConfigBean> getRes_config() {
        return res_config;
    }

    public void setRes_config(List<ResConfigBean> res_config) {
        this.res_config = res_config;
    }

    /**
     * Only keys present in the JSON are assigned; a field missing from the input keeps whatever
     * value the instance already had.
     */
    public void fromJson$18(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$18(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Reads one field by its optimized field id; unknown ids are skipped.
     */
    protected void fromJsonField$18(Gson gson, JsonReader reader, int fieldId) {
        try {
            // Peeked once up front; a JSON null sets the list to null, not to an empty list.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When requireExpose returns true, neither id matches and every value is skipped,
            // leaving both lists untouched.
            if (!_GsonUtil.requireExpose(gson)) {
                if (fieldId == 53) {
                    if (notNull) {
                        // A new TypeToken subclass instance gives Gson the full List<AdResBean>
                        // type, so elements are read as AdResBean rather than as generic maps.
                        default_res = gson.getAdapter(new AdDefaultResdefault_resTypeToken()).read(reader);
                        return;
                    }
                    default_res = null;
                    // nextNull consumes the null so that the loop resumes at the next name.
                    reader.nextNull();
                    return;
                }
                if (fieldId == 229) {
                    if (notNull) {
                        res_config = gson.getAdapter(new AdDefaultResres_configTypeToken()).read(reader);
                        return;
                    }
                    res_config = null;
                    reader.nextNull();
                    return;
                }
            }
            // Unknown ids are skipped whole, nested arrays and objects included, so extra fields
            // in the input do not break parsing.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens and closes the object around toJsonBody$18, which writes only the entries.
     */
    public void toJson$18(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$18(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$18(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // Each field has its own requireExpose guard; once a guard passes, the field is
            // written whether or not it is null.
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 53);
                AdDefaultResdefault_resTypeToken token = new AdDefaultResdefault_resTypeToken();
                List<AdResBean> default_res = this.default_res;
                // _GsonUtil picks the adapter from the token and the current value; the list goes
                // through it even when it is null.
                _GsonUtil.getTypeAdapter(gson, token, default_res).write(writer, default_res);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 229);
                AdDefaultResres_configTypeToken token = new AdDefaultResres_configTypeToken();
                List<ResConfigBean> res_config = this.res_config;
                _GsonUtil.getTypeAdapter(gson, token, res_config).write(writer, res_config);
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
