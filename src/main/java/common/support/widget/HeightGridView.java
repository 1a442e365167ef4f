package common.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside a scrolling list: it measures all its rows and takes their full height
 * instead of scrolling on its own.
 */
public class HeightGridView extends GridView {

    public HeightGridView(Context context) {
        super(context);
    }

    public HeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
