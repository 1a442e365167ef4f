/*
 * Plays a full-screen video ad from the URL passed in the intent and reports each playback event
 * to the video held in VideoFactory.mVideo. onCreate binds the views, applies the player options,
 * starts playback and wires the progress, timeout, close and sound listeners; the player callbacks
 * then handle start, completion, error and blank clicks. currentPlayTime is shared state: the
 * progress listener keeps it current and every closing path hands it on. The back key is swallowed
 * until a play error occurs, and a volume muted here is written back on destroy.
 */
package com.qualavel.adlib.apiad.adsdkx.video

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.androidquery.AQuery
import com.qualavel.adlib.R
import com.qualavel.adlib.apiad.adsdkx.AdLog
import com.qualavel.adlib.apiad.gsyvideoplayer.GSYBaseADActivity
import com.qualavel.adlib.apiad.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.qualavel.adlib.apiad.gsyvideoplayer.listener.GSYSampleCallBack
import com.qualavel.adlib.apiad.gsyvideoplayer.video.GSYADVideoPlayer

class AdVideoPlayerActivity : GSYBaseADActivity<GSYADVideoPlayer>() {
    companion object {
        /**
         * Intent extra key read in onCreate for the video URL.
         */
        val VIDEO_URL_KEY: String = "VIDEO_URL_KEY"
    }

    private var aQuery: AQuery? = null
    private var adPlayer: GSYADVideoPlayer? = null
    private var ivCloseVideo: ImageView? = null
    private var urlAd: String = ""
    private var isPlayErr = false    //vide播放成功只允许通过home键推出；播放错误时不做限制
    private var videoAdBar: RelativeLayout? = null
    private var adFullInfoView: RelativeLayout? = null
    private var ivSmallIcon: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvDescription: TextView? = null
    private var btn_bar: Button? = null
    private var ivVoiceControl: ImageView? = null
    /**
     * Latest progress value from the progress listener; it stays 0 until the first report and is
     * passed to handleVideoClosedAction on every closing path.
     */
    private var currentPlayTime = 0
    /**
     * Stream volume to write back when sound is turned on again; captured once in onCreate and
     * again on each mute.
     */
    private var preVolume: Int = 0


    /**
     * Options shared by every build: no caching while playing, start as soon as prepared, bars
     * hidden in full screen and no automatic rotation. getGSYADVideoOptionBuilder adds the URL on
     * top.
     */
    private fun getCommonBuilder(): GSYVideoOptionBuilder {
        return GSYVideoOptionBuilder()
                .setCacheWithPlay(false)
                .setVideoTitle(" ")
                .setFullHideActionBar(true)
                .setFullHideStatusBar(true)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setStartAfterPrepared(true)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1f)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.adx_activity_ad_play)


        adPlayer = findViewById(R.id.ad_player)
        videoAdBar = findViewById(R.id.videoAdBar)
        adFullInfoView = findViewById(R.id.adInfoView)
        ivSmallIcon = findViewById(R.id.ivSmallIcon)
        tvTitle = findViewById(R.id.tvTitle)
        tvDescription = findViewById(R.id.tvDescription)
        btn_bar = findViewById(R.id.btn_bar)
        ivVoiceControl = findViewById(R.id.ivVoiceControl)
        // getStringExtra returns null when the key is absent, and the elvis turns that into an
        // empty URL.
        urlAd = intent.getStringExtra(VIDEO_URL_KEY).let { it } ?: ""
        ivCloseVideo = findViewById(R.id.ivCloseVideo)
        ivCloseVideo!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                VideoFactory.mVideo?.handleVideoClosedAction(this@AdVideoPlayerActivity,
                        currentPlayTime)
                finish()
            }

        })
        aQuery = AQuery(this)
        // Options are applied before startPlayLogic so the player already has its URL when
        // playback begins.
        initVideoBuilderMode()
        adPlayer!!.startPlayLogic()
        initVideoBarData()
        adPlayer!!.setOnPlayProgressListener(object : GSYADVideoPlayer.OnPlayProgressListener {
            // Teardown on timeout: release and reset the player, report the close with the last
            // progress, then finish. Any exception is only printed. All of it sits inside apply,
            // so with no current video nothing happens and the activity stays open.
            override fun onPrepareOrBufferingTimeOut() {
                VideoFactory.mVideo?.apply {
                    AdLog.i("onPrepareOrBufferingTimeOut")
                    try {
                        getGSYADVideoPlayer()?.currentPlayer?.release()
                        getGSYADVideoPlayer()?.onVideoReset()
                        handleVideoClosedAction(this@AdVideoPlayerActivity, currentPlayTime)
                        finish()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onPlayProgress(progress: Int) {
                currentPlayTime = progress //当前播放进度
                VideoFactory.mVideo?.handleVideoPlayProgress(this@AdVideoPlayerActivity,
                        currentPlayTime)
                AdLog.i("${currentPlayTime.toString()}")
            }
        })
        // The tag records whether sound is on; a device volume of 0 starts the button in the muted
        // state with the off icon.
        preVolume = adPlayer!!.streamVolume
        ivVoiceControl!!.tag = if (preVolume == 0) false else true
        ivVoiceControl!!.setImageResource(if (preVolume == 0) R.drawable.adx_ic_guan else R.drawable.adx_ic_kai)
        ivVoiceControl!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A true tag means sound is on, so this click mutes; false means it unmutes.
                val value: Boolean? = v.tag as Boolean?
                if (value != null) {
                    if (value) {
                        preVolume = adPlayer!!.streamVolume
                        ivVoiceControl!!.setImageResource(R.drawable.adx_ic_guan)
                        adPlayer!!.streamVolume = 0
                        v.tag = false
                        VideoFactory.mVideo?.handleOpenOrCloseSound(this@AdVideoPlayerActivity, false)
                    } else {
                        // Unmuting with no saved volume falls back to half the maximum; for
                        // example, a maximum of 15 gives 7 by integer division.
                        if (preVolume == 0) {
                            val max = adPlayer!!.streamMaxVolume
                            adPlayer!!.streamVolume = max / 2
                        } else adPlayer!!.streamVolume = preVolume
                        ivVoiceControl!!.setImageResource(R.drawable.adx_ic_kai)
                        v.tag = true
                        VideoFactory.mVideo?.handleOpenOrCloseSound(this@AdVideoPlayerActivity, true)
                    }
                }
            }

        })
    }

    private fun initVideoBarData() {
        // The bar is handed to the current video before its visibility is set; with no video, or
        // no visibility from it, the bar is shown.
        VideoFactory.mVideo?.handleAdInteraction(false, videoAdBar!!)

        val barVisibility: Int? = VideoFactory.mVideo?.adBarVisibility
        if (barVisibility != null) {
            videoAdBar?.visibility = barVisibility
        } else {
            videoAdBar?.visibility = View.VISIBLE
        }

    }

    override fun getGSYADVideoPlayer(): GSYADVideoPlayer? {
        return adPlayer
    }

    /**
     * A new builder is made on each call, so every caller gets the common options plus the current
     * urlAd.
     */
    override fun getGSYADVideoOptionBuilder(): GSYVideoOptionBuilder {
        return getCommonBuilder()
                .setUrl(urlAd)
    }

    override fun setVideoAllCallBack() {
        // build applies these callbacks, together with the options, to the player returned by
        // getGSYADVideoPlayer.
        getGSYADVideoOptionBuilder().setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onStartPrepared(url: String, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
                //开始缓冲
                mADOrientationUtils.setEnable(false)
                ivVoiceControl!!.visibility = View.VISIBLE
                VideoFactory.mVideo?.handleVideoStartPlayAction(this@AdVideoPlayerActivity)
            }

            override fun onAutoComplete(url: String, vararg objects: Any?) {
                // On completion the player is released and reset, the full info view goes to
                // handleAdInteraction with true, and the activity finishes, but only when a
                // current video exists.
                getGSYADVideoPlayer()!!.currentPlayer.release()
                getGSYADVideoPlayer()!!.onVideoReset()
                VideoFactory.mVideo?.apply {
                    handleAdInteraction(true, adFullInfoView!!)
                    finish()
                }

            }

            //视频播放错误，显示关闭按钮并调起广告的关闭逻辑
            override fun onPlayError(url: String, vararg objects: Any?) {
                AdLog.d("AdLog", "onPlayError: url = $url title = $objects")
                // Setting isPlayErr lifts the back-key block in onKeyDown.
                ivCloseVideo?.visibility = View.VISIBLE
                isPlayErr = true
                VideoFactory.mVideo?.apply {
                    handleVideoClosedAction(this@AdVideoPlayerActivity, currentPlayTime)
                    finish()
                }

            }

            override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                if (mADOrientationUtils != null) {
                    mADOrientationUtils.backToProtVideo()
                }
            }
            override fun onClickBlank(url: String?, vararg objects: Any?) {
               //触发点击的回调
                AdLog.i("触发点击回调onClickBlank")
                VideoFactory.mVideo?.handleVideoClickEvent(this@AdVideoPlayerActivity)
            }

        }).build(getGSYADVideoPlayer())
    }


    override fun isNeedAdOnStart(): Boolean {
        return true
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key during normal playback. After an error it falls
        // through to the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && !isPlayErr) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        AdLog.i("触发onDestroy")
        // The saved volume is written back only when sound was muted here and a nonzero level was
        // saved, so the device is not left silent.
        if (ivVoiceControl?.tag == false && preVolume != 0) {
            adPlayer?.streamVolume = preVolume
        }
        super.onDestroy()
    }

}
