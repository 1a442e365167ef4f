/*
 * One symbol: its label (read back as "" when unset), its source type (0 until a loader sets it),
 * and grid spanCount and isLineEnd filled by FaceFontDetailAdapter.
 */
package com.fennetec.extend.model.bean;

public class FaceFontItem {

    public static final int TYPE_EMOJI = 1;
    public static final int TYPE_FACE_FONT = 2;

    private String label;

    public int type = 0;

    public int spanCount;
    public boolean isLineEnd;

    public String getLabel() {
        if (label == null) {
            return "";
        }
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
