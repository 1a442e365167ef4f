/*
 * Html.TagHandler that gives text inside <size> tags an absolute size span, converting the dp size
 * passed to the constructor into pixels.
 */
package common;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import common.support.utils.DisplayUtil;

import org.xml.sax.XMLReader;

public class SizeLabel implements Html.TagHandler {
    private int startIndex = 0;
    private int stopIndex = 0;
    private int size;

    public SizeLabel(int size) {
        this.size = size;
    }


    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The tag name is matched case-insensitively. The opening tag records where the text
        // starts, and the closing tag spans from there to the current end. With nested tags, the
        // inner opening tag overwrites startIndex.
        if (tag.toLowerCase().equals("size")) {
            if (opening) {
                startIndex = output.length();
            } else {
                stopIndex = output.length();
                output.setSpan(new AbsoluteSizeSpan(dip2px(size)), startIndex, stopIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


    }

    public static int dip2px(float dpValue) {
        return DisplayUtil.dip2px(dpValue);
    }
}
