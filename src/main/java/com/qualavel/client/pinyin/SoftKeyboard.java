package com.qualavel.client.pinyin;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A soft keyboard read from its keyboard XML (res/xml/skb_*.xml):
 * <pre>
 * &lt;keyboard keyWidth="0.1" sticky="true" left="0.1667" paint="0.1667,0,0.8333,0.75"&gt;
 *   &lt;row indent="0.05"&gt;
 *     &lt;key code="45" label="q" sub="1" width="0.1" func="true" repeat="true"/&gt;
 *     &lt;gap width="0.5"/&gt;
 *   &lt;/row&gt;
 * &lt;/keyboard&gt;
 * </pre>
 * Widths are fractions of the keyboard's width, rows share its height equally. keyWidth is the
 * default key width; sticky="false" makes the keyboard go back to the previous one after a key;
 * left gives the width of the list column at the left of all rows but the last (T9 syllables,
 * symbols); paint is the handwriting area (left, top, right, bottom fractions). layout() puts the
 * keys' pixels for a size.
 */
public class SoftKeyboard {
    private final int mSkbXml;
    private final List<List<SoftKey>> mRows = new ArrayList<>();
    private final List<Float> mIndents = new ArrayList<>();
    private boolean mSticky = true;
    private float mLeftColumn;
    private float[] mPaintArea;
    private int mKeyXMargin;
    private int mKeyYMargin;
    private int mWidth;
    private int mHeight;

    private SoftKeyboard(int skbXml) {
        mSkbXml = skbXml;
    }

    public static SoftKeyboard load(Context context, int skbXml) {
        SoftKeyboard skb = new SoftKeyboard(skbXml);
        XmlResourceParser parser = context.getResources().getXml(skbXml);
        try {
            float keyWidth = 0.1f;
            List<SoftKey> row = null;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("keyboard".equals(tag)) {
                    keyWidth = fraction(parser, "keyWidth", keyWidth);
                    skb.mSticky = !"false".equals(parser.getAttributeValue(null, "sticky"));
                    skb.mLeftColumn = fraction(parser, "left", 0);
                    String paint = parser.getAttributeValue(null, "paint");
                    if (paint != null) {
                        String[] parts = paint.split(",");
                        skb.mPaintArea = new float[4];
                        for (int i = 0; i < 4; i++) {
                            skb.mPaintArea[i] = Float.parseFloat(parts[i].trim());
                        }
                    }
                } else if ("row".equals(tag)) {
                    row = new ArrayList<>();
                    skb.mRows.add(row);
                    skb.mIndents.add(fraction(parser, "indent", 0));
                } else if (("key".equals(tag) || "gap".equals(tag)) && row != null) {
                    SoftKey key = new SoftKey();
                    key.width = fraction(parser, "width", keyWidth);
                    if ("key".equals(tag)) {
                        String code = parser.getAttributeValue(null, "code");
                        key.keyCode = code == null ? 0 : Integer.parseInt(code);
                        key.label = parser.getAttributeValue(null, "label");
                        key.subLabel = parser.getAttributeValue(null, "sub");
                        key.function = "true".equals(parser.getAttributeValue(null, "func"));
                        key.repeat = "true".equals(parser.getAttributeValue(null, "repeat"));
                        row.add(key);
                    } else {
                        key.keyCode = Integer.MIN_VALUE;
                        row.add(key);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad keyboard xml " + context.getResources().getResourceEntryName(skbXml), e);
        } finally {
            parser.close();
        }
        return skb;
    }

    private static float fraction(XmlResourceParser parser, String name, float def) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? def : Float.parseFloat(value);
    }

    /** Gives every key its pixels for a keyboard of width x height, with margins between keys. */
    public void layout(int width, int height) {
        mWidth = width;
        mHeight = height;
        mKeyXMargin = Math.max(1, width / 160);
        mKeyYMargin = Math.max(1, height / 60);
        int rows = mRows.size();
        for (int r = 0; r < rows; r++) {
            int top = height * r / rows;
            int bottom = height * (r + 1) / rows;
            float x = mIndents.get(r) + (r < rows - 1 ? mLeftColumn : 0);
            for (SoftKey key : mRows.get(r)) {
                key.mLeft = Math.round(x * width) + mKeyXMargin;
                x += key.width;
                key.mRight = Math.round(x * width) - mKeyXMargin;
                key.mTop = top + mKeyYMargin;
                key.mBottom = bottom - mKeyYMargin;
            }
        }
    }

    /** The keys, row by row, without the gaps. */
    public List<SoftKey> getKeys() {
        List<SoftKey> keys = new ArrayList<>();
        for (List<SoftKey> row : mRows) {
            for (SoftKey key : row) {
                if (key.keyCode != Integer.MIN_VALUE) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    public int getSkbXml() {
        return mSkbXml;
    }

    public boolean isSticky() {
        return mSticky;
    }

    /** Width of the left list column as a fraction of the keyboard (0: none). */
    public float getLeftColumn() {
        return mLeftColumn;
    }

    /** Height of the rows the left column covers, in pixels. */
    public int getLeftColumnHeight() {
        int rows = mRows.size();
        return rows == 0 ? 0 : mHeight * (rows - 1) / rows;
    }

    /** The handwriting area as left, top, right, bottom fractions, or null. */
    public float[] getPaintArea() {
        return mPaintArea;
    }

    public int getKeyXMargin() {
        return mKeyXMargin;
    }

    public int getKeyYMargin() {
        return mKeyYMargin;
    }
}
