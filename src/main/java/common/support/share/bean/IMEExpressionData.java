/*
 * Holds one expression entry shown in a list and converts it to and from JSON with hand-written
 * streaming code built on Gson's JsonReader and JsonWriter. fromJson$201 opens the object and, for
 * each entry, passes an integer field ordinal to fromJsonField$201, which switches on it to fill
 * one field. toJson$201 wraps toJsonBody$201, which writes the fields in a fixed order, each
 * tagged with the same ordinal the reader matches. Both directions check
 * _GsonUtil.requireExpose(gson): when it returns true, reading skips every value and writing
 * produces an empty object. Every failure, checked ones included, leaves through rethrow
 * unchanged.
 */
package common.support.share.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Fields are public and mutable, and the JSON methods write straight into them, so one instance
 * can be filled again and fields absent from the input keep their earlier values.
 */
public class IMEExpressionData implements MultiItemEntity {


    /**
     * Sentinel imgId tested by isFixedTextData; equals is called on the constant, so a null imgId
     * gives false instead of throwing.
     */
    public static final String FIXED_TEXT_IMG_ID = "-111";
    /**
     * Values for itemType; emotionType and imgType use their own separate code sets.
     */
    public static final int TYPE_NORMAL_EMOTION = 1;//常态表情包
    public static final int TYPE_TAOBAO_AD_EMOTION = 2;//淘宝广告位展示
    public static final int TYPE_LOCAL_EMOTION = 3;//本地表情包
    public static final int TYPE_LOCAL_MORE_EMOTION = 4;//本地表情包更多
    public static final int TYPE_EMOTION_CATEGORY = 5;//本地表情包分类
    /**
     * Starts at TYPE_NORMAL_EMOTION (1); a JSON number under ordinal 504 replaces it, while a JSON
     * null leaves the 1 in place because the int branch only consumes the null.
     */
    public int itemType = TYPE_NORMAL_EMOTION;
    public String imgName;
    public String urlPrefix;
    public String imgId;
    public String url;
    /**
     * Only 7 and 9 are tested in this class, by isUserExpressionTemplate and isArtWordExpression.
     */
    public int imgType;//1：	静态表情包 2：普通表情包 3.表情包换图封面 4.表情包换图施加艺术字 5.特效艺术字模板 6.艺术字模板 7.用户艺术字模板 8.氛围气泡艺术字 9.艺术字表情
    public int outline; // 描边宽度
    public String watermarkText; // 水印文字
    public int emotionType;//1 普通表情包，2 淘宝广告表情展位
    public String watermarkUrl;
    public String content;
    public String weakUrl;
    public String isGif;
    public String gifUrl;
    public String firstUrl;
    public String taobaoLink;
    /**
     * aspectRatio, width and height are kept as strings: a JSON number such as 1.5 is read with
     * nextString and stored as the text "1.5", and a JSON true is stored as "true".
     */
    public String aspectRatio;
    public String width;
    public String height;
    /**
     * start and end are read through the adapter gson returns for ExpressionXY, so their JSON
     * shape is set by that adapter; a JSON null sets them to null.
     */
    public ExpressionXY start;
    public ExpressionXY end;
    public String uploadId; // 用户图片模板，使用的图片id, 表情类型用户图片模板有效
    // 以下字段为用户文本模板字段
    public int typeface; // 字体 0:默认字体 1：站酷 2：优设标题黑
    public String wordColor; // 字体颜色 十六进制的色值
    public String outlineColor; // 描边颜色

    /**
     * Multi-item list adapters read this value to choose a layout for the entry, so it normally
     * holds one of the TYPE_ constants above.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }

    /**
     * True only when imgId equals "-111" exactly; a null imgId or any other id gives false.
     */
    public boolean isFixedTextData(){
        return FIXED_TEXT_IMG_ID.equals(imgId);
    }

    /**
     * Tests imgType for 7, the user art-word template code in the imgType comment; no other field
     * is checked.
     */
    public boolean isUserExpressionTemplate() {
        return imgType == 7;
    }

    /**
     * Tests imgType for 9 alone; an entry can match at most one of this and
     * isUserExpressionTemplate, since both read the same int.
     */
    public boolean isArtWordExpression() {
        return imgType == 9;
    }


    /**
     * Reports only the size fields, for example "width:100;height:50;aspectRatio:2", and prints
     * "null" for any unset one.
     */
    public String toString() {
        return "width:" + width + ";" + "height:" + height
                + ";" + "aspectRatio:" + aspectRatio;
    }

    /**
     * The reader must be positioned at the start of an object or beginObject fails. Each loop pass
     * must consume exactly one name and its value so that hasNext next sees the following name or
     * the closing brace; fromJsonField$201 keeps this by consuming or skipping the value in every
     * path.
     */
    public void fromJson$201(
            final Gson gson,
            final JsonReader reader,
            final _OptimizedJsonReader jsonReader)
    {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField$201(gson, reader, jsonReader.b(reader));
            }
            reader.endObject();
        } catch (final Throwable e) {
            // The catch-all passes any error, including the IOException the reader can throw, to
            // the caller unchanged rather than wrapping it.
            throw rethrow(e);
        }
    }

    /**
     * Reads the value of a single field identified by its ordinal.
     */
    protected void fromJsonField$201(
            final Gson gson,
            final JsonReader reader,
            final int fieldOrdinal)
    {
        try {
            // isNull is true when the next token is not JSON null, so each branch below reads a
            // value when it is true and consumes the null when it is false.
            final boolean isNull = reader.peek() != JsonToken.NULL;
            // When requireExpose returns true, the value is skipped and the method returns early,
            // so no field changes and the stream stays aligned for the next name.
            if (_GsonUtil.requireExpose(gson)) {
                reader.skipValue();
                return;
            }
            // Each case returns after consuming exactly one value; an ordinal not matched here,
            // including those listed as ignored, falls out of the switch to skipValue.
            switch (fieldOrdinal) {
                case 517:
                    if (isNull) {
                        // nextString rejects a boolean token, so booleans are turned into text
                        // first: true becomes "true". Strings and numbers both go through
                        // nextString, so 42 becomes "42". Every string field below follows this
                        // same pattern.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            imgName = reader.nextString();
                        }
                        else {
                            imgName = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        // A JSON null clears the field to null, unlike the int fields, which keep
                        // their earlier value on null.
                        imgName = null;
                        reader.nextNull();
                    }
                    return;
                case 227:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            urlPrefix = reader.nextString();
                        }
                        else {
                            urlPrefix = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        urlPrefix = null;
                        reader.nextNull();
                    }
                    return;
                case 316:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            imgId = reader.nextString();
                        }
                        else {
                            imgId = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        imgId = null;
                        reader.nextNull();
                    }
                    return;
                case 681:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            isGif = reader.nextString();
                        }
                        else {
                            isGif = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        isGif = null;
                        reader.nextNull();
                    }
                    return;
                case 252:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            url = reader.nextString();
                        }
                        else {
                            url = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        url = null;
                        reader.nextNull();
                    }
                    return;
                case 393:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            weakUrl = reader.nextString();
                        }
                        else {
                            weakUrl = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        weakUrl = null;
                        reader.nextNull();
                    }
                    return;
                case 483:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            gifUrl = reader.nextString();
                        }
                        else {
                            gifUrl = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        gifUrl = null;
                        reader.nextNull();
                    }
                    return;
                case 658:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            firstUrl = reader.nextString();
                        }
                        else {
                            firstUrl = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        firstUrl = null;
                        reader.nextNull();
                    }
                    return;
                case 647:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            aspectRatio = reader.nextString();
                        }
                        else {
                            aspectRatio = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        aspectRatio = null;
                        reader.nextNull();
                    }
                    return;
                case 107:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            watermarkUrl = reader.nextString();
                        }
                        else {
                            watermarkUrl = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        watermarkUrl = null;
                        reader.nextNull();
                    }
                    return;
                case 632:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            width = reader.nextString();
                        }
                        else {
                            width = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        width = null;
                        reader.nextNull();
                    }
                    return;
                case 384:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            height = reader.nextString();
                        }
                        else {
                            height = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        height = null;
                        reader.nextNull();
                    }
                    return;
                case 537:
                    if (isNull) {
                        // The adapter reads the whole nested value, so after this call the reader
                        // is past the object and the loop can go on with the next name.
                        start = gson.getAdapter(ExpressionXY.class).read(reader);
                    }
                    else {
                        start = null;
                        reader.nextNull();
                    }
                    return;
                case 145:
                    if (isNull) {
                        end = gson.getAdapter(ExpressionXY.class).read(reader);
                    }
                    else {
                        end = null;
                        reader.nextNull();
                    }
                    return;
                case 679:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            uploadId = reader.nextString();
                        }
                        else {
                            uploadId = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        uploadId = null;
                        reader.nextNull();
                    }
                    return;
                case 582:
                    if (isNull) {
                        try {
                            // nextInt accepts a JSON number or a numeric string such as "2", so
                            // both give typeface 2; "2.5" or "abc" makes it throw
                            // NumberFormatException.
                            typeface = reader.nextInt();
                        }
                        catch (final NumberFormatException e) {
                            // Turning NumberFormatException into JsonSyntaxException makes a bad
                            // number look like any other malformed-JSON error to the caller.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else {
                        // The null is consumed but typeface keeps its earlier value, 0 on a new
                        // instance, since an int cannot hold null.
                        reader.nextNull();
                    }
                    return;
                case 351:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            wordColor = reader.nextString();
                        }
                        else {
                            wordColor = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        wordColor = null;
                        reader.nextNull();
                    }
                    return;
                case 421:
                    if (isNull) {
                        try {
                            // outline is parsed like typeface: a number or numeric string is
                            // accepted, and a null leaves the earlier width in place.
                            outline = reader.nextInt();
                        }
                        catch (final NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else {
                        reader.nextNull();
                    }
                    return;
                case 633:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            outlineColor = reader.nextString();
                        }
                        else {
                            outlineColor = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        outlineColor = null;
                        reader.nextNull();
                    }
                    return;
                case 701:
                    if (isNull) {
                        try {
                            // imgType follows the same int rules; its value decides what
                            // isUserExpressionTemplate and isArtWordExpression return.
                            imgType = reader.nextInt();
                        }
                        catch (final NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else {
                        reader.nextNull();
                    }
                    return;
                case 230:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            watermarkText = reader.nextString();
                        }
                        else {
                            watermarkText = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        watermarkText = null;
                        reader.nextNull();
                    }
                    return;
                case 504:
                    if (isNull) {
                        try {
                            // A value here overrides the default item type; for example 3 turns
                            // the entry into TYPE_LOCAL_EMOTION, which changes what getItemType
                            // reports to the list.
                            itemType = reader.nextInt();
                        }
                        catch (final NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else {
                        reader.nextNull();
                    }
                    return;
                case 646:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            taobaoLink = reader.nextString();
                        }
                        else {
                            taobaoLink = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        taobaoLink = null;
                        reader.nextNull();
                    }
                    return;
                case 133:
                    if (isNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            content = reader.nextString();
                        }
                        else {
                            content = Boolean.toString(reader.nextBoolean());
                        }
                    }
                    else {
                        content = null;
                        reader.nextNull();
                    }
                    return;
                case 265:
                    if (isNull) {
                        try {
                            // emotionType uses the same int rules; a null keeps the earlier value,
                            // 0 on a fresh instance.
                            emotionType = reader.nextInt();
                        }
                        catch (final NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else {
                        reader.nextNull();
                    }
                    return;
                // ignored field ordinals: their values are skipped
                case 464:
                case 547:
                case 644:
                case 299:
                case 11:
                case 197:

            }
            // Reached for every ordinal the switch does not return from, so unknown or ignored
            // entries are consumed and do not break the loop.
            reader.skipValue();
        } catch (final Throwable e) {
            // Same pass-through as in fromJson$201: checked and unchecked errors reach the caller
            // as thrown.
            throw rethrow(e);
        }
    }

    /**
     * The writer is expected to be at a point where a value may start, such as the top level or
     * after a name; the object is opened and closed around the body.
     */
    public void toJson$201(
            final Gson gson,
            final JsonWriter writer,
            final _OptimizedJsonWriter jsonWriter)
    {
        try {
            writer.beginObject();
            // Being protected, the body can be overridden to add more entries inside the same
            // braces while beginObject and endObject stay here.
            toJsonBody$201(gson, writer, jsonWriter);
            writer.endObject();
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    protected void toJsonBody$201(
            final Gson gson,
            final JsonWriter writer,
            final _OptimizedJsonWriter jsonWriter)
    {
        try {
            if ((Object) this == imgName) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                // The ordinal passed here must match the case that reads it, 517 for imgName, so
                // written output read back lands in the same field; changing the number on only
                // one side breaks the round trip.
                jsonWriter.b(writer, 517);
                writer.value(imgName);
            }
            if ((Object) this == urlPrefix) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 227);
                writer.value(urlPrefix);
            }
            if ((Object) this == imgId) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 316);
                writer.value(imgId);
            }
            if ((Object) this == isGif) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 681);
                writer.value(isGif);
            }
            if ((Object) this == url) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 252);
                writer.value(url);
            }
            if ((Object) this == weakUrl) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 393);
                writer.value(weakUrl);
            }
            if ((Object) this == gifUrl) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 483);
                writer.value(gifUrl);
            }
            if ((Object) this == firstUrl) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 658);
                writer.value(firstUrl);
            }
            if ((Object) this == aspectRatio) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 647);
                writer.value(aspectRatio);
            }
            if ((Object) this == watermarkUrl) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 107);
                writer.value(watermarkUrl);
            }
            if ((Object) this == width) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 632);
                writer.value(width);
            }
            if ((Object) this == height) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 384);
                writer.value(height);
            }
            if ((Object) this == start) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 537);
                // The adapter is chosen from gson, the declared type and the current value, so the
                // nested output of start follows that adapter.
                _GsonUtil.getTypeAdapter(gson, ExpressionXY.class, start).write(writer, start);
            }
            if ((Object) this == end) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 145);
                _GsonUtil.getTypeAdapter(gson, ExpressionXY.class, end).write(writer, end);
            }
            if ((Object) this == uploadId) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 679);
                writer.value(uploadId);
            }
            // Int fields have no null check and are written even when 0; for example a new
            // instance writes typeface, outline, imgType and emotionType as 0 and itemType as 1.
            if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 582);
                // Boxing with Integer.valueOf sends the value to the writer's Number overload.
                writer.value(Integer.valueOf(typeface));
            }
            if ((Object) this == wordColor) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 351);
                writer.value(wordColor);
            }
            if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 421);
                // outline is written unconditionally, apart from the requireExpose check, just
                // like typeface.
                writer.value(Integer.valueOf(outline));
            }
            if ((Object) this == outlineColor) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 633);
                writer.value(outlineColor);
            }
            if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 701);
                // imgType is always emitted, so a round trip keeps the results of the imgType
                // predicates.
                writer.value(Integer.valueOf(imgType));
            }
            if ((Object) this == watermarkText) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 230);
                writer.value(watermarkText);
            }
            if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 504);
                // itemType is written so that an entry read back keeps its list type rather than
                // falling back to the default 1.
                writer.value(Integer.valueOf(itemType));
            }
            if ((Object) this == taobaoLink) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 646);
                writer.value(taobaoLink);
            }
            if ((Object) this == content) {}
            else if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 133);
                writer.value(content);
            }
            if (_GsonUtil.requireExpose(gson)) {}
            else {
                jsonWriter.b(writer, 265);
                // Output order is fixed here and differs from the field declarations; since
                // reading dispatches by ordinal, the input order does not matter.
                writer.value(Integer.valueOf(emotionType));
            }
        } catch (final Throwable e) {
            // Write errors, including IOException from the writer, pass through unchanged as in
            // the other methods.
            throw rethrow(e);
        }
    }

    /**
     * Throws the given throwable unchanged, including checked exceptions, without declaring them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // At each call site T is inferred as an unchecked type, so a checked exception is thrown
        // without a throws clause. The method never returns; its RuntimeException return type only
        // lets callers write throw rethrow(e), so the compiler treats that path as ending there.
        throw (T) thrown;
    }
}
