/*
 * A VideoView that takes exactly the width and height its parent offers, whatever the video's
 * proportions, so the picture is stretched to fill that area.
 */
package common.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
        * 控制videoview的拉伸
        * */
        int videoWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Sizes are used whatever the measure mode, so wrap_content also takes the parent's full
        // offered size; super.onMeasure is never called.
        int videoHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        //直接使用父容器给定的宽高
        setMeasuredDimension(videoWidth, videoHeight);
    }
}
