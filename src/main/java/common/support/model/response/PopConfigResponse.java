/*
 * Holds a list of PopConfig entries and moves both the list wrapper and each entry to and from
 * JSON through streaming code that assigns fields directly, matching each member by an integer
 * index rather than by name. fromJson$83 opens the outer object and loops over its members,
 * passing each index to fromJsonField$83, which reads the data list through a Gson adapter looked
 * up with PopConfigResponsedataTypeToken and hands every other index to the superclass's
 * fromJsonField$30. For one entry, fromJson$140 and fromJsonField$140 do the same over PopConfig's
 * own fields and skip anything they do not map. Writing mirrors reading: toJson$83 and toJson$140
 * open and close the object around body methods that emit one index followed by one value per
 * field, and each field must use the same index on both sides.
 */
package common.support.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.support.model.BaseResponse;
import common.support.model.UserTask;

import java.io.Serializable;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Serializable covers Java serialization only; the JSON methods below don't depend on it, and
 * serializing an instance that way also requires every non-null nested UserTask to be
 * serializable.
 */
public class PopConfigResponse extends BaseResponse implements Serializable {

    /**
     * Read and written under index 642; on a fresh instance it stays null when the JSON has no
     * such member or an explicit null there, so callers must check it before iterating.
     */
    private List<PopConfig> data;

    public List<PopConfig> getData() {
        return data;
    }

    public void setData(List<PopConfig> data) {
        this.data = data;
    }

    /**
     * One configured entry, filled in place by fromJson$140, so members absent from the JSON keep
     * whatever values the instance already had.
     */
    public static class PopConfig implements Serializable{

        // 跳转类型
        public static final String JUMP_TYPE_NATIVE = "0";
        /**
         * jumpType is a String compared with these string codes; a JSON number 1 read into
         * jumpType becomes "1" and so equals JUMP_TYPE_WEB, while a JSON boolean becomes "true"
         * and matches none.
         */
        public static final String JUMP_TYPE_WEB = "1";
        public static final String JUMP_TYPE_TASK = "2";
        /**
         * Value "4"; no constant in this class maps to "3", so a jumpType of "3" matches none of
         * the JUMP_TYPE constants.
         */
        public static final String JUMP_TPYE_OUTER_APP = "4";
        /**
         * The POSITION_ constants are ints compared with the int position field; a missing or null
         * position leaves 0 on a fresh instance, which equals none of them.
         */
        public final static int POSITION_MAKE_MONEY = 1;
        public final static int POSITION_ME = 2;
        public final static int POSITION_TYPING = 3; //首页打字悬浮球
        public static final int POSITION_ENTERTAINMENT = 4;

        /**
         * A String here while ScreenData.id is an int, though both use index 204; a JSON id of 7
         * is stored here as "7".
         */
        private String id;
        /**
         * 跳转类型，取值见 JUMP_TYPE_* 常量
         */
        private String jumpType;
        /**
         * 亚类型
         */
        private String subType;
        /**
         * 跳转地址
         */
        private String jumpUrl;
        /**
         * 是否通栏
         */
        private String fullScreen;
        /**
         * 任务code
         */
        private String taskCode;

        /**
         * 背景图
         */
        private String backImg;

        /**
         * 触发时机
         */
        private String triggerType;

        /**
         * 最大展示次数
         */
        private int timesLimit;

        /**
         * 金币任务
         */
        private UserTask coinTask;

        /**
         * 跳转值
         */
        private String jumpValue;

        /**
         * 首页布局位置，取值见 POSITION_* 常量
         */
        private int position;

        /**
         * 业务类型
         */
        private int businessType;

        /**
         * 业务标识
         */
        private String businessCode;

        /**
         * 点击最大生效次数
         */
        private int clicksLimit;

        /**
         * 浮窗排位
         */
        private int rank;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        /**
         * Returns the raw string, the same field getFullScreen returns; a JSON boolean true
         * arrives as "true" and a number 1 as "1", so callers must compare text rather than expect
         * a boolean.
         */
        public String isFullScreen() {
            return fullScreen;
        }

        public void setFullScreen(String fullScreen) {
            this.fullScreen = fullScreen;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getBackImg() {
            return backImg;
        }

        public void setBackImg(String backImg) {
            this.backImg = backImg;
        }

        public String getTriggerType() {
            // Read here and written back under the same index 173, but the class has no getter or
            // setter for it, so only toString and the JSON writer expose it.
            return triggerType;
        }

        public void setTriggerType(String triggerType) {
            this.triggerType = triggerType;
        }

        /**
         * 0 when the member was absent or null on a fresh instance; a JSON null never resets a
         * value already set.
         */
        public int getTimesLimit() {
            return timesLimit;
        }

        public void setTimesLimit(int timesLimit) {
            this.timesLimit = timesLimit;
        }

        /**
         * Same value as isFullScreen; both accessors read fullScreen.
         */
        public String getFullScreen() {
            return fullScreen;
        }

        public String getJumpValue() {
            return jumpValue;
        }

        public void setJumpValue(String jumpValue) {
            this.jumpValue = jumpValue;
        }

        /**
         * Null when the JSON had no coinTask member or an explicit null.
         */
        public UserTask getCoinTask() {
            return coinTask;
        }

        public void setCoinTask(UserTask coinTask) {
            this.coinTask = coinTask;
        }

        public int getPosition() {
            return this.position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getBusinessCode() {
            return businessCode;
        }

        public void setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
        }

        /**
         * 0 until a clicksLimit member is read; a JSON null doesn't reset it.
         */
        public int getClicksLimit() {
            return this.clicksLimit;
        }

        public void setClicksLimit(int clicksLimit) {
            this.clicksLimit = clicksLimit;
        }

        public int getRank() {
            return this.rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        @Override
        public String toString() {
            // Includes all sixteen fields, businessType among them; null strings print inside the
            // quotes, e.g. id='null', and coinTask prints through its own toString or as null.
            return "PopConfig{" +
                    "id='" + id + '\'' +
                    ", jumpType='" + jumpType + '\'' +
                    ", subType='" + subType + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", fullScreen='" + fullScreen + '\'' +
                    ", taskCode='" + taskCode + '\'' +
                    ", backImg='" + backImg + '\'' +
                    ", triggerType='" + triggerType + '\'' +
                    ", timesLimit='" + timesLimit + '\'' +
                    ", jumpValue='" + jumpValue + '\'' +
                    ", coinTask=" + coinTask +
                    ", position=" + position +
                    ", businessType=" + businessType +
                    ", businessCode='" + businessCode + '\'' +
                    ", clicksLimit=" + clicksLimit +
                    ", rank=" + rank +
                    '}';
        }

        /**
         * Fills this existing instance from one JSON object; it neither creates a new object nor
         * clears fields first, so any member the JSON omits keeps its current value. beginObject
         * throws if the next token is not an object, such as an array or a null.
         */
        public void fromJson$140(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    // The returned int is used unchanged as the switch key in fromJsonField$140;
                    // each loop pass must leave the reader just past one value, which every branch
                    // there ensures.
                    int optimizedFieldIndex = optimizedJsonReader.b(reader);
                    fromJsonField$140(gson, reader, optimizedFieldIndex);
                }
                reader.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Field indexes are the ones assigned by the optimized Gson reader/writer
        protected void fromJsonField$140(Gson gson, JsonReader reader, int fieldIndex) {
            try {
                // Peeked once for the whole switch; string cases peek again to tell a boolean from
                // other scalars, and int cases use it only to choose between nextInt and nextNull.
                boolean notNull = reader.peek() != JsonToken.NULL;
                // When requireExpose returns true, no case runs and control drops to skipValue
                // below, so every member is consumed without being assigned.
                if(!_GsonUtil.requireExpose(gson)) {
                    switch(fieldIndex) {
                        // Int fields follow this pattern: nextInt also accepts a quoted number
                        // such as "3" and reads 3, while 1.5 or 3000000000 throw
                        // NumberFormatException, turned into JsonSyntaxException so callers get
                        // one parse-error type. A JSON null is consumed but leaves rank unchanged,
                        // unlike the string fields, which are set to null.
                        case 12:
                            if(notNull) {
                                try {
                                    this.rank = reader.nextInt();
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            } else {
                                reader.nextNull();
                            }
                            return;
                        // String fields follow this pattern: a JSON boolean is turned into text,
                        // so true becomes "true", and a number goes through nextString and arrives
                        // as its text, so 1 becomes "1"; an object or array here makes nextString
                        // throw instead of being skipped.
                        case 26:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.fullScreen = reader.nextString();
                                } else {
                                    this.fullScreen = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                // An explicit null overwrites any earlier value, then nextNull
                                // consumes the token so the reader advances.
                                this.fullScreen = null;
                                reader.nextNull();
                            }
                            return;
                        case 34:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.jumpType = reader.nextString();
                                } else {
                                    this.jumpType = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.jumpType = null;
                                reader.nextNull();
                            }
                            return;
                        case 173:
                            if(notNull) {
                                try {
                                    this.businessType = reader.nextInt();
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            } else {
                                reader.nextNull();
                            }
                            return;
                        case 204:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.id = reader.nextString();
                                } else {
                                    this.id = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.id = null;
                                reader.nextNull();
                            }
                            return;
                        case 221:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.subType = reader.nextString();
                                } else {
                                    this.subType = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.subType = null;
                                reader.nextNull();
                            }
                            return;
                        case 296:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.jumpValue = reader.nextString();
                                } else {
                                    this.jumpValue = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.jumpValue = null;
                                reader.nextNull();
                            }
                            return;
                        case 306:
                            if(notNull) {
                                try {
                                    this.position = reader.nextInt();
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            } else {
                                reader.nextNull();
                            }
                            return;
                        case 372:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.backImg = reader.nextString();
                                } else {
                                    this.backImg = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.backImg = null;
                                reader.nextNull();
                            }
                            return;
                        case 373:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.businessCode = reader.nextString();
                                } else {
                                    this.businessCode = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.businessCode = null;
                                reader.nextNull();
                            }
                            return;
                        case 448:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.triggerType = reader.nextString();
                                } else {
                                    this.triggerType = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.triggerType = null;
                                reader.nextNull();
                            }
                            return;
                        case 467:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.taskCode = reader.nextString();
                                } else {
                                    this.taskCode = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.taskCode = null;
                                reader.nextNull();
                            }
                            return;
                        case 544:
                            if(notNull) {
                                try {
                                    this.clicksLimit = reader.nextInt();
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            } else {
                                reader.nextNull();
                            }
                            return;
                        case 545:
                            if(notNull) {
                                // The nested object is read whole by gson's UserTask adapter,
                                // braces included, so the reader ends just past it as the member
                                // loop requires.
                                this.coinTask = gson.getAdapter(UserTask.class).read(reader);
                            } else {
                                this.coinTask = null;
                                reader.nextNull();
                            }
                            return;
                        case 604:
                            if(notNull) {
                                if(reader.peek() != JsonToken.BOOLEAN) {
                                    this.jumpUrl = reader.nextString();
                                } else {
                                    this.jumpUrl = Boolean.toString(reader.nextBoolean());
                                }
                            } else {
                                this.jumpUrl = null;
                                reader.nextNull();
                            }
                            return;
                        case 676:
                            if(notNull) {
                                try {
                                    this.timesLimit = reader.nextInt();
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            } else {
                                reader.nextNull();
                            }
                            return;
                        // Unmapped indexes land here; unlike PopConfigResponse.fromJsonField$83
                        // there is no superclass handler to try.
                        default:
                            break;
                    }
                }
                // skipValue consumes the whole value, nested objects and arrays included, which
                // keeps the member loop aligned for unknown or unexposed members.
                reader.skipValue();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Writes the braces around toJsonBody$140, which emits members only, so the body must run
         * between beginObject and endObject as it does here.
         */
        public void toJson$140(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
            try {
                writer.beginObject();
                this.toJsonBody$140(gson, writer, optimizedJsonWriter);
                writer.endObject();
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Writes the fields in the same order as toString, each as an index call followed by one
         * value, and leaves a field out when requireExpose returns true. Each index must match the
         * case that reads it in fromJsonField$140, e.g. 12 for rank on both sides; changing one
         * side alone makes a round trip drop the field or land it in another.
         */
        protected void toJsonBody$140(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
            try {
                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 204);
                    writer.value(this.id);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 34);
                    writer.value(this.jumpType);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 221);
                    writer.value(this.subType);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 604);
                    writer.value(this.jumpUrl);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 26);
                    writer.value(this.fullScreen);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 467);
                    writer.value(this.taskCode);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 372);
                    writer.value(this.backImg);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 448);
                    writer.value(this.triggerType);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 676);
                    // Ints are boxed and go through value(Number), so they appear as JSON numbers
                    // such as 3 that nextInt reads back; an int that was missing on read therefore
                    // writes back as 0.
                    writer.value(Integer.valueOf(this.timesLimit));
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 296);
                    writer.value(this.jumpValue);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 545);
                    Class<UserTask> taskClass = UserTask.class;
                    UserTask task = this.coinTask;
                    // The adapter is looked up from both the declared UserTask class and the
                    // current value, and it writes the whole nested object, including when
                    // coinTask is null.
                    _GsonUtil.getTypeAdapter(gson, taskClass, task).write(writer, task);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 306);
                    writer.value(Integer.valueOf(this.position));
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 173);
                    writer.value(Integer.valueOf(this.businessType));
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 373);
                    writer.value(this.businessCode);
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 544);
                    writer.value(Integer.valueOf(this.clicksLimit));
                }

                if(!_GsonUtil.requireExpose(gson)) {
                    optimizedJsonWriter.b(writer, 12);
                    writer.value(Integer.valueOf(this.rank));
                }
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable is thrown unchanged; T
            // is inferred as RuntimeException at each call site, so callers need no throws clause,
            // and the RuntimeException return type lets them write throw rethrow$(...) so the
            // compiler treats the branch as ended. It never returns normally.
            throw (T) thrown;
        }
    }

    /**
     * Reads the outer response object into this instance; members are dispatched one at a time, so
     * data and the inherited fields may come in any order.
     */
    public void fromJson$83(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // The int is handed as-is to fromJsonField$83, whose branches each consume one
                // value.
                int optimizedFieldIndex = optimizedJsonReader.b(reader);
                fromJsonField$83(gson, reader, optimizedFieldIndex);
            }
            reader.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void fromJsonField$83(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // Only the data case uses this; other indexes are handed on before it matters.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // When requireExpose returns true, data is never assigned and every index goes to
            // fromJsonField$30, whereas PopConfig skips such values itself.
            if(!_GsonUtil.requireExpose(gson)) {
                switch(fieldIndex) {
                    case 642:
                        if(notNull) {
                            // The type token carries the element type PopConfig; a raw List class
                            // would lose it to erasure and Gson would build generic maps instead
                            // of PopConfig objects. The cast to a raw List is unchecked.
                            this.data = (List)gson.getAdapter(new PopConfigResponsedataTypeToken()).read(reader);
                        } else {
                            // An explicit null replaces any previous list, and nextNull consumes
                            // the token so the loop stays on a member boundary.
                            this.data = null;
                            reader.nextNull();
                        }

                        return;
                    default:
                        // Every other index, including ones this class doesn't map, is left to the
                        // superclass's fromJsonField$30, which then has to consume the value to
                        // keep the loop aligned.
                        fromJsonField$30(gson, reader, fieldIndex);
                        return;
                }
            } else {
                fromJsonField$30(gson, reader, fieldIndex);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens and closes the single object that holds both data and the inherited members;
     * toJsonBody$83 writes no braces of its own.
     */
    public void toJson$83(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            writer.beginObject();
            this.toJsonBody$83(gson, writer, optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * data goes first under index 642, then the inherited members; readers don't rely on this
     * order because fromJsonField$83 dispatches by index.
     */
    protected void toJsonBody$83(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            if(this != this.data && !_GsonUtil.requireExpose(gson)) {
                optimizedJsonWriter.b(writer, 642);
                // A new token per call supplies List<PopConfig> to the adapter lookup, the same
                // type used when reading, and the adapter writes the whole array.
                PopConfigResponsedataTypeToken token = new PopConfigResponsedataTypeToken();
                List<PopConfig> configs = this.data;
                _GsonUtil.getTypeAdapter(gson, token, configs).write(writer, configs);
            }

            // Called inside the object toJson$83 opened, so whatever it writes joins data in the
            // same JSON object.
            this.toJsonBody$30(gson, writer, optimizedJsonWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Same mechanism as PopConfig.rethrow$, used by the outer class's own read and write
        // methods.
        throw (T) thrown;
    }

}
