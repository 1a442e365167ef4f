package common.support.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the panels that open over the keyboard (clipboard, text size, sound, emotions …).
 * Subclasses build contentView and set the size, either through the fields or through the
 * PopupWindow setters, which keep the fields in step; show applies them and opens the panel at
 * the bottom of the parent's window, over the keyboard.
 */
public abstract class KeyboardWindow extends PopupWindow {
    protected View contentView;
    protected int width;
    protected int height;

    public KeyboardWindow() {
        super();
    }

    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
        super.setContentView(contentView);
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
        super.setWidth(width);
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
        super.setHeight(height);
    }

    public void setWH(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void show(View parent) {
        super.setContentView(contentView);
        super.setWidth(width);
        super.setHeight(height);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
