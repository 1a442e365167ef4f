/*
 * Holds a city name, an int icon code and several text values, and moves them to and from JSON
 * with Gson streaming calls. fromJson$31 opens an object and passes each property to
 * fromJsonField$31 as the int index that _OptimizedJsonReader.b returns for its name; that call
 * fills at most one field. toJson$31 wraps toJsonBody$31, which writes each field under the same
 * index the reader uses for it. When _GsonUtil.requireExpose is true for the given Gson, every
 * property is skipped on read and every field is left out on write.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class WeatherData implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization accept streams written before compatible
     * field changes; changing it makes those older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1761409502711449478L;

    private String city;
    /**
     * This is a primitive, so a JSON null leaves it at its previous value (0 on a new object)
     * instead of clearing it.
     */
    private int weatherIcon;
    private String high;
    private String low;
    private String codeDay;
    private String textDay;
    private String date;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getCodeDay() {
        return codeDay;
    }

    public void setCodeDay(String codeDay) {
        this.codeDay = codeDay;
    }

    public String getTextDay() {
        return textDay;
    }

    public void setTextDay(String textDay) {
        this.textDay = textDay;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void fromJson$31(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while(reader.hasNext()) {
                // b(reader) yields the index for the next name, and fromJsonField$31 consumes only
                // the value, so the loop stays on name/value pairs until hasNext is false.
                fromJsonField$31(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            // rethrow$ passes the original throwable on unchanged, whether it is checked or not.
            throw rethrow$(thrown);
        }
    }

    // fieldIndex is the index of the field name in the optimizer's name table
    protected void fromJsonField$31(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // The do/while(true) serves only as a jump target: each matched field returns, and
            // every break lands on skipValue below, so the body runs at most once.
            do {
                // peek does not consume the token, so the value is still there for whichever
                // branch reads it or skips it.
                boolean notNull = reader.peek() != JsonToken.NULL;
                // A true result skips every property, whatever its index.
                if (proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                    break;
                }

                if (fieldIndex == 48) {
                    if (notNull) {
                        // A JSON boolean is stored as the text "true" or "false". Any other
                        // non-null token goes to nextString, which also accepts numbers (25
                        // becomes "25") but throws IllegalStateException for an object or an
                        // array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.textDay = reader.nextString();
                            return;
                        }

                        this.textDay = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    // Null clears the field, and nextNull consumes the token so the reader moves
                    // past it.
                    this.textDay = null;
                    reader.nextNull();
                    return;
                }

                if (fieldIndex == 179) {
                    if (notNull) {
                        try {
                            // nextInt accepts whole numbers and numeric strings such as "3". A
                            // value like 2.5 or "abc" raises NumberFormatException, which is
                            // rewrapped as JsonSyntaxException.
                            this.weatherIcon = reader.nextInt();
                            return;
                        }
                        catch(NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }

                    // The null is consumed, but weatherIcon keeps its current value.
                    reader.nextNull();
                    return;
                }

                if (fieldIndex == 226) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.city = reader.nextString();
                            return;
                        }

                        this.city = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    this.city = null;
                    reader.nextNull();
                    return;
                }

                if (fieldIndex == 279) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.high = reader.nextString();
                            return;
                        }

                        this.high = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    this.high = null;
                    reader.nextNull();
                    return;
                }

                if (fieldIndex == 415) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.codeDay = reader.nextString();
                            return;
                        }

                        this.codeDay = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    this.codeDay = null;
                    reader.nextNull();
                    return;
                }

                if (fieldIndex == 606) {
                    // Index 606 is recognised but fills no field, so its value is skipped exactly
                    // like an unknown name.
                    break;
                }

                if (fieldIndex == 608) {
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.low = reader.nextString();
                            return;
                        }

                        this.low = Boolean.toString(reader.nextBoolean());
                        return;
                    }

                    this.low = null;
                    reader.nextNull();
                    return;
                }

                // Any index not matched above exits to skipValue; only 641 reaches the date
                // assignment.
                if (fieldIndex != 641) {
                    break;
                }

                if (notNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.date = reader.nextString();
                        return;
                    }

                    this.date = Boolean.toString(reader.nextBoolean());
                    return;
                }

                this.date = null;
                reader.nextNull();
                return;
            }
            while(true);

            // This is reached only through a break, and it discards the whole value, including
            // nested objects or arrays.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void toJson$31(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$31(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Fields are written in the fixed order city, weatherIcon, high, low, codeDay, textDay, date.
     * Because each name index matches the one fromJsonField$31 reads, the output reads back into
     * the same fields.
     */
    protected void toJsonBody$31(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if(!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 226);
                // A null string goes through JsonWriter.value, which writes null or, if the writer
                // does not serialize nulls, drops the pending name.
                writer.value(this.city);
            }

            if(!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 179);
                // Boxing selects value(Number). The primitive always produces a number, 0 when it
                // was never set.
                writer.value(Integer.valueOf(this.weatherIcon));
            }

            if(!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 279);
                writer.value(this.high);
            }

            if(!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 608);
                writer.value(this.low);
            }

            if(!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 415);
                writer.value(this.codeDay);
            }

            if(!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 48);
                writer.value(this.textDay);
            }

            if(!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 641);
                writer.value(this.date);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable escapes as it is. The
        // RuntimeException return type exists only so callers can write throw rethrow$(...) and
        // end their catch block with a throw; the method never returns normally.
        throw (T) thrown;
    }
}
