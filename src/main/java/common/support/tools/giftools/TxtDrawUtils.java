package common.support.tools.giftools;

import android.graphics.Typeface;

/**
 * The two faces for text on expressions: the plain face (drawn bold) and the art face, a serif
 * family of the system.
 */
public class TxtDrawUtils {

    public static Typeface defaultTypeface = Typeface.DEFAULT;
    public static Typeface artTypeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
}
