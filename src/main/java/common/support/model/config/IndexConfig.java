/*
 * Holds three integer switches and converts them to and from JSON with Gson stream calls.
 * fromJson$234 walks the object and hands each member index to fromJsonField$234. That method uses
 * nextInt to read 180 into keyboardCanSkip, 277 into shortVideo and 617 into auditMode, and skips
 * the rest. toJson$234 wraps toJsonBody$234, which writes all three as numbers unless
 * requireExpose reports true.
 */
package common.support.model.config;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class IndexConfig implements Serializable {
    /**
     * Fixes the Java serialization identity; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 4910550364167924329L;
    /**
     * 首页审核模式：0非审核模式，1审核模式
     */
    private int auditMode;
    /**
     * 键盘可跳过：0不可，1可
     */
    private int keyboardCanSkip;
    /**
     * 短视频展示：0不展示，1展示
     */
    private int shortVideo;

    public int getAuditMode() {
        return auditMode;
    }

    public void setAuditMode(int auditMode) {
        this.auditMode = auditMode;
    }

    public int getKeyboardCanSkip() {
        return keyboardCanSkip;
    }

    public void setKeyboardCanSkip(int keyboardCanSkip) {
        this.keyboardCanSkip = keyboardCanSkip;
    }

    /**
     * True only when shortVideo is exactly 1; 0, 2 and -1 all give false. The setter stores the
     * raw int unchecked.
     */
    public boolean getShortVideo() {
        return shortVideo == 1;
    }

    public void setShortVideo(int shortVideo) {
        this.shortVideo = shortVideo;
    }

    public void fromJson$234(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$234(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Field indices come from the optimized Gson name table.
    protected void fromJsonField$234(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // The while(true) acts as a breakable block. Each field branch returns, while index
            // 606, an unknown index or a true requireExpose breaks out to skipValue.
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                    break;
                }
                if (fieldIndex == 180) {
                    if (notNull) {
                        try {
                            // nextInt also accepts a quoted number, so "1" gives 1. A value such
                            // as 1.5 raises NumberFormatException, which is rethrown as
                            // JsonSyntaxException.
                            keyboardCanSkip = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A JSON null is consumed, but keyboardCanSkip keeps its current value, 0 on a
                    // new instance, because an int cannot hold null.
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 277) {
                    if (notNull) {
                        try {
                            shortVideo = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                // Index 606 is matched explicitly yet handled like an unknown member: its value is
                // skipped.
                if (fieldIndex == 606) {
                    break;
                }
                if (fieldIndex == 617) {
                    if (notNull) {
                        try {
                            auditMode = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    return;
                }
                break;
            }
            // Consumes the value of any member not stored above, so the next member name is read
            // in place.
            reader.skipValue();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$234(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$234(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$234(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // Every int is written, including 0, because primitives have no null to omit;
            // auditMode 1 goes out as the number 1.
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 617);
                writer.value(Integer.valueOf(auditMode));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 180);
                writer.value(Integer.valueOf(keyboardCanSkip));
            }
            if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 277);
                writer.value(Integer.valueOf(shortVideo));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
