/*
 * Represents one short-video feed item, either content or an ad according to its type string, and
 * converts it to and from two independent serialized forms. writeToParcel and the Parcel
 * constructor exchange a fixed sequence of values by position. toJson$157 and toJsonBody$157 write
 * values tagged with integer indexes, which fromJson$157 reads one at a time and fromJsonField$157
 * dispatches by index, handing unlisted indexes to the parent's $80 methods. The JSON form carries
 * more than the Parcel form, including adType, sourceType and the per-play report flags and times,
 * and neither form carries the ad object. isOriginal derives and caches a flag from the extend
 * text, and resetReportData clears the per-play report state.
 */
package com.norvarel.feed.video.detail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;

import org.json.JSONObject;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * @desc: 小视频明细实体
 */
public class ShortVideoItemModel extends FeedCommonMutilItemEntity implements Parcelable {

    /**
     * getItemType returns this for every item whose type is not "ad". It must stay different from
     * CPC_TYPE, or both kinds of item would share one view type.
     */
    public static final int CONTENT_TYPE = 2;

    /**
     * Items rebuilt from a Parcel or from JSON get this view type only when their restored type
     * string is exactly "ad".
     */
    public static final int CPC_TYPE = 0;

    /**
     * 一级多列
     */
    public static final int FEED_MUTIL_COLLECTION_ROOT_RECYCLEVIEW_ITEM_TYPE = 4;

    /**
     * 合集第二层
     */
    public static final int FEED_MUTIL_COLLECTION_SECOND_RECYCLEVIEW_ITEM_TYPE = 3;

    /**
     * Android looks up this public static field by name when it recreates the object from a
     * Parcel.
     */
    public static final Creator<ShortVideoItemModel> CREATOR = new Creator<ShortVideoItemModel>() {
        @Override
        public ShortVideoItemModel createFromParcel(Parcel in) {
            return new ShortVideoItemModel(in);
        }

        @Override
        public ShortVideoItemModel[] newArray(int size) {
            // Elements start as null; the platform fills them through createFromParcel.
            return new ShortVideoItemModel[size];
        }
    };

    /**
     * Public and read or written only through JSON (index 31). The Parcel form never carries it.
     */
    public int sourceType;

    /**
     * getItemType compares this with the literal "ad" to pick the view type. It is the first value
     * in the Parcel and uses JSON index 556.
     */
    private String type;
    /**
     * Stored as a long in both forms. The Parcel uses writeLong and readLong. JSON writes it under
     * index 678 through the adapter for long and reads it back through the Long adapter.
     */
    private long gid;
    private String description;
    /**
     * getCover and getCoverImageUrl both return this same reference.
     */
    private String cover;
    private int videoDuration;
    private String videoUrl;
    private int videoHeight;
    private int videoWidth;
    private int readCount;
    private int shareCount;
    private int likeCount;
    /**
     * Independent of likeCount. setLike changes only this flag and setLikeCount changes only the
     * count, so a caller toggling a like has to update both.
     */
    private boolean like;
    private int commentCount;
    private int isHot;
    private int isTop;
    private String publishTime;
    private long memberId;
    private String avatar;
    private String nickName;
    private long adId;
    /**
     * Unlike lastPlayTime, this survives resetReportData. It is the final value in the Parcel and
     * uses JSON index 695.
     */
    private long playTime = 0;
    private long collectionId = 0;
    private int episodeId;
    private String collectionName;
    private boolean lastOne;
    /**
     * Set through setPage and carried by both forms, as an int in the Parcel and under JSON index
     * 494.
     */
    private int page;
    /**
     * Cache for isOriginal. JSON index 706 or the Parcel can set it either way, but isOriginal
     * itself only turns it from false to true.
     */
    private boolean original;
    /**
     * isOriginal passes this raw text to new JSONObject. If JSON index 27 held a boolean, it is
     * stored as "true" or "false", which is not an object, so isOriginal catches the parse error
     * and returns false.
     */
    private String extend;
    /**
     * Stays -1 until setAdType or JSON field 519 changes it. It is not kept through a Parcel.
     */
    private int adType = -1;
    /**
     * Transient and absent from both writeToParcel and toJsonBody$157, so any copy made through
     * either form holds null here. The ad object belongs only to this instance.
     */
    transient IMultiAdObject mIMultiAdObject;
    /**
     * resetReportData leaves this alone, and both forms carry it: as 1 or 0 just before playTime
     * in the Parcel, and under JSON index 317.
     */
    private boolean hadAddAd;
    /**
     * 是否有曝光
     */
    public boolean hasEffectiveExposure = false;
    /**
     * 记录有没有上报start_play事件
     */
    public boolean hasReportStartPv = false;
    /**
     * 是否上报过短视频开始播放成功pv
     */
    public boolean hasReportReadPv = false;
    /**
     * 是否上报过有效播放时长回传pv
     */
    public boolean hasEffectiveReadPv = false;
    /**
     * This flag and the fields down to hasError are cleared by resetReportData and written to JSON
     * but absent from the Parcel, so a Parcel copy starts each of them at false or 0.
     */
    public boolean hasReportAdPv = false;
    public boolean hasStart = false;
    /**
     * resetReportData sets both last-play counters back to 0. JSON carries them under indexes 304
     * and 551, through the long adapter when writing and the Long adapter when reading.
     */
    public long lastPlayTime = 0;
    public long lastPlayTimes = 0;
    public boolean replay = false;
    public boolean hasError = false;
    /**
     * Null until set or read. In the Parcel it sits between extend and hadAddAd, and in JSON it
     * uses index 13, the last field this class writes.
     */
    private String idForAlgorithm;

    /**
     * Clears only per-play report state. Content fields, playTime, hadAddAd, sourceType and adType
     * keep their values. Afterwards every has* flag reads false again, so code that checks them
     * before reporting will report again.
     */
    public void resetReportData() {
        hasEffectiveExposure = false;
        hasReportStartPv = false;
        hasReportReadPv = false;
        hasEffectiveReadPv = false;
        hasReportAdPv = false;
        hasStart = false;
        replay = false;
        hasError = false;
        lastPlayTime = 0;
        lastPlayTimes = 0;
    }

    /**
     * Leaves every field at its declared start: strings null, numbers 0 except adType at -1, and
     * flags false. fromJson$157 can then fill the instance in place.
     */
    public ShortVideoItemModel() {
    }

    /**
     * Reads must mirror writeToParcel field for field, in the same order and width (readLong for
     * writeLong, readInt for writeInt); a new field has to be added at the same position in both.
     * sourceType, adType, the report flags, lastPlayTime, lastPlayTimes and the ad object are not
     * in the parcel, so the new instance holds their initial values: adType -1, flags false, times
     * 0, ad object null.
     */
    public ShortVideoItemModel(Parcel in) {
        // Read through the Gson Boolean adapter and unboxed. The null token was already ruled out
        // above, and a JSON null leaves the flag unchanged. The other boolean cases follow the
        // same rule.
        type = in.readString();
        // gid and the other longs must be read with readLong. Reading one with readInt would
        // misalign every later value in the parcel.
        gid = in.readLong();
        description = in.readString();
        cover = in.readString();
        // The ints from videoDuration through likeCount must keep the writer's order. Swapping two
        // same-width reads here raises no error but silently puts each value into the other field.
        videoDuration = in.readInt();
        videoUrl = in.readString();
        videoHeight = in.readInt();
        videoWidth = in.readInt();
        readCount = in.readInt();
        shareCount = in.readInt();
        likeCount = in.readInt();
        // Booleans travel as the ints 1 or 0, and any other int reads back as false.
        like = in.readInt() == 1;
        // commentCount, isHot and isTop come right after the like flag, as in writeToParcel.
        commentCount = in.readInt();
        isHot = in.readInt();
        isTop = in.readInt();
        publishTime = in.readString();
        memberId = in.readLong();
        avatar = in.readString();
        nickName = in.readString();
        // collectionId follows adId directly. playTime, which the JSON body writes between them,
        // is read only at the very end.
        adId = in.readLong();
        // Read through the Gson Long adapter and unboxed. A JSON null leaves the previous value in
        // place. The other long cases follow the same rule.
        collectionId = in.readLong();
        episodeId = in.readInt();
        collectionName = in.readString();
        lastOne = in.readInt() == 1;
        page = in.readInt();
        original = in.readInt() == 1;
        extend = in.readString();
        // The sequence ends with idForAlgorithm, hadAddAd and playTime, exactly as writeToParcel
        // ends. A field appended after playTime has to be added at the end of both methods.
        idForAlgorithm = in.readString();
        hadAddAd = in.readInt() == 1;
        playTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    /**
     * The write order is the contract with ShortVideoItemModel(Parcel). playTime is the last
     * value, and hadAddAd comes just before it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so absent strings such as a
        // missing nickName survive the round trip.
        dest.writeString(type);
        dest.writeLong(gid);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeInt(videoDuration);
        dest.writeString(videoUrl);
        dest.writeInt(videoHeight);
        dest.writeInt(videoWidth);
        dest.writeInt(readCount);
        dest.writeInt(shareCount);
        dest.writeInt(likeCount);
        // Each boolean goes out as 1 or 0 so that the reader's == 1 test restores it. like,
        // lastOne, original and hadAddAd all follow this rule.
        dest.writeInt(like ? 1 : 0);
        dest.writeInt(commentCount);
        dest.writeInt(isHot);
        dest.writeInt(isTop);
        dest.writeString(publishTime);
        dest.writeLong(memberId);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeLong(adId);
        // playTime is deliberately absent between adId and collectionId here, even though the JSON
        // body puts it there, because the constructor expects it last.
        dest.writeLong(collectionId);
        dest.writeInt(episodeId);
        dest.writeString(collectionName);
        dest.writeInt(lastOne ? 1 : 0);
        dest.writeInt(page);
        dest.writeInt(original ? 1 : 0);
        dest.writeString(extend);
        dest.writeString(idForAlgorithm);
        // hadAddAd and playTime close the sequence, so a new trailing field must be read after
        // playTime in the constructor.
        dest.writeInt(hadAddAd ? 1 : 0);
        dest.writeLong(playTime);
    }

    public String getType() {
        return type;
    }

    public long getGid() {
        return gid;
    }

    public String getDescription() {
        return description;
    }

    /**
     * With episode 3 and description "abc" the result is "第3集 | abc". A null description gives
     * "第3集 | null".
     */
    public String getDescription(int episode) {
        return "第" + episode + "集 | " + description;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the same value as getCover, because only one cover field exists.
     */
    public String getCoverImageUrl() {
        return cover;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLike() {
        return like;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * add may be negative. The count has no bound, so it can drop below zero, and past
     * Integer.MAX_VALUE it wraps to a negative number.
     */
    public void addCommentCount(int add) {
        commentCount += add;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Sets the count directly, without checking like or keeping the count at zero or above.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getCollectionId() {
        return collectionId;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    @Override
    public int getItemType() {
        // "ad".equals is null-safe, so a missing type counts as content. Only the exact lowercase
        // "ad" maps to CPC_TYPE (0), and every other value maps to CONTENT_TYPE (2).
        if ("ad".equals(type)) {
            return CPC_TYPE;
        }
        return CONTENT_TYPE;
    }

    public long getAdId() {
        return adId;
    }

    public long getPlayTime() {
        return playTime;
    }

    /**
     * The value survives resetReportData, a Parcel round trip and a JSON round trip.
     */
    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public String getCollectionName() {
        return collectionName;
    }

    /**
     * lastOne goes to the Parcel as 1 or 0 and to JSON under index 502.
     */
    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Empty or null extend always gives false, even when original was already true from JSON or a
     * Parcel. Otherwise a true flag returns at once. A false flag makes each call parse extend
     * again until the key xm_template_key is found; the true result is then cached in original.
     */
    public boolean isOriginal() {
        if (TextUtils.isEmpty(extend)) {
            return false;
        }

        if (original) {
            return original;
        }

        // If extend is not a JSON object, for example "abc", the error is printed and original
        // stays false. The next call then parses extend again.
        try {
            JSONObject jsonObject = new JSONObject(extend);
            // Only the presence of the key counts. With extend {"xm_template_key":0}, or with a
            // null value for that key, the key is still present, so original becomes true.
            if (jsonObject.has("xm_template_key")) {
                original = true;
            }
        } catch (Exception e) {
            // Every exception here, including the JSONException for text like "abc", is printed
            // and swallowed, so isOriginal never throws.
            e.printStackTrace();
        }
        return original;
    }

    public String getExtend() {
        return extend;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public IMultiAdObject getIMultiAdObject() {
        return mIMultiAdObject;
    }

    /**
     * The object is kept by reference and dropped by both serialized forms, so it has to be set
     * again on any copy.
     */
    public void setIMultiAdObject(IMultiAdObject iMultiAdObject) {
        mIMultiAdObject = iMultiAdObject;
    }

    public boolean isHadAddAd() {
        return hadAddAd;
    }

    /**
     * resetReportData does not touch this flag. Once set true, it stays true until it is set false
     * here or overwritten by a Parcel or JSON read.
     */
    public void setHadAddAd(boolean hadAddAd) {
        this.hadAddAd = hadAddAd;
    }

    public String getIdForAlgorithm() {
        return idForAlgorithm;
    }

    public void setIdForAlgorithm(String idForAlgorithm) {
        this.idForAlgorithm = idForAlgorithm;
    }

    /**
     * 读取整个 JSON 对象，每个字段按其索引交给 fromJsonField$157 处理
     */
    public void fromJson$157(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            // beginObject throws unless the next token starts an object, so the caller must leave
            // the reader there. The failure reaches the caller through rethrow$.
            reader.beginObject();
            // Each pass must consume exactly one name and its whole value, or the following
            // hasNext or endObject call fails on a misplaced token.
            while (reader.hasNext()) {
                // fromJsonField$157 switches on the int that optimizedReader.b returns. Indexes it
                // does not list reach the parent's fromJsonField$80.
                fromJsonField$157(gson, reader, optimizedReader.b(reader));
            }
            // endObject succeeds only when every pair has been consumed, and that holds because
            // each case reads or skips exactly one value.
            reader.endObject();
        } catch (Throwable undeclared$) {
            // rethrow$ never returns. The throw keyword only lets the compiler treat this as the
            // end of the method, and the caught Throwable keeps its own type.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * 按字段索引读取单个字段，本类未处理的索引交给父类
     */
    protected void fromJsonField$157(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            // The loop body runs at most once: each case returns, and every other path hits a
            // break that leads to the parent reader, so the loop serves only as a jump target.
            while (true) {
                int notNull;
                // The null check runs before any value is consumed. A JSON null is always consumed
                // with nextNull, so the reader is left on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                // With requireExpose set, none of this class's fields are read. toJsonBody$157
                // writes none of them in that mode either, so the two stay symmetric.
                if (_GsonUtil.requireExpose(gson)) {
                    break;
                }
                // Each case index must equal the index written for the same field in
                // toJsonBody$157 (556 for type, 31 for sourceType, 13 for idForAlgorithm), or a
                // value written by this class would be read into another field or passed on to the
                // parent reader.
                switch (fieldIndex) {
                    // skipValue consumes and discards the values at these indexes. No field
                    // changes, and the parent reader never sees them.
                    case 9:
                    case 196:
                    case 375:
                    case 691:
                    case 727:
                        reader.skipValue();
                        return;
                    case 13:
                        if (notNull != 0) {
                            // nextString accepts string and number tokens, so a JSON 42 becomes
                            // "42", but it throws on a boolean. A boolean is therefore read with
                            // nextBoolean and stored as "true" or "false".
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                idForAlgorithm = reader.nextString();
                                return;
                            }
                            idForAlgorithm = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        // For String fields a JSON null clears the field. The int, long and
                        // boolean fields keep their previous value on null.
                        idForAlgorithm = null;
                        reader.nextNull();
                        return;
                    case 27:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                extend = reader.nextString();
                                return;
                            }
                            extend = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        extend = null;
                        reader.nextNull();
                        return;
                    case 31:
                        if (notNull != 0) {
                            try {
                                // nextInt also accepts a quoted integer such as "7". A value like
                                // 1.5 or "x" throws NumberFormatException, which is wrapped as
                                // JsonSyntaxException.
                                sourceType = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A JSON null leaves sourceType unchanged, so on a fresh instance it stays
                        // 0.
                        reader.nextNull();
                        return;
                    case 51:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                nickName = reader.nextString();
                                return;
                            }
                            nickName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        nickName = null;
                        reader.nextNull();
                        return;
                    case 103:
                        if (notNull != 0) {
                            try {
                                readCount = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 124:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                collectionName = reader.nextString();
                                return;
                            }
                            collectionName = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        collectionName = null;
                        reader.nextNull();
                        return;
                    case 127:
                        if (notNull != 0) {
                            // The value goes through whatever adapter gson supplies for Boolean
                            // and is then unboxed into the primitive. The null token never gets
                            // here, because the branch below consumes it.
                            hasEffectiveReadPv = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 147:
                        if (notNull != 0) {
                            // memberId and the other long fields use the adapter gson supplies for
                            // Long, which matches the long adapter used when writing.
                            memberId = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 171:
                        if (notNull != 0) {
                            adId = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 192:
                        if (notNull != 0) {
                            try {
                                episodeId = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 233:
                        if (notNull != 0) {
                            collectionId = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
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
                    case 253:
                        if (notNull != 0) {
                            try {
                                isTop = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 268:
                        if (notNull != 0) {
                            hasError = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 283:
                        if (notNull != 0) {
                            // A JSON boolean here overwrites like without touching likeCount,
                            // which has its own index, 473.
                            like = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 304:
                        if (notNull != 0) {
                            lastPlayTime = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 312:
                        if (notNull != 0) {
                            try {
                                videoHeight = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 317:
                        if (notNull != 0) {
                            hadAddAd = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 333:
                        if (notNull != 0) {
                            hasEffectiveExposure = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 336:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                videoUrl = reader.nextString();
                                return;
                            }
                            videoUrl = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        videoUrl = null;
                        reader.nextNull();
                        return;
                    case 358:
                        if (notNull != 0) {
                            try {
                                commentCount = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 370:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                cover = reader.nextString();
                                return;
                            }
                            cover = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        cover = null;
                        reader.nextNull();
                        return;
                    case 376:
                        if (notNull != 0) {
                            try {
                                isHot = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 379:
                        if (notNull != 0) {
                            hasReportStartPv = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 422:
                        if (notNull != 0) {
                            hasStart = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 442:
                        if (notNull != 0) {
                            hasReportReadPv = gson.getAdapter(Boolean.class).read(reader);
                            return;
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
                    case 494:
                        if (notNull != 0) {
                            try {
                                page = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 501:
                        if (notNull != 0) {
                            try {
                                videoDuration = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 502:
                        if (notNull != 0) {
                            lastOne = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 513:
                        if (notNull != 0) {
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
                    // A JSON null leaves adType as it was, so on a fresh instance it stays -1.
                    case 519:
                        if (notNull != 0) {
                            try {
                                adType = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 551:
                        if (notNull != 0) {
                            lastPlayTimes = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    // This string decides getItemType. A JSON "ad" gives CPC_TYPE, and a boolean
                    // token, stored as "true" or "false", gives CONTENT_TYPE.
                    case 556:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                type = reader.nextString();
                                return;
                            }
                            type = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        type = null;
                        reader.nextNull();
                        return;
                    case 561:
                        if (notNull != 0) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                publishTime = reader.nextString();
                                return;
                            }
                            publishTime = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                        publishTime = null;
                        reader.nextNull();
                        return;
                    case 587:
                        if (notNull != 0) {
                            hasReportAdPv = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 662:
                        if (notNull != 0) {
                            replay = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 678:
                        if (notNull != 0) {
                            gid = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 682:
                        if (notNull != 0) {
                            try {
                                videoWidth = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    case 695:
                        if (notNull != 0) {
                            // The restored playTime is then left in place by resetReportData,
                            // unlike lastPlayTime at index 304.
                            playTime = gson.getAdapter(Long.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    // Even when original is read as true here, isOriginal still returns false
                    // while extend is null or empty.
                    case 706:
                        if (notNull != 0) {
                            original = gson.getAdapter(Boolean.class).read(reader);
                            return;
                        }
                        reader.nextNull();
                        return;
                    case 716:
                        if (notNull != 0) {
                            try {
                                shareCount = reader.nextInt();
                                return;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        reader.nextNull();
                        return;
                    default:
                        break;
                }
                break;
            }
            // Reached only when no case above matched or when the Gson instance requires @Expose;
            // the parent class then reads the field. An index handled above never reaches the
            // parent reader.
            fromJsonField$80(gson, reader, fieldIndex);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes one complete object. Unlike the Parcel form, this also carries sourceType, adType,
     * the report flags and both last-play times.
     */
    public void toJson$157(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // The body writes only name-value pairs. These calls supply the enclosing object,
            // which is the shape fromJson$157 expects.
            writer.beginObject();
            toJsonBody$157(gson, writer, optimizedWriter);
            writer.endObject();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * 按字段索引写出本类字段，再写出父类字段；引用字段与自身相同时跳过，避免循环引用
     */
    protected void toJsonBody$157(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            // The requireExpose test guards each field separately. A new field added without it
            // would still be written in that mode, while the reader, which stops on requireExpose,
            // would pass that field to the parent.
            if ((Object) this != type && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 556);
                writer.value(type);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 678);
                Class<Long> valueClass = long.class;
                // Long fields are boxed and written through the adapter that
                // _GsonUtil.getTypeAdapter returns for long. fromJsonField$157 reads them back
                // with the Long adapter.
                Long boxed = gid;
                _GsonUtil.getTypeAdapter(gson, valueClass, boxed).write(writer, boxed);
            }
            if ((Object) this != description && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 513);
                writer.value(description);
            }
            if ((Object) this != cover && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 370);
                writer.value(cover);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 501);
                // Int fields are boxed with Integer.valueOf and written as JSON numbers, which
                // nextInt reads back unchanged.
                writer.value(Integer.valueOf(videoDuration));
            }
            if ((Object) this != videoUrl && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 336);
                writer.value(videoUrl);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 312);
                writer.value(Integer.valueOf(videoHeight));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 682);
                writer.value(Integer.valueOf(videoWidth));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 103);
                writer.value(Integer.valueOf(readCount));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 716);
                writer.value(Integer.valueOf(shareCount));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 473);
                writer.value(Integer.valueOf(likeCount));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 283);
                // Primitive booleans are written with value(boolean), which produces a boolean
                // token that the Boolean adapter reads back.
                writer.value(like);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 358);
                writer.value(Integer.valueOf(commentCount));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 376);
                writer.value(Integer.valueOf(isHot));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 253);
                writer.value(Integer.valueOf(isTop));
            }
            if ((Object) this != publishTime && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 561);
                writer.value(publishTime);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 147);
                Class<Long> valueClass = long.class;
                Long boxed = memberId;
                _GsonUtil.getTypeAdapter(gson, valueClass, boxed).write(writer, boxed);
            }
            if ((Object) this != avatar && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 248);
                writer.value(avatar);
            }
            if ((Object) this != nickName && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 51);
                writer.value(nickName);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 171);
                Class<Long> valueClass = long.class;
                Long boxed = adId;
                _GsonUtil.getTypeAdapter(gson, valueClass, boxed).write(writer, boxed);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // Here playTime sits between adId and collectionId, while the Parcel puts it last.
                // The JSON reader dispatches by index, so the order of pairs in this method does
                // not affect reading.
                optimizedWriter.b(writer, 695);
                Class<Long> valueClass = long.class;
                Long boxed = playTime;
                _GsonUtil.getTypeAdapter(gson, valueClass, boxed).write(writer, boxed);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 233);
                Class<Long> valueClass = long.class;
                Long boxed = collectionId;
                _GsonUtil.getTypeAdapter(gson, valueClass, boxed).write(writer, boxed);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 192);
                // episodeId is an int under index 192, read back with nextInt like the other int
                // fields.
                writer.value(Integer.valueOf(episodeId));
            }
            if ((Object) this != collectionName && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 124);
                writer.value(collectionName);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 502);
                writer.value(lastOne);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 494);
                writer.value(Integer.valueOf(page));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 706);
                writer.value(original);
            }
            if ((Object) this != extend && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 27);
                writer.value(extend);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // hadAddAd is written as a JSON boolean, so both forms carry it.
                optimizedWriter.b(writer, 317);
                writer.value(hadAddAd);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // adType exists only in this form, so a value set through setAdType survives a
                // JSON round trip but not a Parcel one.
                optimizedWriter.b(writer, 519);
                writer.value(Integer.valueOf(adType));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                // The report flags that follow are written as they stand, so a copy read back
                // starts with the same has* values instead of false.
                optimizedWriter.b(writer, 333);
                writer.value(hasEffectiveExposure);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 379);
                writer.value(hasReportStartPv);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 442);
                writer.value(hasReportReadPv);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 127);
                writer.value(hasEffectiveReadPv);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 587);
                writer.value(hasReportAdPv);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 422);
                writer.value(hasStart);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 304);
                Class<Long> valueClass = long.class;
                Long boxed = lastPlayTime;
                _GsonUtil.getTypeAdapter(gson, valueClass, boxed).write(writer, boxed);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 551);
                Class<Long> valueClass = long.class;
                Long boxed = lastPlayTimes;
                _GsonUtil.getTypeAdapter(gson, valueClass, boxed).write(writer, boxed);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 31);
                writer.value(Integer.valueOf(sourceType));
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 662);
                writer.value(replay);
            }
            if (!_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 268);
                writer.value(hasError);
            }
            // idForAlgorithm is the last field of this class, and everything written after it
            // comes from toJsonBody$80.
            if ((Object) this != idForAlgorithm && !_GsonUtil.requireExpose(gson)) {
                optimizedWriter.b(writer, 13);
                writer.value(idForAlgorithm);
            }
            // The parent's fields go into the same object after this class's fields, so one object
            // holds both sets of names.
            toJsonBody$80(gson, writer, optimizedWriter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * 将受检异常原样抛出，而无需在方法签名中声明
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is erased at run time, so the same Throwable object is thrown with its original
        // type and stack trace.
        throw (T) thrown;
    }
}
