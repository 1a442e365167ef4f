/*
 * Models a response that extends BaseResponse and carries a single TaskInfo under data, along with
 * string codes for task kinds. Reading starts in fromJson$224, which loops over members and hands
 * each id to fromJsonField$224; that method handles only the data id and passes every other id to
 * the inherited fromJsonField$30. Writing emits data first and then the inherited body through
 * toJsonBody$30. TaskInfo describes one task with string fields plus appConfig, a list of further
 * TaskInfo objects, and has its own read and write pair of the same shape. The nested list is read
 * and written with KeyboardTaskBean$TaskInfoappConfigTypeToken so that its elements come back as
 * TaskInfo. Any Throwable inside any of these methods is rethrown unchanged.
 */
package common.support.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;
import java.util.ArrayList;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class KeyboardTaskBean extends BaseResponse {

    /**
     * Task kind codes are strings, so comparisons against them must use equals rather than ==.
     */
    public static final String APPWAKEUP_TASK = "7";
    public static final String DAZI_TASK = "1";
    public static final String NOTTIME_TASK = "6";
    public static final String SIGN_TASK = "5";
    public static final String TAB_TASK = "4";
    public static final String TIME_TASK = "2";
    public static final String WEB_TASK = "3";


    public TaskInfo getData() {
        return data;
    }

    public void setData(TaskInfo data) {
        this.data = data;
    }

    /**
     * Null when the response carried a JSON null here, or when the member was never read.
     */
    private TaskInfo data;

    /**
     * The reader must be at BEGIN_OBJECT. The loop covers both this class's member and the
     * inherited ones, because unmatched ids are forwarded to the superclass handler.
     */
    public void fromJson$224(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$224(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Unknown field ids are handed on to BaseResponse
    protected void fromJsonField$224(Gson gson, JsonReader reader, int fieldId) {
        try {
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When requireExpose is true, even id 642 is forwarded instead of being read here.
            if (!_GsonUtil.requireExpose(gson) && fieldId == 642) {
                if (notNull) {
                    // Gson's TaskInfo adapter consumes the whole nested object, leaving the reader
                    // at the next member.
                    data = gson.getAdapter(TaskInfo.class).read(reader);
                    return;
                }
                data = null;
                reader.nextNull();
                return;
            }
            // This method never skips a value itself, so the inherited fromJsonField$30 has to
            // consume whatever value is current, including values of ids it does not know.
            fromJsonField$30(gson, reader, fieldId);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void toJson$224(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$224(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * data is written before the inherited fields, so the emitted object lists data first and the
     * base response members after it.
     */
    protected void toJsonBody$224(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 642);
                Class<TaskInfo> type = TaskInfo.class;
                TaskInfo data = this.data;
                // The adapter is chosen from the declared class together with the current value; a
                // null data is still passed to it.
                _GsonUtil.getTypeAdapter(gson, type, data).write(writer, data);
            }
            toJsonBody$30(gson, writer, optimizedWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw
        // rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Every field is a String except appConfig. appConfig, appPackageName, appOpenType and
     * appOpenUrl have getters but no setters, so they are filled only by fromJsonField$39. The
     * getters for the last three use shorter names than their fields.
     */
    public static class TaskInfo implements Serializable {

        private String taskId;
        private String title;
        private String picUrl;
        private String taskType;
        private String linkUrl;
        /**
         * Recursive: each element is itself a TaskInfo, read with the same fromJson$39 logic, so a
         * task can list further tasks to any depth the JSON holds.
         */
        private ArrayList<TaskInfo> appConfig;
        private String appPackageName;
        private String appOpenType;
        private String appOpenUrl;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it also change this
         * TaskInfo.
         */
        public ArrayList<TaskInfo> getAppConfig() {
            return appConfig;
        }

        public String getPackageName() {
            return appPackageName;
        }

        public String getOpenType() {
            return appOpenType;
        }

        public String getOpenUrl() {
            return appOpenUrl;
        }

        /**
         * Same contract as the outer read: the reader starts at BEGIN_OBJECT, and each pass must
         * consume exactly one member value.
         */
        public void fromJson$39(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    fromJsonField$39(gson, reader, optimizedReader.b(reader));
                }
                reader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Id 548 maps to taskId and id 132 to title here, just as in KeyboardTask. Here, though,
         * taskId is a String, so a numeric JSON id such as 42 is kept as the text "42".
         */
        protected void fromJsonField$39(Gson gson, JsonReader reader, int fieldId) {
            try {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (!_GsonUtil.requireExpose(gson)) {
                    if (fieldId == 132) {
                        if (notNull) {
                            // A boolean in a string field is stored as "true" or "false" instead
                            // of being rejected.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                title = reader.nextString();
                                return;
                            }
                            title = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        title = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 193) {
                        if (notNull) {
                            // The TypeToken subclass carries the ArrayList<TaskInfo> type argument
                            // at runtime. Gson can then build a list adapter whose elements are
                            // TaskInfo, rather than generic maps.
                            appConfig = gson.getAdapter(new KeyboardTaskBean$TaskInfoappConfigTypeToken())
                                    .read(reader);
                            return;
                        }
                        // A JSON null clears any list read earlier, and the null token is consumed
                        // so that the loop stays aligned.
                        appConfig = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 235) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                appOpenUrl = reader.nextString();
                                return;
                            }
                            appOpenUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        appOpenUrl = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 284) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                linkUrl = reader.nextString();
                                return;
                            }
                            linkUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        linkUrl = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 322) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                taskType = reader.nextString();
                                return;
                            }
                            taskType = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        taskType = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 463) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                picUrl = reader.nextString();
                                return;
                            }
                            picUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        picUrl = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 489) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                appPackageName = reader.nextString();
                                return;
                            }
                            appPackageName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        appPackageName = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 548) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                taskId = reader.nextString();
                                return;
                            }
                            taskId = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        taskId = null;
                        reader.nextNull();
                        return;
                    }
                    if (fieldId == 618) {
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                appOpenType = reader.nextString();
                                return;
                            }
                            appOpenType = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        appOpenType = null;
                        reader.nextNull();
                        return;
                    }
                }
                // Unknown ids, and every id when requireExpose is true, land here; skipValue
                // discards the whole value, including nested arrays and objects.
                reader.skipValue();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        public void toJson$39(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                writer.beginObject();
                toJsonBody$39(gson, writer, optimizedWriter);
                writer.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * appConfig is written first, followed by taskId, title, picUrl, taskType, linkUrl,
         * appPackageName, appOpenType and appOpenUrl. Reading matches by id, so this order is not
         * required of incoming JSON.
         */
        protected void toJsonBody$39(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
            try {
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 193);
                    KeyboardTaskBean$TaskInfoappConfigTypeToken token = new KeyboardTaskBean$TaskInfoappConfigTypeToken();
                    ArrayList<TaskInfo> appConfig = this.appConfig;
                    // The same TypeToken subclass used when reading picks the list adapter here,
                    // and a null list is still handed to it.
                    _GsonUtil.getTypeAdapter(gson, token, appConfig).write(writer, appConfig);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 548);
                    // A null String goes through JsonWriter.value(String), which writes a JSON
                    // null.
                    writer.value(taskId);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 132);
                    writer.value(title);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 463);
                    writer.value(picUrl);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 322);
                    writer.value(taskType);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 284);
                    writer.value(linkUrl);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 489);
                    writer.value(appPackageName);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 618);
                    writer.value(appOpenType);
                }
                if (!_GsonUtil.requireExpose(gson)) {
                    optimizedWriter.b(writer, 235);
                    writer.value(appOpenUrl);
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The erased cast lets checked exceptions from the nested adapters escape without
            // being declared.
            throw (T) thrown;
        }
    }

}
