/* Stand-in for the sign-in and share SDK (not served): an animated emoji to share, with its thumbnail. */
package com.jk.lgxs.share;

public class ShareEmojiMedia extends BaseShareMedia {
    private String emojiImgPath;
    private String thumbImgUrl;
    private int defaultThumbResId;

    public void setEmojiImgPath(String emojiImgPath) {
        this.emojiImgPath = emojiImgPath;
    }

    public void setThumbImgUrl(String thumbImgUrl) {
        this.thumbImgUrl = thumbImgUrl;
    }

    public void setDefaultThumbRedId(int resId) {
        this.defaultThumbResId = resId;
    }
}
