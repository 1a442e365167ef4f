package com.jk.core.qjpsped;

/**
 * One default ad resource from the raw default ad config: its code, picture, title and the page
 * it opens.
 */
public class AdResBean {
    private String resCode;
    private String imgUrl;
    private String title;
    private String jumpUrl;

    public String getResCode() {
        return resCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
