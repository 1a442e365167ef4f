package com.qualavel.adlib.apiad.gsyvideoplayer;

import android.app.Activity;

import com.qualavel.adlib.apiad.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.qualavel.adlib.apiad.gsyvideoplayer.utils.OrientationUtils;
import com.qualavel.adlib.apiad.gsyvideoplayer.video.GSYADVideoPlayer;

/**
 * Base of an activity that plays one ad video: the subclass gives the player and the play
 * options, and puts its callback on the player in setVideoAllCallBack (from
 * initVideoBuilderMode). The player is released when the activity goes.
 */
public abstract class GSYBaseADActivity<T extends GSYADVideoPlayer> extends Activity {
    protected OrientationUtils mADOrientationUtils;

    public abstract T getGSYADVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYADVideoOptionBuilder();

    public abstract void setVideoAllCallBack();

    /**
     * Whether the ad plays as soon as the activity starts.
     */
    public abstract boolean isNeedAdOnStart();

    public void initVideoBuilderMode() {
        mADOrientationUtils = new OrientationUtils(this);
        setVideoAllCallBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        T player = getGSYADVideoPlayer();
        if (player != null) {
            player.getCurrentPlayer().release();
        }
    }
}
