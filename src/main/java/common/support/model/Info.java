/*
 * Holds one task entry (reward amounts, titles, a status code, completion counts, a video
 * duration, a nested UserTask and image fields) and moves it to and from JSON with Gson's
 * streaming reader and writer. fromJson$184 opens the object and, for each member, gets an index
 * from the optimized reader and passes it to fromJsonField$184, which stores the value in the
 * matching field or skips it. toJson$184 wraps toJsonBody$184 in an object, and that method writes
 * each field after the same index the reader's switch uses. Failures leave through rethrow$ as the
 * original throwable.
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

public class Info implements Serializable {

    /**
     * Nothing in this class checks that status holds one of these three values: fromJson$184
     * stores whatever integer arrives, and a new instance starts with status 0, which matches none
     * of them.
     */
    public static final int STATUS_TASK_UNCOMPLETE = 1;//任务未完成
    public static final int STATUS_TASK_COMPLETE = 2;//任务已完成，未领取奖励
    public static final int STATUS_REWARD_GOT = 3;//已领取奖励

    /**
     * Java serialization compares this value with the one recorded in a serialized stream, so
     * changing it makes instances written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -156158038630830010L;


    private int id;//每日任务ID
    private int prize;//任务奖励(抵扣币)
    private String title;//任务标题
    private String subTitle;//任务子标题
    private int status;//1未完成(前往完成) 2已完成，未领取奖励(立即领取) 3已领取奖励(已领取)
    /**
     * No code here keeps finishNum within maxNum; the two are read and written independently.
     */
    private int finishNum;
    private int maxNum;//一个任务最多可以被完成的次数

    /**
     * Read through the adapter Gson supplies for UserTask and written through one obtained from
     * _GsonUtil with the current value; a JSON null sets it to null.
     */
    private UserTask coinTask;//任务完成情况
    private int taskId;//完成任务id

    /**
     * The -1 default survives a read when this member is missing or is JSON null, because the int
     * branches of fromJsonField$184 never reset a field on null. For example, input with no entry
     * at index 136 leaves duration at -1, and toJsonBody$184 then writes -1.
     */
    private int duration = -1;//看视频的时长

    /**
     * Read through Gson's Boolean adapter and unboxed; a JSON null leaves the current value in
     * place rather than resetting it to false.
     */
    private boolean watchVideoFirstGot; //看视频是否领取过，false 未领取过，true 期间领取过

    private String buttonIcon; //navtask小图标（例如GIF开宝箱）
    private int oldPrize;//原始的金币数量
    private String smallImage;//小图
    private String imageColor;//bitmap大图要设置的背景顶部颜色

    /**
     * Leaves every int at 0 except duration, which is -1, and every reference null, so an instance
     * built here and written out reports status 0.
     */
    public Info() {
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public UserTask getCoinTask() {
        return coinTask;
    }

    public void setCoinTask(UserTask coinTask) {
        this.coinTask = coinTask;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isWatchVideoFirstGot() {
        return watchVideoFirstGot;
    }

    public void setWatchVideoFirstGot(boolean watchVideoFirstGot) {
        this.watchVideoFirstGot = watchVideoFirstGot;
    }


    public void setButtonIcon(String buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public String getButtonIcon() {
        return buttonIcon;
    }

    public void setOldPrize(int oldPrize) {
        this.oldPrize = oldPrize;
    }

    public int getOldPrize() {
        return oldPrize;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getImageColor() {
        return imageColor;
    }

    public void setImageColor(String imageColor) {
        this.imageColor = imageColor;
    }

    /**
     * The reader must be positioned at the start of an object, or beginObject throws
     * IllegalStateException. Values are written into this instance, so a reused instance keeps its
     * old values for any member absent from the input.
     */
    public void fromJson$184(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Each call must consume exactly one value, which keeps hasNext and endObject in
                // step with the stream.
                fromJsonField$184(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Reads one field, identified by its index in the optimized name table
    protected void fromJsonField$184(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            while (true) {
                // peek does not consume anything, so the chosen branch can still read or skip the
                // value itself.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                // When requireExpose reports true, every member goes to skipValue below and no
                // field changes.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                switch (fieldIndex) {
                    case 6:
                        if (hasValue) {
                            try {
                                // nextInt also accepts a numeric string such as "7". A value like
                                // 1.5 or "abc" raises NumberFormatException, which is rewrapped as
                                // JsonSyntaxException.
                                maxNum = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A JSON null is consumed but maxNum keeps its previous value; the same
                        // holds for every int field below.
                        reader.nextNull();
                        return;
                    case 89:
                        if (hasValue) {
                            // Strings and numbers go through nextString, so 12 becomes "12", and a
                            // boolean becomes "true" or "false". An object or array makes
                            // nextString throw IllegalStateException.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                smallImage = reader.nextString();
                                return;
                            }
                            smallImage = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        // Unlike the int fields, a JSON null clears a string field to null.
                        smallImage = null;
                        reader.nextNull();
                        return;
                    case 99:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                subTitle = reader.nextString();
                                return;
                            }
                            subTitle = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        subTitle = null;
                        reader.nextNull();
                        return;
                    case 132:
                        if (hasValue) {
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
                    case 136:
                        if (hasValue) {
                            try {
                                duration = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 204:
                        if (hasValue) {
                            try {
                                id = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 218:
                        if (hasValue) {
                            try {
                                oldPrize = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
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
                        reader.nextNull();
                        return;
                    case 414:
                        if (hasValue) {
                            try {
                                prize = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 495:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                imageColor = reader.nextString();
                                return;
                            }
                            imageColor = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        imageColor = null;
                        reader.nextNull();
                        return;
                    case 514:
                        if (hasValue) {
                            try {
                                finishNum = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    // These indices reach skipValue, so their values are consumed and discarded,
                    // just like unknown ones.
                    case 533:
                    case 592:
                    case 606:
                    case 629:
                        break;
                    case 545:
                        if (hasValue) {
                            // The adapter's read consumes the whole nested object, keeping the
                            // stream aligned for the next member.
                            coinTask = gson.getAdapter(UserTask.class).read(reader);
                            return;
                        }
                        coinTask = null;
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
                    case 648:
                        if (hasValue) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                buttonIcon = reader.nextString();
                                return;
                            }
                            buttonIcon = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        buttonIcon = null;
                        reader.nextNull();
                        return;
                    case 703:
                        if (hasValue) {
                            // Unboxed on assignment; a JSON null never reaches here because
                            // hasValue sends it to nextNull instead.
                            watchVideoFirstGot = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    default:
                        break;
                }
                // Reached only through the break cases. It leaves the while loop, which therefore
                // runs at most once, and falls to skipValue.
                break;
            }
            // skipValue consumes the entire value, including nested objects and arrays, so the
            // next hasNext sees the following member.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Produces one JSON object; when requireExpose reports true for every field, that object is
     * empty.
     */
    public void toJson$184(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$184(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Writes every field under its index in the optimized name table
    protected void toJsonBody$184(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                // Each field writes its index through the optimized writer first and then its
                // value. The indices match the cases in fromJsonField$184, so changing one side
                // alone stops that field from round-tripping.
                optimizedWriter.b(writer, 204);
                // The int is boxed to Integer so that it goes through JsonWriter.value(Number); id
                // 5 is written as 5.
                writer.value(Integer.valueOf(id));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 414);
                writer.value(Integer.valueOf(prize));
            }
            if ((Object) this != title && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 132);
                writer.value(title);
            }
            if ((Object) this != subTitle && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 99);
                writer.value(subTitle);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 224);
                writer.value(Integer.valueOf(status));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 514);
                writer.value(Integer.valueOf(finishNum));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 6);
                writer.value(Integer.valueOf(maxNum));
            }
            if ((Object) this != this.coinTask && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 545);
                Class<UserTask> userTaskClass = UserTask.class;
                UserTask coinTask = this.coinTask;
                // The adapter comes from _GsonUtil given both the declared class and the current
                // value; a null coinTask is still passed to write.
                _GsonUtil.getTypeAdapter(gson, userTaskClass, coinTask).write(writer, coinTask);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 548);
                writer.value(Integer.valueOf(taskId));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 136);
                // The -1 default is written unchanged when no duration was read.
                writer.value(Integer.valueOf(duration));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 703);
                // Written as a bare JSON true or false.
                writer.value(watchVideoFirstGot);
            }
            if ((Object) this != buttonIcon && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 648);
                writer.value(buttonIcon);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 218);
                writer.value(Integer.valueOf(oldPrize));
            }
            if ((Object) this != smallImage && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 89);
                writer.value(smallImage);
            }
            if ((Object) this != imageColor && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 495);
                writer.value(imageColor);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable (an IOException from
        // the reader, for instance) propagates unchanged. The RuntimeException return type only
        // lets callers write throw rethrow$(...), so each catch block ends in a throw statement.
        throw (T) thrown;
    }
}
