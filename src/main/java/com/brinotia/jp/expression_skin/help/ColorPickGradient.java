/*
 * Maps a position in [0, 1] to a colour on a multi-stop gradient. mColorArr and mColorPosition are
 * parallel arrays of stops. getColor finds the first stop at or beyond the position, getAreaRadio
 * turns the position into a fraction of that segment, and getColorFrom blends the two stop colours
 * channel by channel.
 */
package com.brinotia.jp.expression_skin.help;

import android.graphics.Color;

/**
 * <p>渐变颜色获取</p>
 */
public class ColorPickGradient
{
    /**
     * 渐变色顺序(默认)
     */
    public static final int[] PICKCOLORBAR_COLORS = {Color.rgb(255, 255, 255), // 0
            Color.rgb(0, 0, 0), // 0.1
            Color.rgb(255, 0, 0), // 0.2
            Color.rgb(255, 255, 0), // 0.3
            Color.rgb(0, 255, 0), // 0.5
            Color.rgb(0, 255, 255), // 0.65
            Color.rgb(0, 0, 255), // 0.8
            Color.rgb(255, 0, 255), // 0.9
            Color.rgb(255, 0, 0) // 1
    };

    /**
     * 各颜色对应的变色位置
     */
    public static final float[] PICKCOLORBAR_POSITIONS = {0.0f, 0.1f, 0.2f, 0.3f, 0.5f, 0.65f, 0.8f,
            0.9f, 1.0f};

    /**
     * 定义颜色顺序
     */
    private int[] mColorArr = PICKCOLORBAR_COLORS;

    /**
     * 记录变色位置
     */
    private float[] mColorPosition = PICKCOLORBAR_POSITIONS;

    /**
     * 渐变颜色构造函数(默认)
     */
    public ColorPickGradient()
    {

    }

    /**
     * 重载距构造函数(指定)
     *
     * @param mColorArr int[]类型，设置渐变颜色顺序
     */
    public ColorPickGradient(int[] mColorArr)
    {
        // Only the colours are replaced; the positions stay the nine defaults. getColor reads this
        // array at the positions' indices, so it needs as many entries as PICKCOLORBAR_POSITIONS.
        this.mColorArr = mColorArr;
    }

    /**
     * <p>通过进度条返回的范围内得到颜色</p>
     *
     * @param position float类型
     * @return int类型
     */
    public int getColor(float position)
    {
        // Values of 1 or more clamp to the last colour. Values of 0 or less match stop 0 in the
        // loop and return the first colour.
        if (position >= 1f)
        {
            return mColorArr[mColorArr.length - 1];
        }
        for (int i = 0; i < mColorPosition.length; i++)
        {
            // Example: position 0.4 first matches stop 4 (0.5). The ratio is (0.4 - 0.3) / (0.5 -
            // 0.3) = 0.5, and yellow (255,255,0) blended with green (0,255,0) gives (128,255,0).
            if (position <= mColorPosition[i])
            {
                if (i == 0)
                {
                    return mColorArr[0];
                }
                else
                {
                    return getColorFrom(mColorArr[i - 1], mColorArr[i],
                            getAreaRadio(position, mColorPosition[i - 1], mColorPosition[i]));
                }
            }
        }
        // Any non-NaN value below 1 matches a stop, because the last position is 1.0. Only NaN,
        // which fails every comparison, reaches this line.
        return Color.WHITE;
    }

    /**
     * <p>从一个区域内获取指定的颜色</p>
     *
     * @param color1 区间最小值
     * @param color2 区间最大值
     * @param radio  radio 当前值
     * @return 0,255
     */
    public int getColorFrom(int color1, int color2, float radio)
    {
        // 获取三原色
        int red1 = Color.red(color1);
        int blue1 = Color.blue(color1);
        int green1 = Color.green(color1);
        // 获取三原色
        int red2 = Color.red(color2);
        int blue2 = Color.blue(color2);
        int green2 = Color.green(color2);
        // 设置渐变颜色
        int red = (int) (red1 + ((red2 - red1) * radio + 0.5));
        int green = (int) (green1 + ((green2 - green1) * radio + 0.5));
        int blue = (int) (blue1 + ((blue2 - blue1) * radio + 0.5));

        // Alpha is always forced to 255, so any transparency in the stop colours is dropped.
        return Color.argb(255, red, green, blue);
    }

    /**
     * <p>获取所属当前区域的比例(范围)</p>
     *
     * @param x  当前值
     * @param x1 <code>x</code>区域内的最小取值
     * @param x2 <code>x</code>区域内的最大取值
     * @return float
     */
    public float getAreaRadio(float x, float x1, float x2)
    {
        // The default positions strictly increase, so x2 - x1 is never zero for the segments
        // getColor passes in.
        return (x - x1) / (x2 - x1);
    }
}
