package com.qualavel.client.pinyin.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import common.support.utils.DisplayUtil;

import skin.support.content.res.SkinCompatResources;

public class DrawableUtil {

    /**
     * 获取selector StateListDrawable
     *
     * @param normal  默认状态
     * @param pressed 选中状态
     */
    public static StateListDrawable getDrawableSelector(Drawable normal, Drawable pressed) {
        // A StateListDrawable uses the first state set that matches, in the order added, so the
        // empty set must come last as the fallback. Selected, pressed and focused all show the
        // pressed drawable.
        StateListDrawable gd = new StateListDrawable();
        gd.addState(new int[]{android.R.attr.state_selected}, pressed);
        gd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        gd.addState(new int[]{android.R.attr.state_focused}, pressed);
        // 自定义基础属性背景
        gd.addState(new int[]{}, normal);
        return gd;
    }

    /**
     * 根据当前id，来动态创建 int[]状态类型
     *
     * @param context
     * @param normalId 置灰drawable
     * @param enableId 正常drawable
     * @return
     */
    public static StateListDrawable getDrawableEnableSelector(Context context, int normalId, int enableId) {
        // Loading through SkinCompatResources returns the drawable from the active skin.
        Drawable normalDrawable = SkinCompatResources.getDrawable(context, normalId);
        Drawable enableDrawable = SkinCompatResources.getDrawable(context, enableId);
        StateListDrawable gd = new StateListDrawable();
        // Any enabled view shows enableDrawable. The pressed entry is reached only when the view
        // is disabled and pressed, and normalDrawable shows only when it is disabled and not
        // pressed.
        gd.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);
        gd.addState(new int[]{android.R.attr.state_pressed}, enableDrawable);
        // 自定义基础属性背景
        gd.addState(new int[]{}, normalDrawable);
        return gd;
    }

    public static ColorStateList getColorSelector(int selected, int normal) {
        // Colors pair with state sets by index, and the first matching set wins: an enabled view
        // that is pressed, focused or selected gives normal, and any other enabled view gives
        // selected. So callers pass their plain color first and their highlight second.
        int color[] = new int[]{
                normal, normal, normal,
                selected, normal, normal,
                selected,
        };
        //定义一个ColorStateList类型用于存储不同状态下的文字颜色
        int[][] states = new int[][]{
                // 按下
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                // 聚焦
                {android.R.attr.state_enabled, android.R.attr.state_focused},
                // 选中
                {android.R.attr.state_enabled, android.R.attr.state_selected},
                // 可用
                {android.R.attr.state_enabled},
                // 聚焦
                {android.R.attr.state_focused},
                // 获得焦点
                {android.R.attr.state_window_focused},
                // 默认的状态，没有定义
                {}
        };
        return new ColorStateList(states, color);
    }

    public static ColorStateList getColorStateList(int color) {
        // A single empty state set matches every state, so the color never changes.
        int[] colors = new int[]{
                color
        };
        //定义一个ColorStateList类型用于存储不同状态下的文字颜色
        int[][] states = new int[][]{
                {}
        };
        return new ColorStateList(states, colors);
    }

    /**
     * 获取shape Drawable
     *
     * @param color
     * @param radius
     * @return
     */
    public static Drawable getShapeDrawable(int color, int radius) {
        // The radius is given in dp and converted to pixels. The 1 dp stroke uses the fill color,
        // so the border cannot be seen against the fill.
        GradientDrawable shape = new GradientDrawable();
        // 角度半径
        shape.setCornerRadius(DisplayUtil.dp2px(radius));
        shape.setColor(color);
        shape.setStroke(DisplayUtil.dp2px(1.0F), color);
        return shape;
    }


    /**
     * 获取shape Drawable
     *
     * @param strokeColor
     * @param color
     * @param strokeW
     * @param radius
     * @return
     */
    public static Drawable getShapeDrawable(int strokeColor, int color,float strokeW, int radius) {
        GradientDrawable shape = new GradientDrawable();
        // 角度半径
        shape.setCornerRadius(DisplayUtil.dp2px(radius));
        shape.setColor(color);
        shape.setStroke(DisplayUtil.dp2px(strokeW), strokeColor);
        return shape;
    }

    public static LayerDrawable getLayerDrawable(int outerColor, int innerColor) {
        Drawable shape = new ColorDrawable(outerColor);
        Drawable shape2 = new ColorDrawable(innerColor);
        Drawable[] drawables = new Drawable[]{shape,shape2};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Insets are in pixels. The inner layer starts 1 px down, so a one-pixel strip of
        // outerColor shows along the top edge.
        layerDrawable.setLayerInset(1, 0, 1, 0, 0);
        return layerDrawable;
    }

    /**
     * 获取selector StateListDrawable
     *
     * @param normal  默认状态
     * @param pressed 选中状态
     */
    public static StateListDrawable getCheckedDrawable(Drawable normal, Drawable pressed) {
        // Unchecked and the fallback both use normal, so only the checked state shows pressed.
        StateListDrawable gd = new StateListDrawable();
        gd.addState(new int[]{android.R.attr.state_checked}, pressed);
        gd.addState(new int[]{-android.R.attr.state_checked}, normal);
        // 自定义基础属性背景
        gd.addState(new int[]{}, normal);
        return gd;
    }
}
