/*
 * Holds a coin timer configuration and turns it into a JSON object and back by streaming, with no
 * reflection over its fields. fromJson$91 opens the object, asks the _OptimizedJsonReader for a
 * number in place of each key and hands that number to fromJsonField$91, which fills the matching
 * field. toJson$91 wraps toJsonBody$91, which writes each field after passing its number to the
 * _OptimizedJsonWriter. When _GsonUtil.requireExpose(gson) is true, every value is skipped on read
 * and only an empty object is written.
 */
package common.biz.cointimer.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Each public field matches one fixed number in both directions, so a number changed in the reader
 * must be changed in the writer too.
 */
public class CoinTimeCfg {
	/**
	 * 金币
	 */
	public int coin;
	/**
	 * 文案
	 */
	public String copywriting;
	/**
	 * 最大计时时长
	 */
	public int maxTime;
	/**
	 * 倍数
	 */
	public int multiple;
	/**
	 * 状态
	 */
	public int status;
	/**
	 * 累计金币
	 */
	public int total;
	/**
	 * Unlike the int fields, extra can hold null, so a missing or null value stays distinct from
	 * 0; it is written only when non-null.
	 */
	public Integer extra;
	/**
	 * 已计时时长
	 */
	public int cur;
	/**
	 * 当前速度
	 */
	public int speed;

	/**
	 * Reads one value for the given field number. If _GsonUtil.requireExpose(gson) is set or the
	 * number is not listed, the value is skipped. A JSON null leaves an int field at its current
	 * value (0 on a fresh object) but sets copywriting or extra to null.
	 */
	protected void fromJsonField$91(final Gson gson, final JsonReader reader, final int fieldNumber) {
		try {
			// peek does not consume the token, so each branch below still has to consume the
			// value, either by reading it or by calling nextNull.
			final boolean fromJsonNonNull = reader.peek() != JsonToken.NULL;
			if (!_GsonUtil.requireExpose(gson)) {
				if (fieldNumber == 1) {
					if (fromJsonNonNull) {
						try {
							this.maxTime = reader.nextInt();
						} catch (final NumberFormatException e) {
							// nextInt throws NumberFormatException for values such as 1.5 or
							// numbers beyond int range; wrapping keeps the failure a Gson syntax
							// error.
							throw new JsonSyntaxException(e);
						}
					} else {
						reader.nextNull();
					}
					return;
				}
				if (fieldNumber == 154) {
					if (fromJsonNonNull) {
						try {
							this.multiple = reader.nextInt();
						} catch (final NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					} else {
						reader.nextNull();
					}
					return;
				}
				if (fieldNumber == 168) {
					if (fromJsonNonNull) {
						// nextString also accepts JSON numbers, so 12 is stored as "12"; a boolean
						// is turned into text by hand, so true becomes "true".
						if (reader.peek() != JsonToken.BOOLEAN) {
							this.copywriting = reader.nextString();
							return;
						}
						this.copywriting = Boolean.toString(reader.nextBoolean());
						return;
					}
					this.copywriting = null;
					reader.nextNull();
					return;
				}
				if (fieldNumber == 224) {
					if (fromJsonNonNull) {
						try {
							this.status = reader.nextInt();
						} catch (final NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					} else {
						reader.nextNull();
					}
					return;
				}
				if (fieldNumber == 320) {
					if (fromJsonNonNull) {
						try {
							this.total = reader.nextInt();
						} catch (final NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					} else {
						reader.nextNull();
					}
					return;
				}
				if (fieldNumber == 326) {
					if (fromJsonNonNull) {
						// The value goes through the Gson instance's Integer adapter, so any
						// adapter registered there applies.
						this.extra = gson.getAdapter(Integer.class).read(reader);
					} else {
						this.extra = null;
						reader.nextNull();
					}
					return;
				}
				if (fieldNumber == 403) {
					if (fromJsonNonNull) {
						try {
							this.cur = reader.nextInt();
						} catch (final NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					} else {
						reader.nextNull();
					}
					return;
				}
				if (fieldNumber == 497) {
					if (fromJsonNonNull) {
						try {
							this.coin = reader.nextInt();
						} catch (final NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					} else {
						reader.nextNull();
					}
					return;
				}
				if (fieldNumber == 516) {
					if (fromJsonNonNull) {
						try {
							this.speed = reader.nextInt();
						} catch (final NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					} else {
						reader.nextNull();
					}
					return;
				}
			}
			// Reached for unknown numbers and for every number when requireExpose is set;
			// consuming the value keeps the reader on the next key.
			reader.skipValue();
		} catch (Throwable undeclared$) {
			// rethrow$ lets IOException from the reader pass out unchanged, though the method
			// declares no checked exceptions.
			throw rethrow$(undeclared$);
		}
	}

	public void fromJson$91(final Gson context, final JsonReader reader, final _OptimizedJsonReader optimizedJsonReader) {
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				// b consumes the next key and returns its number; the value has to be consumed
				// before hasNext runs again.
				final int tmpFieldNumber = optimizedJsonReader.b(reader);
				fromJsonField$91(context, reader, tmpFieldNumber);
			}
			reader.endObject();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	protected void toJsonBody$91(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			if (!_GsonUtil.requireExpose(gson)) {
				// Fields are written in this fixed order, and the reader accepts them in any
				// order.
				optimizedJsonWriter.b(writer, 224);
				writer.value(Integer.valueOf(this.status));
			}
			if (!_GsonUtil.requireExpose(gson)) {
				optimizedJsonWriter.b(writer, 516);
				writer.value(Integer.valueOf(this.speed));
			}
			if (!_GsonUtil.requireExpose(gson)) {
				optimizedJsonWriter.b(writer, 1);
				writer.value(Integer.valueOf(this.maxTime));
			}
			if (!_GsonUtil.requireExpose(gson)) {
				optimizedJsonWriter.b(writer, 497);
				writer.value(Integer.valueOf(this.coin));
			}
			// A null copywriting is left out, so reading the output back leaves the field at its
			// initial null.
			if (this.copywriting != null) {
				if (!_GsonUtil.requireExpose(gson)) {
					optimizedJsonWriter.b(writer, 168);
					writer.value(this.copywriting);
				}
			}
			if (!_GsonUtil.requireExpose(gson)) {
				optimizedJsonWriter.b(writer, 403);
				writer.value(Integer.valueOf(this.cur));
			}
			if (!_GsonUtil.requireExpose(gson)) {
				optimizedJsonWriter.b(writer, 320);
				writer.value(Integer.valueOf(this.total));
			}
			if (this.extra != null) {
				if (!_GsonUtil.requireExpose(gson)) {
					optimizedJsonWriter.b(writer, 326);
					final Integer extra = this.extra;
					// The adapter is chosen with the runtime value as well as the Integer type.
					_GsonUtil.getTypeAdapter(gson, Integer.class, extra).write(writer, extra);
				}
			}
			if (!_GsonUtil.requireExpose(gson)) {
				optimizedJsonWriter.b(writer, 154);
				writer.value(Integer.valueOf(this.multiple));
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void toJson$91(final Gson context, final JsonWriter writer, final _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			writer.beginObject();
			toJsonBody$91(context, writer, optimizedJsonWriter);
			writer.endObject();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows checked exceptions unchanged without declaring them
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unchecked cast to T is erased at runtime, so the original throwable leaves as it is,
		// and callers write throw rethrow$ so that the method is seen as always throwing.
		throw (T) thrown;
	}
}
