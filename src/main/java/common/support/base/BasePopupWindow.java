/*
 * PopupWindow subclass whose four constructors only forward to the matching PopupWindow
 * constructors, adding no behaviour of its own.
 */
package common.support.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow() {
        super();
    }

    public BasePopupWindow(Context context) {
        super(context);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width and height pass through unchanged, exactly as PopupWindow takes them.
     */
    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
