/* Stand-in for the Midu video player (not served): the view a video plays in. */
package com.lechuan.midunovel.videoplayer;

import android.content.Context;

public class QkVideoView extends com.norvarel.open.qbase.videoplayer.QkVideoView {

    public QkVideoView(Context context) {
        super(context);
    }
}
