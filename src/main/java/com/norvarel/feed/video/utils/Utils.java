package com.norvarel.feed.video.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.norvarel.feed.video.config.FeedConfig;

import java.util.Locale;

/**
 * Images and numbers as the feed shows them.
 */
public class Utils {

    public static void loadImage(Context context, String url, ImageView view, int width, int height,
                                 int placeHolder, int error, boolean isCircle) {
        loadImage(context, url, view, width, height, placeHolder, error, isCircle, 0, false);
    }

    /**
     * The host loads it when it wants to; else Glide does, at width x height when both are set,
     * round or with corners of radius px.
     */
    public static void loadImage(Context context, String url, ImageView view, int width, int height,
                                 int placeHolder, int error, boolean isCircle, int radius, boolean asGif) {
        if (FeedConfig.getAbilityFromHost().loadImage(context, url, view, width, height, placeHolder, error, isCircle, radius, asGif)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(error);
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(placeHolder).error(error);
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (isCircle) {
            options = options.transform(new CircleCrop());
        } else if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        RequestBuilder<?> builder = asGif ? Glide.with(context).asGif().load(url) : Glide.with(context).load(url);
        builder.apply(options).into(view);
    }

    /**
     * 9999 stays "9999"; from 10000 on tenths of ten thousand with the unit "w": 12345 gives "1.2w".
     */
    public static String formattingNum(int num) {
        return formattingNum(num, "w");
    }

    public static String formattingNum(int num, String unit) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        String s = String.format(Locale.US, "%.1f", num / 10000f);
        if (s.endsWith(".0")) {
            s = s.substring(0, s.length() - 2);
        }
        return s + unit;
    }

    /**
     * Seconds as "mm:ss" ("hh:mm:ss" when withHour or an hour or more) followed by the separator:
     * 83 gives "01:23 | " for " | ".
     */
    public static String formattingNumToTime(int seconds, String separator, boolean withHour) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        String time = withHour || h > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
        return separator == null ? time : time + separator;
    }
}
