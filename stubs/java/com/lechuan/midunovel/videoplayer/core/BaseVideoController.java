/* Stand-in for the Midu video player (not served): the view over a video that hears the player's events. */
package com.lechuan.midunovel.videoplayer.core;

import android.content.Context;
import android.util.AttributeSet;

public class BaseVideoController extends com.norvarel.open.qbase.videoplayer.core.BaseVideoController {
    protected IMediaPlayerControl videoControl;

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMediaControl(com.norvarel.open.qbase.videoplayer.core.IMediaPlayerControl mediaControl) {
        setMediaControl((IMediaPlayerControl) mediaControl);
    }

    public void setMediaControl(IMediaPlayerControl mediaControl) {
        super.setMediaControl((com.norvarel.open.qbase.videoplayer.core.IMediaPlayerControl) mediaControl);
        videoControl = mediaControl;
    }
}
