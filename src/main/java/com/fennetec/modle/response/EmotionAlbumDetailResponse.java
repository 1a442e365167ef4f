/*
 * Reads and writes a response whose data key holds one EmotionAlbumData object, alongside the
 * fields BaseResponse handles. fromJson$192 passes each key's id to fromJsonField$192, which fills
 * data only for id 642 and hands every other id to fromJsonField$30. toJson$192 wraps
 * toJsonBody$192, which writes data under id 642 and then calls toJsonBody$30. The nested object
 * is read and written through Gson's adapter for EmotionAlbumData.
 */
package com.fennetec.modle.response;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class EmotionAlbumDetailResponse extends BaseResponse {

	public EmotionAlbumData data;

	public void fromJson$192(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
		try {
			jsonReader.beginObject();

			while (jsonReader.hasNext()) {
				fromJsonField$192(gson, jsonReader, optimizedJsonReader.b(jsonReader));
			}

			jsonReader.endObject();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	protected void fromJsonField$192(Gson gson, JsonReader jsonReader, int fieldIndex) {
		try {
			boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

			// When requireExpose is true, key 642 is passed on too, so data stays unset.
			if (_GsonUtil.requireExpose(gson) || fieldIndex != 642) {
				fromJsonField$30(gson, jsonReader, fieldIndex);
				return;
			}if (isNotNull) {
				data = gson.getAdapter(EmotionAlbumData.class).read(jsonReader);
			} else {
				data = null;
				// Consuming the null keeps the reader positioned on the next key.
				jsonReader.nextNull();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public void toJson$192(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			jsonWriter.beginObject();

			toJsonBody$192(gson, jsonWriter, optimizedJsonWriter);

			jsonWriter.endObject();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	protected void toJsonBody$192(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			// A null data passes this check, so key 642 is written and the adapter is given null.
			if ((Object) this != data && !_GsonUtil.requireExpose(gson)) {
				// Write the field name in the optimized way.
				optimizedJsonWriter.b(jsonWriter, 642);
				_GsonUtil.getTypeAdapter(gson, EmotionAlbumData.class, data).write(jsonWriter, data);
			}

			// Base-class fields follow data in the written object.
			toJsonBody$30(gson, jsonWriter, optimizedJsonWriter);
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
