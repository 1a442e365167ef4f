/*
 * Reads and writes a response whose data key holds a list of EmotionAlbumData, alongside the
 * fields BaseResponse handles. fromJson$133 passes each key's id to fromJsonField$133. That method
 * fills data only for id 642 and sends every other id, or any key at all when requireExpose is
 * true, to fromJsonField$30. toJson$133 wraps toJsonBody$133, which writes data under 642 and then
 * calls toJsonBody$30. Both directions use EmotionAlbumResponsedataTypeToken so that list entries
 * keep their element type.
 */
package com.fennetec.modle.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;

import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class EmotionAlbumResponse extends BaseResponse {

	public List<EmotionAlbumData> data;

	public void fromJson$133(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
		try {
			jsonReader.beginObject();

			while (jsonReader.hasNext()) {
				fromJsonField$133(gson, jsonReader, optimizedJsonReader.b(jsonReader));
			}

			jsonReader.endObject();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	protected void fromJsonField$133(Gson gson, JsonReader jsonReader, int fieldIndex) {
		try {
			boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

			if (_GsonUtil.requireExpose(gson) || fieldIndex != 642) {
				fromJsonField$30(gson, jsonReader, fieldIndex);
				return;
			}if (isNotNull) {
				// Without the token subclass, Gson would not know to build each entry as
				// EmotionAlbumData.
				data = gson.getAdapter(new EmotionAlbumResponsedataTypeToken()).read(jsonReader);
			} else {
				data = null;
				// The null value is consumed here so the next key can be read.
				jsonReader.nextNull();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public void toJson$133(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			jsonWriter.beginObject();

			toJsonBody$133(gson, jsonWriter, optimizedJsonWriter);

			jsonWriter.endObject();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	protected void toJsonBody$133(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			// A null data still passes, so key 642 is written with null handed to the adapter.
			if (this != data && !_GsonUtil.requireExpose(gson)) {
				// Write the field name in the optimized way.
				optimizedJsonWriter.b(jsonWriter, 642);
				_GsonUtil.getTypeAdapter(gson, ((TypeToken<List<EmotionAlbumData>>) new EmotionAlbumResponsedataTypeToken()), data).write(jsonWriter, data);
			}

			// Inherited fields are written after data.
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
