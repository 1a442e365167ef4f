/*
 * Holds one task record and moves it two ways: through an Android Parcel and Java serialization,
 * and through Gson's streaming JSON reader and writer. writeToParcel and the UserTask(Parcel)
 * constructor, reached via CREATOR, must handle the same fields in the same order. fromJson$33
 * opens an object and passes each entry's numeric index to fromJsonField$33, which stores the
 * value in the matching field or skips it. toJson$33 wraps toJsonBody$33, which writes every field
 * under those same indexes. Both JSON directions consult _GsonUtil.requireExpose first and touch
 * no field when it returns true.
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
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * des 用户任务
 */
public class UserTask implements Parcelable , Serializable{
    /**
     * Fixes this class's Java serialization identity, so changing the number makes previously
     * serialized UserTask instances fail to deserialize.
     */
    private static final long serialVersionUID = 6776123983685267384L;
    // 任务id
    public int id;
    // 任务类型
    public int type;
    // 任务模式
    public int mode;
    // 任务icon
    public String icon;
    // 任务图片
    public String image;
    // 任务名字
    public String name;
    // 任务描述
    public String description;
    // 任务小图片
    public String smallImage;
    // 任务渠道
    public int channel;
    // 任务数量
    public int countLimit;
    // 任务每日最多做的次数
    public int dailyCountLimit;
    // 任务url
    public String url;
    // 任务按钮名字
    public String buttonName;
    // 任务排序
    public int rank;
    // 有效期
    public long expirationTime;
    // 口令
    public String code;
    // 简介
    public String remark;
    // 任务事件
    public List<TaskEvent> events;
    // 是否全屏
    public int isFullScreen;
    // 任务所属类别
    public int category;
    // 参与人数
    public long attendCount;
    /**
     * Uses JSON index 468 and is parcelled right after attendCount; as with every String field
     * here, a JSON true or false arrives as the text "true" or "false".
     */
    public String extShow;
    // 可完成数
    public int finshNum;
    // 按钮icon链接
    public String buttonIcon;
    // 包名
    public String packageName;
    // 表单
    public String form;
    /**
     * Uses JSON index 471 and is parcelled after form; a JSON null resets it to null rather than
     * keeping the previous text.
     */
    public String oldExtShow;
    // 灰色图标
    public String greyLogo;
    // 下载来源
    public String apkSource;
    // 是否显示返回按钮
    public int isBackButton;
    // 金币数量
    public int coin;

    /**
     * Returns 0 because no field here is a file descriptor needing special Parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that UserTask(Parcel) replays. A Parcel carries no
     * field names, so each write must meet a read of the same kind at the same position, or every
     * later field is read from the wrong bytes. The sequence is not the declaration order: coin is
     * written before apkSource and isBackButton.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id leads the sequence, so the first read in UserTask(Parcel) must stay readInt.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.mode);
        dest.writeString(this.icon);
        dest.writeString(this.image);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.smallImage);
        dest.writeInt(this.channel);
        dest.writeInt(this.countLimit);
        dest.writeInt(this.dailyCountLimit);
        dest.writeString(this.url);
        dest.writeString(this.buttonName);
        dest.writeInt(this.rank);
        // A long takes more room than an int, so reading it back with readInt would misalign every
        // later read.
        dest.writeLong(this.expirationTime);
        dest.writeString(this.code);
        dest.writeString(this.remark);
        // writeTypedList stores the element count and then each TaskEvent through its own
        // writeToParcel; a null list is stored as the count -1.
        dest.writeTypedList(this.events);
        dest.writeInt(this.isFullScreen);
        dest.writeInt(this.category);
        dest.writeLong(this.attendCount);
        dest.writeString(this.extShow);
        dest.writeInt(this.finshNum);
        dest.writeString(this.buttonIcon);
        dest.writeString(this.packageName);
        dest.writeString(this.form);
        dest.writeString(this.oldExtShow);
        dest.writeString(this.greyLogo);
        // coin sits between greyLogo and apkSource here and in the matching read, not where it is
        // declared.
        dest.writeInt(this.coin);
        dest.writeString(this.apkSource);
        dest.writeInt(this.isBackButton);
    }

    /**
     * Leaves ints and longs at 0 and references at null; fromJson$33 only assigns fields whose
     * entries appear, so absent entries keep these values.
     */
    public UserTask() {
    }

    /**
     * Reached through CREATOR; the reads run in exactly the writeToParcel sequence, so a new field
     * must be added at the same position in both methods.
     */
    protected UserTask(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.mode = in.readInt();
        this.icon = in.readString();
        this.image = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.smallImage = in.readString();
        this.channel = in.readInt();
        this.countLimit = in.readInt();
        this.dailyCountLimit = in.readInt();
        this.url = in.readString();
        this.buttonName = in.readString();
        this.rank = in.readInt();
        this.expirationTime = in.readLong();
        this.code = in.readString();
        this.remark = in.readString();
        // Rebuilds the list with TaskEvent.CREATOR for each element; the count -1 written for a
        // null list yields null here, not an empty list.
        this.events = in.createTypedArrayList(TaskEvent.CREATOR);
        this.isFullScreen = in.readInt();
        this.category = in.readInt();
        this.attendCount = in.readLong();
        this.extShow = in.readString();
        this.finshNum = in.readInt();
        this.buttonIcon = in.readString();
        this.packageName = in.readString();
        this.form = in.readString();
        this.oldExtShow = in.readString();
        this.greyLogo = in.readString();
        this.coin = in.readInt();
        this.apkSource = in.readString();
        this.isBackButton = in.readInt();
    }

    /**
     * Android looks up this public static field by its name when it rebuilds a UserTask from a
     * Parcel.
     */
    public static final Creator<UserTask> CREATOR = new Creator<UserTask>() {
        @Override
        public UserTask createFromParcel(Parcel source) {
            return new UserTask(source);
        }

        @Override
        public UserTask[] newArray(int size) {
            // Returns an array of nulls for the Parcel to fill when it reads Parcelable arrays.
            return new UserTask[size];
        }
    };

    /**
     * Reads one JSON object into this existing instance, and beginObject throws if the next token
     * does not start an object. Each loop turn passes the int from optimizedReader to
     * fromJsonField$33, which must consume exactly one value, or hasNext and endObject fall out of
     * step with the stream. Fields whose entries are missing keep whatever they held before.
     */
    public void fromJson$33(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$33(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            // Rethrows anything unchanged and unwrapped, including the checked IOException that
            // JsonReader can raise.
            throw rethrow$(thrown);
        }
    }

    // fieldIndex 是 _OptimizedJsonReader 映射出的字段序号
    protected void fromJsonField$33(Gson gson, JsonReader reader, int fieldIndex) {
        // Stores one entry's value in the field chosen by fieldIndex. Int fields go through
        // nextInt, String fields through nextString with a boolean fallback, and the list and long
        // fields through Gson adapters. A matched JSON null is consumed with nextNull. Every
        // matched case returns, and unmatched ones drop through to skipValue.
        try {
            // The loop body runs at most once: each case either returns or breaks the switch, and
            // the break after the switch leaves the loop for skipValue.
            while (true) {
                // peek does not consume the token, so the value stays in the stream for the chosen
                // case to read.
                boolean notNull = reader.peek() != JsonToken.NULL;
                // When requireExpose returns true no field is assigned and the value is skipped,
                // so such a Gson leaves every field as it was.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                switch (fieldIndex) {
                    // Indexes 9 and 606 are matched but assign nothing; their values are skipped
                    // exactly like an unknown index.
                    case 9:
                        break;
                    case 606:
                        break;
                    // nextInt accepts a JSON number or a numeric string such as "12". Inputs like
                    // 1.5 or 3000000000 raise NumberFormatException, which is rewrapped as
                    // JsonSyntaxException so callers see a JSON format error.
                    case 12:
                        if (notNull) {
                            try {
                                this.rank = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A JSON null is consumed but rank keeps its prior value, 0 on a fresh
                        // instance; int fields are never reset by null.
                        reader.nextNull();
                        return;
                    // A string, number or boolean is accepted: 42 arrives as "42" through
                    // nextString and true as "true", while an object or array makes nextString
                    // throw IllegalStateException.
                    case 39:
                        if (notNull) {
                            // This second peek is needed because nextString rejects a BOOLEAN
                            // token.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.icon = reader.nextString();
                                return;
                            }
                            this.icon = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        // Unlike the int fields, a JSON null resets icon to null.
                        this.icon = null;
                        reader.nextNull();
                        return;
                    case 66:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.greyLogo = reader.nextString();
                                return;
                            }
                            this.greyLogo = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.greyLogo = null;
                        reader.nextNull();
                        return;
                    case 89:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.smallImage = reader.nextString();
                                return;
                            }
                            this.smallImage = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.smallImage = null;
                        reader.nextNull();
                        return;
                    case 104:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.image = reader.nextString();
                                return;
                            }
                            this.image = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.image = null;
                        reader.nextNull();
                        return;
                    case 135:
                        if (notNull) {
                            try {
                                // isBackButton reads and writes under index 135 and is the last
                                // value in the Parcel.
                                this.isBackButton = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 169:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.form = reader.nextString();
                                return;
                            }
                            this.form = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.form = null;
                        reader.nextNull();
                        return;
                    case 183:
                        if (notNull) {
                            try {
                                this.channel = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 204:
                        if (notNull) {
                            try {
                                // Index 204 is also the index VideoMakeMoney uses for its id.
                                this.id = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 252:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.url = reader.nextString();
                                return;
                            }
                            this.url = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.url = null;
                        reader.nextNull();
                        return;
                    case 273:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.buttonName = reader.nextString();
                                return;
                            }
                            this.buttonName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.buttonName = null;
                        reader.nextNull();
                        return;
                    case 278:
                        if (notNull) {
                            try {
                                this.mode = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 314:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.code = reader.nextString();
                                return;
                            }
                            this.code = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.code = null;
                        reader.nextNull();
                        return;
                    case 331:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.packageName = reader.nextString();
                                return;
                            }
                            this.packageName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.packageName = null;
                        reader.nextNull();
                        return;
                    case 349:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.apkSource = reader.nextString();
                                return;
                            }
                            this.apkSource = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.apkSource = null;
                        reader.nextNull();
                        return;
                    case 353:
                        if (notNull) {
                            try {
                                this.isFullScreen = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 382:
                        if (notNull) {
                            // The adapter for UserTaskeventsTypeToken reads the whole JSON array
                            // and replaces any earlier list; toJsonBody$33 writes with the same
                            // type.
                            this.events = gson.getAdapter(new UserTaskeventsTypeToken()).read(reader);
                            return;
                        }
                        this.events = null;
                        reader.nextNull();
                        return;
                    case 396:
                        if (notNull) {
                            // Gson's Long adapter covers the full long range, so 5000000000, which
                            // is too big for nextInt, is stored; the returned Long is unboxed into
                            // the field.
                            this.expirationTime = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        // A JSON null leaves expirationTime unchanged, as with the int fields.
                        reader.nextNull();
                        return;
                    case 468:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.extShow = reader.nextString();
                                return;
                            }
                            this.extShow = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.extShow = null;
                        reader.nextNull();
                        return;
                    case 471:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.oldExtShow = reader.nextString();
                                return;
                            }
                            this.oldExtShow = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.oldExtShow = null;
                        reader.nextNull();
                        return;
                    case 481:
                        if (notNull) {
                            // Takes the same Long adapter path as expirationTime, so counts above
                            // the int range are kept.
                            this.attendCount = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 487:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.name = reader.nextString();
                                return;
                            }
                            this.name = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.name = null;
                        reader.nextNull();
                        return;
                    case 497:
                        if (notNull) {
                            try {
                                // Index 497 is also the index VideoMakeMoney uses for coin.
                                this.coin = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 513:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.description = reader.nextString();
                                return;
                            }
                            this.description = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.description = null;
                        reader.nextNull();
                        return;
                    case 518:
                        if (notNull) {
                            try {
                                this.countLimit = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 556:
                        if (notNull) {
                            try {
                                this.type = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 627:
                        if (notNull) {
                            try {
                                // dailyCountLimit is stored as read, with no check against
                                // countLimit.
                                this.dailyCountLimit = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 648:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.buttonIcon = reader.nextString();
                                return;
                            }
                            this.buttonIcon = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.buttonIcon = null;
                        reader.nextNull();
                        return;
                    case 659:
                        if (notNull) {
                            try {
                                this.finshNum = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 685:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.remark = reader.nextString();
                                return;
                            }
                            this.remark = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        this.remark = null;
                        reader.nextNull();
                        return;
                    case 728:
                        if (notNull) {
                            try {
                                this.category = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    // Any unlisted index breaks out to skipValue, which consumes the whole value,
                    // nested objects and arrays included.
                    default:
                        break;
                }
                break;
            }
            // 未知字段直接跳过
            reader.skipValue();
        } catch (Throwable thrown) {
            // A JsonSyntaxException from a failed nextInt reaches the caller exactly as thrown.
            throw rethrow$(thrown);
        }
    }

    /**
     * Brackets the output of toJsonBody$33 with beginObject and endObject; the body method writes
     * only the name-value entries.
     */
    public void toJson$33(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$33(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Writes every field in a fixed order from id through coin, each under the same index its case
     * in fromJsonField$33 matches, for example 204 for id. Changing an index on one side only
     * breaks the round trip. Every field is guarded by requireExpose, so when it returns true the
     * enclosing object comes out as {}. The JSON order differs from the Parcel order, which does
     * no harm because reading matches by index.
     */
    protected void toJsonBody$33(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 204);
                // Ints are boxed and go through JsonWriter.value(Number).
                writer.value(Integer.valueOf(this.id));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 556);
                writer.value(Integer.valueOf(this.type));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 278);
                writer.value(Integer.valueOf(this.mode));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 39);
                // JsonWriter.value(String) writes a JSON null when icon is null.
                writer.value(this.icon);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 104);
                writer.value(this.image);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 487);
                writer.value(this.name);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 513);
                writer.value(this.description);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 89);
                writer.value(this.smallImage);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 183);
                writer.value(Integer.valueOf(this.channel));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 518);
                writer.value(Integer.valueOf(this.countLimit));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 627);
                writer.value(Integer.valueOf(this.dailyCountLimit));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 252);
                writer.value(this.url);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 273);
                writer.value(this.buttonName);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 12);
                writer.value(Integer.valueOf(this.rank));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 396);
                // The declared primitive type long.class and the boxed value are both handed over
                // to pick the adapter, which then writes that value.
                Class<Long> longType = long.class;
                Long expiration = this.expirationTime;
                _GsonUtil.getTypeAdapter(gson, longType, expiration).write(writer, expiration);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 314);
                writer.value(this.code);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 685);
                writer.value(this.remark);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 353);
                writer.value(Integer.valueOf(this.isFullScreen));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 135);
                writer.value(Integer.valueOf(this.isBackButton));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 382);
                // A fresh UserTaskeventsTypeToken supplies the List<TaskEvent> type, the same type
                // that case 382 reads with.
                UserTaskeventsTypeToken token = new UserTaskeventsTypeToken();
                List<TaskEvent> taskEvents = this.events;
                _GsonUtil.getTypeAdapter(gson, token, taskEvents).write(writer, taskEvents);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 728);
                writer.value(Integer.valueOf(this.category));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 481);
                // attendCount uses the same long.class adapter path as expirationTime.
                Class<Long> longType = long.class;
                Long attend = this.attendCount;
                _GsonUtil.getTypeAdapter(gson, longType, attend).write(writer, attend);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 468);
                writer.value(this.extShow);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 659);
                writer.value(Integer.valueOf(this.finshNum));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 648);
                writer.value(this.buttonIcon);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 331);
                writer.value(this.packageName);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 169);
                writer.value(this.form);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 471);
                writer.value(this.oldExtShow);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 349);
                writer.value(this.apkSource);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 66);
                writer.value(this.greyLogo);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 497);
                // coin is written last; reading does not depend on this position.
                writer.value(Integer.valueOf(this.coin));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast is erased, so the same Throwable object is thrown as it is. Callers
        // infer T as RuntimeException, so checked exceptions such as IOException need no throws
        // clause. The method never returns; its RuntimeException return type only lets callers
        // write throw rethrow$(thrown) so the compiler sees the path end.
        throw (T) thrown;
    }
}
