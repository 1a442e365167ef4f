/*
 * Pair of drawable resource ids for one icon type, a highlighted one and a grayed one, fixed at
 * construction.
 */
package common.support.scratch.model;

public class ScratchIcon {

    private int light_img;
    private int gray_img;

    public ScratchIcon(int light_img, int gray_img) {
        this.light_img = light_img;
        this.gray_img = gray_img;
    }

    public int getLightImg() {
        return light_img;
    }

    public int getGrayImg() {
        return gray_img;
    }
}
