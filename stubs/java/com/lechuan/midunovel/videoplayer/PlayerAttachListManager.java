/* Stand-in for the Midu video player (not served): the same list player as the qbase stand-in, under the Midu names. */
package com.lechuan.midunovel.videoplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.lechuan.midunovel.videoplayer.core.IMediaPlayerControl;

public class PlayerAttachListManager extends com.norvarel.open.qbase.videoplayer.PlayerAttachListManager implements IMediaPlayerControl {

    public PlayerAttachListManager(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public PlayerAttachListManager attachView(ViewGroup container) {
        super.attachView(container);
        return this;
    }

    @Override
    protected QkVideoView newVideoView(Context context) {
        return new QkVideoView(context);
    }
}
