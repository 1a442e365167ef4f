package com.norvarel.qukan.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.norvarel.qukan.common.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorUtil {


    /**
     * Null, empty or blank input is never valid. The trimmed length picks the one pattern that can
     * match: under 6 chars only "#RGB", 6 to 7 only "#RRGGBB", 8 or more only "#AARRGGBB". So
     * "#FFF" passes but "#FFFF" does not.
     */
    public static boolean isValidColor(String color) {
        if (color == null || color.isEmpty()) {
            return false;
        }
        Pattern pattern;
        color = color.trim();
        if (color.length() < 6) {
            pattern = Pattern.compile("^#([0-9a-fA-F]{3})$");
        } else if (color.length() < 8) {
            pattern = Pattern.compile("^#([0-9a-fA-F]{6})$");
        } else {
            pattern = Pattern.compile("^#([0-9a-fA-F]{8})$");
        }
        Matcher matcher = pattern.matcher(color.trim());
        return matcher.matches();

    }


    /**
     * The color must be non-null. A missing
     * '#' is added, so "FF0000" works. The default is checked as given, and white is the last
     * resort.
     */
    public static int getValidColorValue(String color, String defaultColor) {
        color = color.trim();
        if (!color.isEmpty() && color.charAt(0) != '#') {
            color = '#' + color;
        }
        if (isValidColor(color)) {
            return Color.parseColor(color);
        } else {
            if (isValidColor(defaultColor)) {
                return Color.parseColor(defaultColor);
            } else {
                return Color.parseColor("#FFFFFF");
            }
        }
    }

    public static void setColor(Context context, TextView textView, String color) {
        // Falls back to the gray_b1 resource when the color is empty or invalid.
        textView.setTextColor(getValidColorValue(context, color, R.color.gray_b1));


    }


    public static int getValidColorValue(Context context, String color, int defaultColorRes) {

        // A null context yields 0, not white, because the resource default cannot be read without
        // it.
        if (context == null) {
            return 0;
        }
        if ((TextUtils.isEmpty(color))) {
            if (defaultColorRes == 0 ) {
                return Color.parseColor("#FFFFFF");
            } else {
                return context.getResources().getColor(defaultColorRes) ;
            }
        }

        color = color.trim();
        if (!color.isEmpty() && color.charAt(0) != '#') {
            color = '#' + color;
        }
        if (isValidColor(color)) {
            return Color.parseColor(color);
        } else {
            if (defaultColorRes == 0 ) {
                return Color.parseColor("#FFFFFF");
            } else {
                return context.getResources().getColor(defaultColorRes) ;
            }
        }
    }
}
