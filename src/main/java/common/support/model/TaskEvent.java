/*
 * Holds score, coin and eventId and moves them through two formats: an Android Parcel and a JSON
 * object read and written with Gson streaming calls. The Parcel path depends on order:
 * writeToParcel writes score, coin and then eventId, and the Parcel constructor reads them back in
 * that same order. fromJson$195 hands each key from jsonReader.b to fromJsonField$195. toJson$195
 * wraps toJsonBody$195, which writes eventId, score and coin. Errors in either JSON direction
 * leave through rethrow$.
 */
package common.support.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class TaskEvent implements Parcelable, Serializable {

	/**
	 * Android's Parcelable mechanism uses this to rebuild instances, delegating to
	 * TaskEvent(Parcel), and to allocate arrays of them.
	 */
	public static final Creator<TaskEvent> CREATOR = new Creator<TaskEvent>() {

		@Override
		public final TaskEvent createFromParcel(Parcel in) {
			return new TaskEvent(in);
		}

		@Override
		public final TaskEvent[] newArray(int size) {
			return new TaskEvent[size];
		}
	};
	private static final long   serialVersionUID = -8850017798059879100L;
	/**
	 * 奖励积分
	 */
	public               int    score;
	/**
	 * 奖励金币
	 */
	public               int    coin;
	/**
	 * 事件id
	 */
	public               String eventId;


	/**
	 * 构造方法
	 */
	public TaskEvent() {
		super();
	}

	/**
	 * 构造方法
	 */
	public TaskEvent(Parcel in) {
		super();
		// Must read in the order writeToParcel writes. Adding a field means adding it at the same
		// position in both methods.
		score = in.readInt();
		coin = in.readInt();
		eventId = in.readString();
	}

	/**
	 * 写入到序列化包
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(score);
		dest.writeInt(coin);
		dest.writeString(eventId);
	}

	@Override
	public int describeContents() {
		// Nothing special such as a file descriptor is written, so no content flags are reported.
		return 0;
	}

	public void fromJson$195(Gson gson, JsonReader reader, _OptimizedJsonReader jsonReader) {
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				fromJsonField$195(gson, reader, jsonReader.b(reader));
			}
			reader.endObject();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	protected void fromJsonField$195(Gson gson, JsonReader reader, int fieldKey) {
		try {
			while (true) {
				boolean hasValue = reader.peek() != JsonToken.NULL;
				// When requireExpose returns true, the value is skipped and no field changes.
				if (proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
					break;
				}
				if (fieldKey == 8) {
					if (hasValue) {
						try {
							// nextInt also accepts a numeric string. A value that does not fit an
							// int, such as 3000000000 (above 2147483647), raises
							// NumberFormatException, which is rethrown as JsonSyntaxException.
							score = reader.nextInt();
							return;
						} catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
					// score is a primitive, so a null leaves it unchanged; nextNull still consumes
					// the token.
					reader.nextNull();
					return;
				}
				// Key 9 sets no field and falls through to skipValue like an unknown key.
				if (fieldKey == 9) {
					break;
				}
				if (fieldKey == 106) {
					if (hasValue) {
						if (reader.peek() != JsonToken.BOOLEAN) {
							eventId = reader.nextString();
							return;
						}
						// A JSON boolean becomes the text "true" or "false".
						eventId = Boolean.toString(reader.nextBoolean());
						return;
					}
					eventId = null;
					reader.nextNull();
					return;
				}
				if (fieldKey == 497) {
					if (hasValue) {
						try {
							coin = reader.nextInt();
							return;
						} catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
					reader.nextNull();
					return;
				}
				if (fieldKey != 606) {
					break;
				}
			}
			reader.skipValue();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void toJson$195(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter) {
		try {
			writer.beginObject();
			toJsonBody$195(gson, writer, jsonWriter);
			writer.endObject();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	protected void toJsonBody$195(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter) {
		try {
			// eventId is left out when it is null. score and coin are primitives and are written
			// whenever requireExpose returns false.
			if (eventId != null && !proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 106);
				writer.value(eventId);
			}
			if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 8);
				writer.value(Integer.valueOf(score));
			}
			if (!proguard.optimize.gson._GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 497);
				writer.value(Integer.valueOf(coin));
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unused return type only lets callers write throw in front of the call.
		throw (T) thrown;
	}

}
