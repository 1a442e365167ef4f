/* Stand-in for the sign-in and share SDK (not served): a web page to share. */
package com.jk.lgxs.share;

public class ShareWebMedia extends BaseShareMedia {
    private String webPageUrl;
    private String title;
    private String description;
    private String thumbUrl;

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
