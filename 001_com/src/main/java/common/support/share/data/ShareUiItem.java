package common.support.share.data;

/**
 * One target of the share sheet: its icon and name.
 */
public class ShareUiItem {
    private int img;
    private String content;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
