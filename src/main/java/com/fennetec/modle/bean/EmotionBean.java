/*
 * Carries one expression image's server fields plus local display state across Android parcels.
 * The parcel constructor reads fields in exactly the order writeToParcel writes them, so adding,
 * removing or reordering a field must change both places together. The two ExpressionXY points go
 * through readXY and writeXY, which prefix a presence byte so a null point survives the round
 * trip.
 */
package com.fennetec.modle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One expression image (recommended, collected, recently used or made by the user), as the
 * expression server returns it. A "moke" bean is a local placeholder tile that shows resId
 * instead of an image; isSelect marks it in the collection's edit mode.
 */
public class EmotionBean implements Parcelable {
    private String imgId;
    private String imgName;
    private String urlPrefix;
    private String url;
    private String weakUrl;
    private String firstUrl;
    private String watermarkUrl;
    private String isGif;
    private int imgType;
    private int selfImgType;
    private int width;
    private int height;
    private float aspectRatio;
    private int auditStatus;
    private long albumId;
    private int sourceType;
    private List<String> tags;
    /**
     * Either point may be null; the parcel code keeps that as a flag byte of 0.
     */
    public ExpressionXY start;
    public ExpressionXY end;
    /**
     * Set only by the placeholder constructor; otherwise it stays 0.
     */
    private int resId;
    public boolean isMoke;
    public boolean isSelect;

    public EmotionBean() {
    }

    /**
     * Builds a placeholder tile; every server field stays null or 0, so the image accessors return
     * nothing useful on it.
     */
    public EmotionBean(int resId, boolean isMoke) {
        this.resId = resId;
        this.isMoke = isMoke;
    }

    /**
     * Must mirror writeToParcel field for field: one swapped read shifts every later value, so
     * reading width before selfImgType would put the width into selfImgType.
     */
    protected EmotionBean(Parcel in) {
        imgId = in.readString();
        imgName = in.readString();
        urlPrefix = in.readString();
        url = in.readString();
        weakUrl = in.readString();
        firstUrl = in.readString();
        watermarkUrl = in.readString();
        isGif = in.readString();
        imgType = in.readInt();
        selfImgType = in.readInt();
        width = in.readInt();
        height = in.readInt();
        aspectRatio = in.readFloat();
        auditStatus = in.readInt();
        albumId = in.readLong();
        sourceType = in.readInt();
        // Yields null when a null list was written, since writeStringList marks a null list with
        // -1.
        tags = in.createStringArrayList();
        start = readXY(in);
        end = readXY(in);
        resId = in.readInt();
        // Each boolean travels as one byte; any nonzero byte reads as true.
        isMoke = in.readByte() != 0;
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgId);
        dest.writeString(imgName);
        dest.writeString(urlPrefix);
        dest.writeString(url);
        dest.writeString(weakUrl);
        dest.writeString(firstUrl);
        dest.writeString(watermarkUrl);
        dest.writeString(isGif);
        dest.writeInt(imgType);
        dest.writeInt(selfImgType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(aspectRatio);
        dest.writeInt(auditStatus);
        dest.writeLong(albumId);
        dest.writeInt(sourceType);
        dest.writeStringList(tags);
        writeXY(dest, start);
        writeXY(dest, end);
        dest.writeInt(resId);
        dest.writeByte((byte) (isMoke ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    private static ExpressionXY readXY(Parcel in) {
        // A 0 flag means writeXY saw null and wrote no coordinates, so nothing more is read.
        if (in.readByte() == 0) {
            return null;
        }
        ExpressionXY xy = new ExpressionXY();
        xy.x = in.readInt();
        xy.y = in.readInt();
        return xy;
    }

    private static void writeXY(Parcel dest, ExpressionXY xy) {
        // The flag comes first so readXY knows whether two ints follow; the point (3, 5) is
        // written as 1, 3, 5.
        dest.writeByte((byte) (xy == null ? 0 : 1));
        if (xy != null) {
            dest.writeInt(xy.x);
            dest.writeInt(xy.y);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild beans, and arrays of them, from a parcel.
     */
    public static final Creator<EmotionBean> CREATOR = new Creator<EmotionBean>() {
        @Override
        public EmotionBean createFromParcel(Parcel in) {
            return new EmotionBean(in);
        }

        @Override
        public EmotionBean[] newArray(int size) {
            return new EmotionBean[size];
        }
    };

    public String getImgId() {
        return imgId;
    }

    public String getImgName() {
        return imgName;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public String getUrl() {
        return url;
    }

    public String getWeakUrl() {
        return weakUrl;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    /**
     * "1" for an animated image.
     */
    public String getIsGif() {
        return isGif;
    }

    public boolean isGif() {
        // Calling equals on the literal makes a null isGif give false instead of throwing.
        return "1".equals(isGif);
    }

    /**
     * 1 confession picture, 5 animated, 6 still.
     */
    public int getImgType() {
        return imgType;
    }

    /**
     * How a used image is recorded: 0 collected, 2 made by the user.
     */
    public int getSelfImgType() {
        return selfImgType;
    }

    public void setSelfImgType(int selfImgType) {
        this.selfImgType = selfImgType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Height divided by width; 0 when the server sent none.
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * A user-made image is under review while its auditStatus is 1.
     */
    public boolean isAuditPending() {
        return auditStatus == 1;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    /**
     * Where the image was sent from: 0 recently used, 1 collection, 2 album, 3 made by the user.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getResId() {
        return resId;
    }
}
