package com.qualavel.client.pinyin.inputmode;

/**
 * One entry of the keyboard's mode and feature grids: its name, icon, the engine or feature key
 * it stands for, the keyboard mode, whether it is on, and its "new"/"hot" marks.
 */
public class ModeItem {
    private String modelName;
    private int iconRes;
    private String engineType;
    private int modelType;
    private boolean selected;
    private boolean showNewFlag;
    private boolean showHotFlag;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowNewFlag() {
        return showNewFlag;
    }

    public void setShowNewFlag(boolean showNewFlag) {
        this.showNewFlag = showNewFlag;
    }

    public boolean isShowHotFlag() {
        return showHotFlag;
    }

    public void setShowHotFlag(boolean showHotFlag) {
        this.showHotFlag = showHotFlag;
    }
}
