/*
 * Pairs an image file, fixed at construction, with an optional thumbnail file that stays null
 * until setThumbFile is called.
 */
package common.support.share.media;

import java.io.File;

public class ShareEmojiMedia {
    public File imageFile;
    public File thumbFile;

    public ShareEmojiMedia(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getThumbFile() {
        return thumbFile;
    }

    public void setThumbFile(File thumbFile) {
        this.thumbFile = thumbFile;
    }
}
