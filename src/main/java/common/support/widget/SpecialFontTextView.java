package common.support.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView for figures (amounts, counts, dates), drawn in the DIN Medium font from
 * assets/fonts/DIN-Medium.ttf. The font is loaded once and shared.
 */
public class SpecialFontTextView extends AppCompatTextView {
    private static Typeface typeface;

    public SpecialFontTextView(Context context) {
        this(context, null);
    }

    public SpecialFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpecialFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/DIN-Medium.ttf");
        }
        setTypeface(typeface);
    }
}
