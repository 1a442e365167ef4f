package common.support.share.data;

/**
 * One target of the share sheet: its name and icon.
 */
public class ShareUiItem {

    private String content;
    private int img;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
