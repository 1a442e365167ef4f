/* Stand-in for Android-skin-support 3.x (not served): a LinearLayout whose android:background follows the current skin. */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatLinearLayout extends LinearLayout implements SkinCompatSupportable {
    /**
     * Only the background from the layout's attributes is tracked; the library's widget also
     * overrides setBackgroundResource, so a background set in code follows skin changes too.
     */
    private int mBackgroundResId;

    public SkinCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        mBackgroundResId = a.getResourceId(0, 0);
        a.recycle();
        // Not applySkin(): subclasses override it and their fields are not set yet.
        applyBackground();
    }

    @Override
    public void applySkin() {
        applyBackground();
    }

    private void applyBackground() {
        if (mBackgroundResId == 0) {
            return;
        }
        int l = getPaddingLeft(), t = getPaddingTop(), r = getPaddingRight(), b = getPaddingBottom();
        setBackground(SkinCompatResources.getDrawable(getContext(), mBackgroundResId));
        setPadding(l, t, r, b);
    }
}
