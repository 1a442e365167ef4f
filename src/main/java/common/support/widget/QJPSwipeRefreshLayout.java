package common.support.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the app's lists, with the spinner in the app's orange.
 */
public class QJPSwipeRefreshLayout extends SwipeRefreshLayout {

    public QJPSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public QJPSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(0xFFFF7F39);
    }
}
