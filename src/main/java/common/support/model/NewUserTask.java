/*
 * Carries one task record between three encodings: an Android Parcel, Java serialization, and an
 * index-based Gson path where each JSON key is handled as an integer. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, and that order is not the
 * declaration order, since status travels last. On the JSON side fromJson$221 walks an object and
 * passes each key's index to fromJsonField$221, while toJson$221 wraps toJsonBody$221 in braces.
 * Every field keeps one index on both JSON paths, so a new field needs a read case, a write block
 * and two matching Parcel lines.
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
 * Every field is public and is assigned directly by the deserializers, with no reset or
 * validation, so a JSON int or long field that is absent or null keeps whatever value the object
 * already held, which is 0 for an instance from the no-argument constructor.
 */
public class NewUserTask implements Parcelable, Serializable {
    /**
     * Fixed so Java serialization accepts streams written earlier by this class; changing it makes
     * reading those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3782930581210037646L;
    public int id;
    public int type;
    public int mode;
    public String icon;
    public String image;
    public String name;
    public String description;
    public String smallImage; //小图标
    public int status;
    public int channel;
    public int countLimit; //领取总数限制
    public int dailyCountLimit;//每日领取总数限制
    public String url;
    public String buttonName; //任务按钮名字
    public int rank; //任务排名
    public long expirationTime; //有效期限
    public String code; // 任务的code值
    public String remark; //备注信息
    /**
     * In a Parcel each element goes through TaskEvent.CREATOR, and in JSON the list goes through
     * the Gson adapter for NewUserTaskeventsTypeToken; either path can leave it null.
     */
    public List<TaskEvent> events;//任务事件
    public int isFullScreen;
    public int category; //任务分类
    public long attendCount; //参与人数
    public String extShow; //任务详情扩展字段
    public int finshNum; //完成的任务数
    public String buttonIcon;  //按钮图标
    public String packageName;
    public String form;
    public String oldExtShow;  //扩展展示
    public String apkSource;  //apk下载地址
    public String greyLogo;//灰色logo
    public int coin; //金币数

    /**
     * Leaves numbers at 0 and strings and events at null until a JSON or Parcel read fills them.
     */
    public NewUserTask() {
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparceling, so it
     * must keep that name and type.
     */
    public static final Parcelable.Creator<NewUserTask> CREATOR
            = new Parcelable.Creator<NewUserTask>() {
        public NewUserTask createFromParcel(Parcel in) {
            return new NewUserTask(in);
        }

        // Returns an array of the requested size whose slots are all null.
        public NewUserTask[] newArray(int size) {
            return new NewUserTask[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so moving, adding or removing one line here without the same change there shifts
     * every later value into the wrong field, for example reading a string slot as an int.
     */
    protected NewUserTask(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        mode = in.readInt();
        icon = in.readString();
        image = in.readString();
        name = in.readString();
        description = in.readString();
        smallImage = in.readString();
        // channel follows smallImage here because status, which sits between them in the
        // declarations, is read last to mirror writeToParcel.
        channel = in.readInt();
        countLimit = in.readInt();
        dailyCountLimit = in.readInt();
        url = in.readString();
        buttonName = in.readString();
        rank = in.readInt();
        expirationTime = in.readLong();
        code = in.readString();
        remark = in.readString();
        // Builds a new list with TaskEvent.CREATOR; a list written as null by writeTypedList comes
        // back as null rather than empty.
        events = in.createTypedArrayList(TaskEvent.CREATOR);
        isFullScreen = in.readInt();
        category = in.readInt();
        attendCount = in.readLong();
        extShow = in.readString();
        finshNum = in.readInt();
        buttonIcon = in.readString();
        packageName = in.readString();
        form = in.readString();
        oldExtShow = in.readString();
        // The last four reads, greyLogo, coin, apkSource and status, follow the write order rather
        // than the declaration order.
        greyLogo=in.readString();
        coin = in.readInt();
        apkSource=in.readString();
        status=in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(mode);
        dest.writeString(icon);
        dest.writeString(image);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(smallImage);
        dest.writeInt(channel);
        dest.writeInt(countLimit);
        dest.writeInt(dailyCountLimit);
        dest.writeString(url);
        dest.writeString(buttonName);
        dest.writeInt(rank);
        dest.writeLong(expirationTime);
        dest.writeString(code);
        dest.writeString(remark);
        // Writes a length and then each element through its own writeToParcel, or a null marker
        // when events is null.
        dest.writeTypedList(events);
        dest.writeInt(isFullScreen);
        dest.writeInt(category);
        dest.writeLong(attendCount);
        dest.writeString(extShow);
        dest.writeInt(finshNum);
        dest.writeString(buttonIcon);
        dest.writeString(packageName);
        dest.writeString(form);
        dest.writeString(oldExtShow);
        dest.writeString(greyLogo);
        dest.writeInt(coin);
        dest.writeString(apkSource);
        // status goes last; keeping it last both here and in the constructor is what keeps the two
        // in step.
        dest.writeInt(status);
    }

    /**
     * Expects the reader at the start of a JSON object and consumes the whole object, closing
     * brace included. Each loop pass hands the int from optimizedReader.b(reader) to
     * fromJsonField$221 as fieldIndex, and that method consumes one value per call, so the loop
     * stops when hasNext reaches the closing brace.
     */
    public void fromJson$221(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$221(gson, reader, optimizedReader.b(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // fieldIndex is the index of the JSON key in the optimized Gson name table
    protected void fromJsonField$221(Gson gson, JsonReader reader, int fieldIndex) {
        // Every path consumes exactly one JSON value: a matched case reads the value or its null,
        // and everything else falls through to skipValue, which keeps the reader aligned for the
        // next key. A JSON null leaves int and long fields as they were but sets string and list
        // fields to null.
        try {
            // The loop body runs at most once: each case either returns after consuming the value
            // or breaks, and the trailing break always leads to skipValue.
            while (true) {
                // Peeked before dispatch so each case knows whether the value is JSON null without
                // consuming it.
                boolean notNull = reader.peek() != JsonToken.NULL;
                // When _GsonUtil.requireExpose returns true no case is reached and every value is
                // skipped, so the object keeps all its prior values.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                switch (fieldIndex) {
                    // Indices 9 and 606 set no field here; like any unknown index they fall
                    // through to skipValue.
                    case 9:
                        break;
                    case 606:
                        break;
                    case 12:
                        // JsonReader.nextInt accepts a JSON number or a quoted number, so 5 and
                        // "5" both give 5, while 5.5 or "abc" throws NumberFormatException,
                        // rewrapped as JsonSyntaxException. Every int case below follows this
                        // pattern.
                        if (notNull) {
                            try {
                                rank = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A JSON null is consumed but not stored, so rank keeps its current value.
                        reader.nextNull();
                        return;
                    case 39:
                        if (notNull) {
                            // A string field also takes a JSON boolean, stored as "true" or
                            // "false", and nextString returns a number as its text, so 42 becomes
                            // "42". Every string case below follows this pattern.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                icon = reader.nextString();
                                return;
                            }
                            icon = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        // Unlike the int fields, a JSON null clears the string.
                        icon = null;
                        reader.nextNull();
                        return;
                    case 66:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                greyLogo = reader.nextString();
                                return;
                            }
                            greyLogo = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        greyLogo = null;
                        reader.nextNull();
                        return;
                    case 89:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                smallImage = reader.nextString();
                                return;
                            }
                            smallImage = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        smallImage = null;
                        reader.nextNull();
                        return;
                    case 104:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                image = reader.nextString();
                                return;
                            }
                            image = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        image = null;
                        reader.nextNull();
                        return;
                    case 169:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                form = reader.nextString();
                                return;
                            }
                            form = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        form = null;
                        reader.nextNull();
                        return;
                    case 183:
                        if (notNull) {
                            try {
                                channel = reader.nextInt();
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
                                id = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 224:
                        if (notNull) {
                            try {
                                status = reader.nextInt();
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
                                url = reader.nextString();
                                return;
                            }
                            url = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        url = null;
                        reader.nextNull();
                        return;
                    case 273:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                buttonName = reader.nextString();
                                return;
                            }
                            buttonName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        buttonName = null;
                        reader.nextNull();
                        return;
                    case 278:
                        if (notNull) {
                            try {
                                mode = reader.nextInt();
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
                                code = reader.nextString();
                                return;
                            }
                            code = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        code = null;
                        reader.nextNull();
                        return;
                    case 331:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                packageName = reader.nextString();
                                return;
                            }
                            packageName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        packageName = null;
                        reader.nextNull();
                        return;
                    case 349:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                apkSource = reader.nextString();
                                return;
                            }
                            apkSource = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        apkSource = null;
                        reader.nextNull();
                        return;
                    case 353:
                        if (notNull) {
                            try {
                                isFullScreen = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 382:
                        if (notNull) {
                            // The TypeToken subclass gives Gson the element type, so the adapter
                            // returns a list of TaskEvent objects; the raw List cast only
                            // satisfies the compiler.
                            events = (List) gson.getAdapter(new NewUserTaskeventsTypeToken()).read(reader);
                            return;
                        }
                        // A JSON null sets events to null, not to an empty list.
                        events = null;
                        reader.nextNull();
                        return;
                    case 396:
                        if (notNull) {
                            // Read through Gson's Long adapter and unboxed; the null check above
                            // keeps the unboxing from meeting a null.
                            expirationTime = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 468:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                extShow = reader.nextString();
                                return;
                            }
                            extShow = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        extShow = null;
                        reader.nextNull();
                        return;
                    case 471:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                oldExtShow = reader.nextString();
                                return;
                            }
                            oldExtShow = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        oldExtShow = null;
                        reader.nextNull();
                        return;
                    case 481:
                        if (notNull) {
                            // Same Long path as expirationTime; a JSON null leaves the count
                            // unchanged.
                            attendCount = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 487:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                name = reader.nextString();
                                return;
                            }
                            name = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        name = null;
                        reader.nextNull();
                        return;
                    case 497:
                        if (notNull) {
                            try {
                                coin = reader.nextInt();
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
                                description = reader.nextString();
                                return;
                            }
                            description = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        description = null;
                        reader.nextNull();
                        return;
                    case 518:
                        if (notNull) {
                            try {
                                countLimit = reader.nextInt();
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
                                type = reader.nextInt();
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
                                dailyCountLimit = reader.nextInt();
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
                                buttonIcon = reader.nextString();
                                return;
                            }
                            buttonIcon = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        buttonIcon = null;
                        reader.nextNull();
                        return;
                    case 659:
                        if (notNull) {
                            try {
                                finshNum = reader.nextInt();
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
                                remark = reader.nextString();
                                return;
                            }
                            remark = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        remark = null;
                        reader.nextNull();
                        return;
                    case 728:
                        if (notNull) {
                            try {
                                category = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    // Any other index, such as a key this class has no field for, breaks out to
                    // skipValue.
                    default:
                        break;
                }
                break;
            }
            // Consumes the value of a skipped or unknown key, including a whole nested object or
            // array, so the next key read starts at the right place.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Writes the opening and closing braces around the fields from toJsonBody$221; the writer must
     * be at a point where a value is allowed.
     */
    public void toJson$221(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            toJsonBody$221(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Writes one name and value per field. Each block first calls _GsonUtil.requireExpose, and
     * when it returns true every block is skipped and toJson$221 emits an empty object. The order
     * here need not match the Parcel order or the declarations, because fromJsonField$221
     * dispatches by index, not by position.
     */
    protected void toJsonBody$221(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            if (!_GsonUtil.requireExpose(gson)) {
                // optimizedWriter.b receives the same index, 204, that fromJsonField$221 maps to
                // id, so a value written here is read back into the same field; boxing selects
                // JsonWriter.value(Number).
                optimizedWriter.b(writer, 204);
                writer.value(Integer.valueOf(id));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 556);
                writer.value(Integer.valueOf(type));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 278);
                writer.value(Integer.valueOf(mode));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 39);
                writer.value(icon);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 104);
                writer.value(image);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 487);
                writer.value(name);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 513);
                writer.value(description);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 89);
                writer.value(smallImage);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 224);
                // status is written here, after smallImage, though it travels last in a Parcel;
                // the JSON reader matches it by index.
                writer.value(Integer.valueOf(status));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 183);
                writer.value(Integer.valueOf(channel));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 518);
                writer.value(Integer.valueOf(countLimit));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 627);
                writer.value(Integer.valueOf(dailyCountLimit));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 252);
                writer.value(url);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 273);
                writer.value(buttonName);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 12);
                writer.value(Integer.valueOf(rank));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 396);
                // The two long fields go through the adapter that _GsonUtil.getTypeAdapter returns
                // for long.class and the boxed value rather than a direct writer.value call.
                Class<Long> longType = long.class;
                Long boxed = expirationTime;
                _GsonUtil.getTypeAdapter(gson, longType, boxed).write(writer, boxed);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 314);
                writer.value(code);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 685);
                writer.value(remark);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 353);
                writer.value(Integer.valueOf(isFullScreen));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 382);
                // The same TypeToken subclass used on read supplies the List<TaskEvent> type for
                // writing events.
                NewUserTaskeventsTypeToken token = new NewUserTaskeventsTypeToken();
                List<TaskEvent> taskEvents = this.events;
                _GsonUtil.getTypeAdapter(gson, token, taskEvents).write(writer, taskEvents);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 728);
                writer.value(Integer.valueOf(category));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 481);
                Class<Long> longType = long.class;
                Long boxed = attendCount;
                _GsonUtil.getTypeAdapter(gson, longType, boxed).write(writer, boxed);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 468);
                writer.value(extShow);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 659);
                writer.value(Integer.valueOf(finshNum));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 648);
                writer.value(buttonIcon);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 331);
                writer.value(packageName);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 169);
                writer.value(form);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 471);
                writer.value(oldExtShow);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 349);
                writer.value(apkSource);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 66);
                writer.value(greyLogo);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 497);
                // coin is the last field written; toJson$221 then closes the object.
                writer.value(Integer.valueOf(coin));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets checked exceptions escape without a throws clause, and the
        // RuntimeException return type lets callers write throw rethrow$(thrown) so the compiler
        // treats the catch block as ending; the method never returns normally.
        throw (T) thrown;
    }
}
