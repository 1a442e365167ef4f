/*
 * Reads and writes a response whose data key holds a list of EmotionAlbumData, alongside the
 * fields that BaseResponse handles. fromJson$90 opens the object and passes each key's id, as
 * returned by optimizedJsonReader.b, to fromJsonField$90. That method fills data only for id 642
 * and hands every other id to the inherited fromJsonField$30. toJson$90 wraps toJsonBody$90 in
 * beginObject/endObject. The body writes data under id 642 and then calls toJsonBody$30, so the
 * ids used for reading and writing must stay the same.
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

public class AlbumCollectedResponse extends BaseResponse {

	public List<EmotionAlbumData> data;

	public void fromJson$90(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
		try {
			jsonReader.beginObject();

			while (jsonReader.hasNext()) {
				fromJsonField$90(gson, jsonReader, optimizedJsonReader.b(jsonReader));
			}

			jsonReader.endObject();
		} catch (Throwable thrown) {
			// The throw here is never reached, because rethrow$ throws first; it only tells the
			// compiler that this path ends.
			throw rethrow$(thrown);
		}
	}

	protected void fromJsonField$90(Gson gson, JsonReader jsonReader, int fieldIndex) {
		try {
			boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

			// With requireExpose true, key 642 also goes to fromJsonField$30, so data is left
			// untouched in that mode.
			if (_GsonUtil.requireExpose(gson) || fieldIndex != 642) {
				fromJsonField$30(gson, jsonReader, fieldIndex);
				return;
			}if (isNotNull) {
				// The token subclass keeps the element type List<EmotionAlbumData> at run time, so
				// each entry is built as EmotionAlbumData.
				data = gson.getAdapter(new AlbumCollectedResponsedataTypeToken()).read(jsonReader);
			} else {
				// The null still has to be consumed, or the reader would stay on this value
				// instead of moving to the next key.
				data = null;
				jsonReader.nextNull();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	public void toJson$90(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			jsonWriter.beginObject();

			toJsonBody$90(gson, jsonWriter, optimizedJsonWriter);

			jsonWriter.endObject();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	protected void toJsonBody$90(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
		try {
			// A null data still passes this test, so key 642 is written and the adapter is handed
			// null.
			if (this != data && !_GsonUtil.requireExpose(gson)) {
				// Write the field name in the optimized way.
				optimizedJsonWriter.b(jsonWriter, 642);
				_GsonUtil.getTypeAdapter(gson, ((TypeToken<List<EmotionAlbumData>>) new AlbumCollectedResponsedataTypeToken()), data).write(jsonWriter, data);
			}

			// Inherited fields are written after data, so data comes first in the object.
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
