/* Stand-in for the sign-in and share SDK (not served): an image to share. */
package com.jk.lgxs.share;

public class ShareImageMedia extends BaseShareMedia {
    private String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
