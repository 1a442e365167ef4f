/*
 * Holds one comment and its replies, which are a list of the same model, plus the state
 * FeedCommentAdapter reads to draw a row: text fields, like state, the look-all flag and a marker
 * that tells it to refresh the nested list. Reply data is either replaced whole through
 * setChildComments or grown one item at a time through addChildComments, and both update
 * totalCountChildComments, which can differ from the list's size. fromJson$107 and toJson$107 read
 * and write the object field by field through integer key indexes, recursing into replies. They
 * pass keys this class doesn't handle, and the parent's fields, to the parent's methods. Checked
 * exceptions from either path leave as unchecked through rethrow$.
 */
package com.norvarel.feed.video.comment.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;
import com.norvarel.feed.video.utils.FeedLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 评论base model
 */
public class CommentItemModel extends FeedCommonMutilItemEntity implements Serializable{

    public static final int STYLE_HAS_CONTENT = 0;
    public static final int STYLE_EMPTY = 1;

    //评论主内容
    private String content;

    private long memberId;
    private String nickName;
    private String avatar;
    /**
     * FeedCommentAdapter shows the formatted number only when it is above zero, so 0 and negative
     * counts leave the label blank.
     */
    private int likeCount;
    private long createTime;
    /**
     * There is no setter. Only JSON reading assigns commentId, and copy leaves it at 0.
     */
    private long commentId;
    private String bizId;
    private int bizType;
    /**
     * City has no setter either and is assigned only while reading JSON. FeedCommentAdapter prints
     * it followed by a separator when it is non-empty.
     */
    private String city;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;

    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Callers must pass seconds, not milliseconds. FeedCommentAdapter multiplies by 1000 before
     * building a Date, so a millisecond value would show a time about a thousand times further
     * from the epoch.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * New comments start without the look-all link; FeedCommentAdapter reads this to show or hide
     * feed_comment_look_all.
     */
    private int itemViewType=FEED_COMMENT_NOT_SHOW_ALL_COMMENTS;
    /**
     * FeedCommentAdapter compares this with FEED_COMMENT_SHOW_ALL_COMMENTS. Any other value,
     * including ones supplied by JSON, hides the look-all link and uses the wider bottom margin.
     */
    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    /**
     * These are the values setLike writes. JSON reading may store any other int in likeStatus
     * directly.
     */
    private static final int UNLIK = 0;
    private static final int LIKE = 1;

    /**
     * Any likeStatus other than UNLIK counts as liked, including values other than LIKE.
     */
    public boolean isLike() {
        return likeStatus != UNLIK;
    }

    /**
     * Normalizes to exactly LIKE or UNLIK, so after this call the stored int and isLike both agree
     * with the argument.
     */
    public void setLike(boolean like) {
        if (like) {
            this.likeStatus = LIKE;
        } else {
            this.likeStatus = UNLIK;
        }
    }

    private int likeStatus;

    public long getCommentId() {
        return commentId;
    }

    /**
     * FeedCommentAdapter passes this value to addItemType in its constructor, which maps it to the
     * comment row layout. getItemType returns the same field, so rows resolve to that layout only
     * while the value stays as it was when the adapter was built.
     */
    public static int COMMENT_RECYCLER_ITEM_TYPE = 2;

    /**
     * Every comment reports the same item type, so one layout serves all rows.
     * COMMENT_RECYCLER_ITEM_TYPE is not final, and reassigning it changes every instance.
     */
    @Override
    public int getItemType() {
        return COMMENT_RECYCLER_ITEM_TYPE;
    }

    //二级楼
    private List<CommentItemModel> childComments;

    /**
     * Returns the held list itself. FeedCommentAdapter compares it by identity with the nested
     * adapter's data to choose between swapping the data and refreshing in place.
     */
    public List<CommentItemModel> getChildComments() {
        return childComments;
    }

    /**
     * Keeps the given list object itself. Resets the total to its size, dropping counts added
     * earlier by addTotalCountChildComments or addChildComments.
     */
    public void setChildComments(List<CommentItemModel> childComments) {
        this.childComments = childComments;
        // A null list counts as zero replies.
        if (childComments == null) {
            this.totalCountChildComments = 0;
        } else {
            this.totalCountChildComments = childComments.size();
        }
        // Logs the list's hash and size. A null list logs 0 for both rather than failing.
        FeedLog.log("@" + hashCode() + "add:" + (childComments == null ? 0 : childComments.hashCode()) + "size:" + (childComments == null ? 0 : childComments.size()),this);
    }

    public String getCity() {
        return city;
    }

    /**
     * Can differ from the list's size. For example, setChildComments with 3 replies gives 3, then
     * addTotalCountChildComments(5) gives 8 while the list still holds 3.
     */
    private int totalCountChildComments;

    public int getTotalCountChildComments() {
        return totalCountChildComments;
    }

    /**
     * childComments must be non-null here, because the log line reads its size; a null list throws
     * NullPointerException.
     */
    public void addTotalCountChildComments(int size) {
        // Takes any int, so a negative size lowers the total; nothing here keeps it at or above
        // zero.
        totalCountChildComments += size;
        FeedLog.log("@" + hashCode() + "add size:" + size + "size:" + childComments.size(),this);
    }

    /**
     * Null input is ignored and the list is created on first use. childCommentsAddSize is set to
     * 1, not incremented. It acts as a flag telling the adapter to refresh the nested list in
     * place.
     */
    public void addChildComments(CommentItemModel commentModel) {
        if (commentModel == null) {
            // A null argument changes nothing: not the list, the total or the refresh marker.
            return;
        }

        // Creating the list lazily keeps this usable on a model parsed without replies. For
        // example, a null list becomes a one-item list and the total goes from 0 to 1.
        if (childComments == null) {
            childComments = new ArrayList<>();
        }
        // The item is appended to whatever list is held, which may be the caller's own list passed
        // to setChildComments, so that list grows too. A list that doesn't support add throws
        // UnsupportedOperationException here.
        childComments.add(commentModel);
        totalCountChildComments += 1;

        // FeedCommentAdapter clears this to 0 only when it builds a fresh nested adapter. While it
        // is above zero, rebinding the same list instance calls notifyDataSetChanged instead of
        // only logging.
        childCommentsAddSize = 1;
    }

    /**
     * Copies only time, name, avatar, like state and content. Ids, counts, city, replies and flags
     * keep their defaults. A null argument throws NullPointerException.
     */
    public static CommentItemModel copy(CommentItemModel commentItemModel) {
        CommentItemModel model=new CommentItemModel();
        model.createTime=commentItemModel.createTime;
        model.nickName=commentItemModel.nickName;
        model.avatar=commentItemModel.avatar;
        model.likeStatus=commentItemModel.likeStatus;
        model.content=commentItemModel.content;
        return model;
    }

    //是否展示评论查看更多的部分(二级楼)
    private boolean showLookMore;
    // 进行强制刷新评论
    private boolean forceRefreshComment;
    //一级楼下面的二级楼,是否要被刷新
    private int childCommentsAddSize = 0;

    public boolean isShowLookMore() {
        return showLookMore;
    }

    public void setShowLookMore(boolean showLookMore) {
        this.showLookMore = showLookMore;
    }

    public boolean isForceRefreshComment() {
        return forceRefreshComment;
    }

    public void setForceRefreshComment(boolean forceRefreshComment) {
        this.forceRefreshComment = forceRefreshComment;
    }

    public int getChildCommentsAddSize() {
        return childCommentsAddSize;
    }

    public void setChildCommentsAddSize(int childCommentsAddSize) {
        this.childCommentsAddSize = childCommentsAddSize;
    }

    public static final int FEED_COMMENT_NOT_SHOW_ALL_COMMENTS=0;//不能显示 查看更多评论 的btn
    public static final int FEED_COMMENT_SHOW_ALL_COMMENTS=1;//可以显示 查看更多评论 的btn


    private boolean disableComment;// 禁用评论

    public boolean isDisableComment() {
        return disableComment;
    }

    public void setDisableComment(boolean disableComment) {
        this.disableComment = disableComment;
    }

    /**
     * Reads one JSON object. optimizedReader.b turns each key into a field index, and
     * fromJsonField$107 applies it. Checked exceptions leave unchecked through rethrow$.
     */
    public void fromJson$107(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            // beginObject throws unless the next token opens an object, so a JSON null or an array
            // in place of a comment fails here and leaves through rethrow$.
            reader.beginObject();
            while (reader.hasNext()) {
                // Each pass must leave the reader past one whole value. The field handlers below
                // and the parent handler each consume the value they match, so hasNext then sees
                // the next key or the closing brace.
                fromJsonField$107(gson, reader, optimizedReader.b(reader));
            }
            // endObject needs the closing brace next, so a handler that left a value unread makes
            // this throw.
            reader.endObject();
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught object itself, so callers get the original exception
            // type, e.g. an IllegalStateException from beginObject, not a wrapper.
            throw rethrow$(undeclared$);
        }
    }

    protected void fromJsonField$107(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // The loop exits only by return or break; break hands the key to the parent's handler.
            while (true) {
                int notNull;
                // A JSON null is detected once here by peeking, which consumes nothing. Later
                // cases peek again only to tell a boolean from other tokens.
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                // When Gson requires @Expose, no field is read here and the key goes to the
                // parent.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                // Keys are matched by index alone, so their order in the JSON doesn't matter, and
                // a repeated key overwrites the value stored earlier.
                switch (fieldIndex) {
                    // These indexes are accepted, but their values are skipped whole, nested
                    // objects included, and nothing is stored.
                    case 2:
                    case 38:
                    case 40:
                    case 338:
                    case 387:
                    case 435:
                    case 670:
                        reader.skipValue();
                        return;
                    // String fields also accept a JSON boolean, stored as "true" or "false". A
                    // JSON null sets the field to null and consumes the token.
                    case 51:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                // nextString also accepts a JSON number and returns its text, e.g.
                                // 12 becomes "12". An object or array here throws instead.
                                nickName = reader.nextString();
                                return;
                            }
                            nickName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        nickName = null;
                        reader.nextNull();
                        return;
                    case 113:
                        if (notNull != 0) {
                            // Replies are parsed recursively as the same model. setChildComments
                            // is bypassed, so totalCountChildComments comes only from its own key.
                            childComments = gson.getAdapter(new CommentItemModelchildCommentsTypeToken()).read(reader);
                            return;
                        }
                        childComments = null;
                        reader.nextNull();
                        return;
                    case 133:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                content = reader.nextString();
                                return;
                            }
                            content = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        content = null;
                        reader.nextNull();
                        return;
                    // For primitive fields, a JSON null is consumed and the current value is kept.
                    case 139:
                        if (notNull != 0) {
                            // With Gson's built-in Boolean adapter, a JSON string is also accepted
                            // and parsed with Boolean.parseBoolean, so "yes" reads as false. The
                            // result is unboxed into the primitive.
                            disableComment = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 147:
                        if (notNull != 0) {
                            // Gson's built-in Long adapter reads with nextLong, so a fractional
                            // value such as 2.5 fails and surfaces as a JsonSyntaxException.
                            memberId = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 226:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                city = reader.nextString();
                                return;
                            }
                            city = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        city = null;
                        reader.nextNull();
                        return;
                    case 248:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                avatar = reader.nextString();
                                return;
                            }
                            avatar = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        avatar = null;
                        reader.nextNull();
                        return;
                    // nextInt fails on fractional or out-of-range numbers, e.g. 2.5 or 3000000000.
                    // The NumberFormatException is rewrapped as JsonSyntaxException.
                    case 344:
                        if (notNull != 0) {
                            try {
                                childCommentsAddSize = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 473:
                        if (notNull != 0) {
                            try {
                                likeCount = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 475:
                        if (notNull != 0) {
                            createTime = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 478:
                        if (notNull != 0) {
                            try {
                                bizType = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 521:
                        if (notNull != 0) {
                            try {
                                // Stored raw, so a value such as 2 makes isLike return true even
                                // though setLike only ever writes 0 or 1.
                                likeStatus = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 530:
                        if (notNull != 0) {
                            forceRefreshComment = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 546:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                bizId = reader.nextString();
                                return;
                            }
                            bizId = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        bizId = null;
                        reader.nextNull();
                        return;
                    case 559:
                        if (notNull != 0) {
                            try {
                                // Replaces the field's starting value, so a JSON value of 1 turns
                                // on the look-all link for this comment.
                                itemViewType = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 621:
                        if (notNull != 0) {
                            commentId = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 686:
                        if (notNull != 0) {
                            showLookMore = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 709:
                        if (notNull != 0) {
                            try {
                                // Taken as given and not checked against the parsed childComments;
                                // e.g. 10 with a list of 2 keeps 10.
                                totalCountChildComments = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    default:
                        // An unknown index leaves the switch, and the break after it leaves the
                        // loop, so the key reaches the parent handler with its value still unread.
                        break;
                }
                break;
            }
            // fields not declared here are handled by the parent
            fromJsonField$80(gson, reader, fieldIndex);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes the whole object. Keys go out by index through optimizedWriter.b and must match the
     * indexes read in fromJsonField$107.
     */
    public void toJson$107(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // The braces are written even when requireExpose skips every key of this class, so the
            // output is still a JSON object.
            writer.beginObject();
            toJsonBody$107(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void toJsonBody$107(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // A String field can never be this object, so this test always passes and the value is
            // written as held, null included.
            if ((Object) this != bizId && !_GsonUtil.requireExpose(gson)) {
                // A mismatched pair would make a round trip put the value into another field or
                // pass it to the parent.
                optimizedWriter.b(writer, 546);
                writer.value(bizId);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // int fields are boxed and written as JSON numbers.
                optimizedWriter.b(writer, 478);
                writer.value(Integer.valueOf(bizType));
            }
            if ((Object) this != content && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 133);
                writer.value(content);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 147);
                // long fields are written through an adapter looked up from gson rather than
                // through writer.value.
                Class<Long> longType = long.class;
                Long value = memberId;
                _GsonUtil.getTypeAdapter(gson, longType, value).write(writer, value);
            }
            if ((Object) this != nickName && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 51);
                writer.value(nickName);
            }
            if ((Object) this != avatar && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 248);
                writer.value(avatar);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 473);
                writer.value(Integer.valueOf(likeCount));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 475);
                Class<Long> longType = long.class;
                Long value = createTime;
                _GsonUtil.getTypeAdapter(gson, longType, value).write(writer, value);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 621);
                Class<Long> longType = long.class;
                Long value = commentId;
                _GsonUtil.getTypeAdapter(gson, longType, value).write(writer, value);
            }
            if ((Object) this != city && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 226);
                writer.value(city);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // Written as stored, not recomputed from childComments, so a model read back gets
                // the same count even when it differs from the list size.
                optimizedWriter.b(writer, 709);
                writer.value(Integer.valueOf(totalCountChildComments));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 521);
                writer.value(Integer.valueOf(likeStatus));
            }
            // Replies are written recursively with the same type token used for reading.
            if (this != this.childComments && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 113);
                CommentItemModelchildCommentsTypeToken token = new CommentItemModelchildCommentsTypeToken();
                List<CommentItemModel> childComments = this.childComments;
                _GsonUtil.getTypeAdapter(gson, token, childComments).write(writer, childComments);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 559);
                writer.value(Integer.valueOf(itemViewType));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 686);
                // boolean fields go through writer.value(boolean), so they appear as JSON true or
                // false.
                writer.value(showLookMore);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 530);
                writer.value(forceRefreshComment);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 344);
                // childCommentsAddSize is written too, so a model read back keeps its
                // pending-refresh marker.
                writer.value(Integer.valueOf(childCommentsAddSize));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 139);
                writer.value(disableComment);
            }
            // Parent fields come after this class's fields in the output.
            toJsonBody$80(gson, writer, optimizedWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast never fails at run time. The method never returns; its return
        // type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

}
