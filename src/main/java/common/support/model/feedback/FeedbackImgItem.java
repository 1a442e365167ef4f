package common.support.model.feedback;

import java.io.File;

/**
 * One tile of the feedback image grid: a chosen image (file and its URL) or the "+" tile.
 */
public class FeedbackImgItem {
    private boolean add;
    private File file;
    private String url;

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
