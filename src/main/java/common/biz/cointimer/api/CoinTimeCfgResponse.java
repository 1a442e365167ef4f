/*
 * Wraps a CoinTimeCfg inside a response that also carries the fields of BaseResponse. The number
 * 642 marks the data object, and every other number is passed to BaseResponse's reader
 * fromJsonField$30. On write, data comes first and toJsonBody$30 then adds the base fields.
 */
package common.biz.cointimer.api;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CoinTimeCfgResponse extends BaseResponse {
	public CoinTimeCfg data;

	protected void fromJsonField$179(final Gson gson, final JsonReader reader, final int fieldNumber) {
		try {
			final boolean fromJsonNonNull = reader.peek() != JsonToken.NULL;
			if (!_GsonUtil.requireExpose(gson)) {
				if (fieldNumber == 642) {
					if (fromJsonNonNull) {
						// The nested object is read through the Gson instance's CoinTimeCfg
						// adapter rather than by a direct call.
						this.data = gson.getAdapter(CoinTimeCfg.class).read(reader);
					} else {
						this.data = null;
						reader.nextNull();
					}
					return;
				}
			}
			// Reached for any number other than 642, or for every number when requireExpose is
			// set, so the base class decides what to read or skip.
			fromJsonField$30(gson, reader, fieldNumber);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void fromJson$179(final Gson context, final JsonReader reader, final _OptimizedJsonReader optimizedJsonReader) {
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				final int tmpFieldNumber = optimizedJsonReader.b(reader);
				fromJsonField$179(context, reader, tmpFieldNumber);
			}
			reader.endObject();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	protected void toJsonBody$179(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			// The two classes are unrelated, so this comparison holds for every instance and data
			// is written whether or not it is null.
			if ((Object) this != this.data) {
				if (!_GsonUtil.requireExpose(gson)) {
					optimizedJsonWriter.b(writer, 642);
					final CoinTimeCfg data = this.data;
					_GsonUtil.getTypeAdapter(gson, CoinTimeCfg.class, data).write(writer, data);
				}
			}
			// The base fields go after data inside the same object opened by toJson$179.
			toJsonBody$30(gson, writer, optimizedJsonWriter);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void toJson$179(Gson context, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			writer.beginObject();
			toJsonBody$179(context, writer, optimizedJsonWriter);
			writer.endObject();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows checked exceptions unchanged without declaring them
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// Throws the caught throwable unchanged through the unchecked cast, so checked exceptions
		// pass without being declared.
		throw (T) thrown;
	}
}
