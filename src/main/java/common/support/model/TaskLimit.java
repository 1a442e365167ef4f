/*
 * Holds one task's limit data — code, status, counters, times and flags — and maps it to and from
 * a JSON object through Gson streaming calls. fromJson$82 hands each key from jsonReader.b to
 * fromJsonField$82, whose switch sets one field per key and skips the value for any other key.
 * toJson$82 wraps toJsonBody$82, which writes each field under the same key it is read with, and
 * writes code only when it is non-null. The int fields are read with nextInt, the long and boolean
 * fields through Gson adapters, and code as text. When requireExpose returns true, nothing is read
 * or written.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 任务中心进行任务是需要限制的规则。
 */
public class TaskLimit implements Serializable {
	public int     popCount;
	/**
	 * 任务标识。
	 */
	public String  code;
	/**
	 * 任务状态。
	 */
	public int     status        = 1;
	public boolean isStart;
	/**
	 * 当前任务在每天限制执行次数是多少次。
	 */
	public int     dailyCountLimit;
	/**
	 * 当前任务在每天还剩余多少次。
	 */
	public int     remainDailyCountLimit;
	public int     remainountLimit;
	public int     modelKey;
	/**
	 * 条件任务的截止时间。
	 */
	public long    endTime;
	public boolean isReceive;
	/**
	 * 当前任务的id。
	 */
	public int     taskId;

	public long    taskCountTime;

	public void fromJson$82(Gson gson, JsonReader reader, _OptimizedJsonReader jsonReader) {
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				fromJsonField$82(gson, reader, jsonReader.b(reader));
			}
			reader.endObject();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Reading does not depend on key order. Each key is dispatched on its own, so input may list
	 * the fields in any order, including the order toJsonBody$82 writes them.
	 */
	protected void fromJsonField$82(Gson gson, JsonReader reader, int fieldKey) {
		try {
			boolean hasValue = reader.peek() != JsonToken.NULL;
			if (!_GsonUtil.requireExpose(gson)) {
				// Every case returns after consuming exactly one value. Only default reaches
				// skipValue, so each key advances the reader by one value.
				switch (fieldKey) {
					case 61:
						if (hasValue) {
							try {
								popCount = reader.nextInt();
								return;
							} catch (NumberFormatException e) {
								// An int that is out of range or fractional, such as 2.5, raises
								// NumberFormatException, which is rethrown as JsonSyntaxException.
								throw new JsonSyntaxException(e);
							}
						}
						reader.nextNull();
						return;
					case 224:
						if (hasValue) {
							try {
								status = reader.nextInt();
								return;
							} catch (NumberFormatException e) {
								throw new JsonSyntaxException(e);
							}
						}
						// A null leaves status at its current value, 1 on a fresh object, because
						// a primitive cannot hold null.
						reader.nextNull();
						return;
					case 256:
						if (hasValue) {
							try {
								modelKey = reader.nextInt();
								return;
							} catch (NumberFormatException e) {
								throw new JsonSyntaxException(e);
							}
						}
						reader.nextNull();
						return;
					case 314:
						if (hasValue) {
							if (reader.peek() != JsonToken.BOOLEAN) {
								code = reader.nextString();
								return;
							}
							// A JSON boolean becomes the text "true" or "false"; numbers come back
							// from nextString as text.
							code = Boolean.toString(reader.nextBoolean());
							return;
						}
						code = null;
						reader.nextNull();
						return;
					case 391:
						if (hasValue) {
							// isStart and isReceive are primitive; only non-null JSON reaches the
							// unboxing.
							isStart = gson.getAdapter(Boolean.class).read(reader);
							return;
						}
						reader.nextNull();
						return;
					case 447:
						if (hasValue) {
							// Read through Gson's Long adapter rather than nextInt, so values
							// above 2147483647 fit. A null never reaches the unboxing.
							endTime = gson.getAdapter(Long.class).read(reader);
							return;
						}
						reader.nextNull();
						return;
					case 453:
						if (hasValue) {
							try {
								// The field is spelled remainountLimit and is mapped only to key
								// 453; renaming it changes nothing on the JSON side, because the
								// key is used, not the name.
								remainountLimit = reader.nextInt();
								return;
							} catch (NumberFormatException e) {
								throw new JsonSyntaxException(e);
							}
						}
						reader.nextNull();
						return;
					case 466:
						if (hasValue) {
							try {
								remainDailyCountLimit = reader.nextInt();
								return;
							} catch (NumberFormatException e) {
								throw new JsonSyntaxException(e);
							}
						}
						reader.nextNull();
						return;
					case 548:
						if (hasValue) {
							try {
								taskId = reader.nextInt();
								return;
							} catch (NumberFormatException e) {
								throw new JsonSyntaxException(e);
							}
						}
						reader.nextNull();
						return;
					case 609:
						if (hasValue) {
							// Same Long path as endTime; a JSON null leaves the previous value.
							taskCountTime = gson.getAdapter(Long.class).read(reader);
							return;
						}
						reader.nextNull();
						return;
					case 627:
						if (hasValue) {
							try {
								dailyCountLimit = reader.nextInt();
								return;
							} catch (NumberFormatException e) {
								throw new JsonSyntaxException(e);
							}
						}
						reader.nextNull();
						return;
					case 661:
						if (hasValue) {
							isReceive = gson.getAdapter(Boolean.class).read(reader);
							return;
						}
						reader.nextNull();
						return;
					default:
						break;
				}
			}
			reader.skipValue();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void toJson$82(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter) {
		try {
			writer.beginObject();
			toJsonBody$82(gson, writer, jsonWriter);
			writer.endObject();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	protected void toJsonBody$82(Gson gson, JsonWriter writer, _OptimizedJsonWriter jsonWriter) {
		try {
			// The output order differs from the field order; readers are unaffected, since
			// fromJsonField$82 dispatches each key on its own.
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 256);
				writer.value(Integer.valueOf(modelKey));
			}
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 453);
				writer.value(Integer.valueOf(remainountLimit));
			}
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 466);
				writer.value(Integer.valueOf(remainDailyCountLimit));
			}
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 627);
				writer.value(Integer.valueOf(dailyCountLimit));
			}
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 548);
				writer.value(Integer.valueOf(taskId));
			}
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 61);
				writer.value(Integer.valueOf(popCount));
			}
			// A null code is left out entirely, so it reads back as null.
			if (code != null && !_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 314);
				writer.value(code);
			}
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 661);
				writer.value(isReceive);
			}
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 609);
				// The long fields go through the adapter getTypeAdapter returns for long.class and
				// the boxed value, while the int and boolean fields go straight to writer.value.
				Class<Long> type = long.class;
				Long value = taskCountTime;
				_GsonUtil.getTypeAdapter(gson, type, value).write(writer, value);
			}
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 391);
				writer.value(isStart);
			}
			if (!_GsonUtil.requireExpose(gson)) {
				jsonWriter.b(writer, 447);
				Class<Long> type = long.class;
				Long value = endTime;
				_GsonUtil.getTypeAdapter(gson, type, value).write(writer, value);
			}
			if (!_GsonUtil.requireExpose(gson)) {
				// status is written last, even though it is declared before most other fields.
				jsonWriter.b(writer, 224);
				writer.value(Integer.valueOf(status));
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// Callers write throw rethrow$(...) so the compiler sees each catch block end.
		throw (T) thrown;
	}

}
