package com.qualavel.adlib.apiad.gsyvideoplayer.builder;

import com.qualavel.adlib.apiad.gsyvideoplayer.listener.GSYSampleCallBack;
import com.qualavel.adlib.apiad.gsyvideoplayer.video.GSYADVideoPlayer;

/**
 * The options of a play, put on a player by build(). The ad player always plays inline, without
 * full screen, locking, seeking or a title bar, so only the url and the callback take effect.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private GSYSampleCallBack callBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        return this;
    }

    public GSYVideoOptionBuilder setFullHideActionBar(boolean hide) {
        return this;
    }

    public GSYVideoOptionBuilder setFullHideStatusBar(boolean hide) {
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean auto) {
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean start) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lock) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean need) {
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float ratio) {
        return this;
    }

    public void build(GSYADVideoPlayer player) {
        if (player != null) {
            player.setUp(url, callBack);
        }
    }
}
