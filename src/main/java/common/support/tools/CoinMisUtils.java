/*
 * Plays two short sound effects from the app's assets through one static SoundPool shared by all
 * callers. initCoinMis must run first: it builds the pool and stores each loaded sample id in
 * soundIds. playCoinMis then looks an id up and plays it once, and release frees the pool and
 * empties the map.
 */
package common.support.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import common.support.base.BaseApp;
import common.support.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;

public final class CoinMisUtils {

    public static final int COIN_MIC_1 = 1;

    public static final int COIN_MIC_2 = 2;


    private static SoundPool soundPool;
    /**
     * Raw map from COIN_MIC_1 or COIN_MIC_2 to the sample id that SoundPool.load returned, so
     * playCoinMis casts the values back to Integer.
     */
    static HashMap soundIds = new HashMap<>();

    static public void initCoinMis(Context m_context) {
        SoundPool.Builder builder = new SoundPool.Builder();
        //传入音频数量
        builder.setMaxStreams(5);
        //AudioAttributes是一个封装音频各种属性的方法
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        //设置音频流的合适的属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        //加载一个AudioAttributes
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();
        try {
            AssetFileDescriptor afd = m_context.getAssets().openFd("coinmis/" + "001.mp3");
            int music = soundPool.load(afd, 1);
            afd.close();
            // 001.mp3 is stored under COIN_MIC_2, and 002.mp3 is stored under COIN_MIC_1 below.
            soundIds.put(CoinMisUtils.COIN_MIC_2, music);
            afd = m_context.getAssets().openFd("coinmis/" + "002.mp3");
            music = soundPool.load(afd, 1);
            afd.close();
            soundIds.put(CoinMisUtils.COIN_MIC_1, music);
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    static public boolean isReleaseCoinMis() {
        // Also true if the first asset failed to open, because the IOException skips every put.
        return soundPool == null || soundIds.size() == 0;
    }

    static public boolean checkCoinMiscSwitchStatus() {
        //音效开关
        // Defaults to on when the key has never been saved.
        return (boolean) SPUtils.get(BaseApp.getContext(), "key_c_m_s", true);
    }

    static public void playCoinMis(int soundId) {
        if (soundPool == null) {
            return;
        }
        // Plays at full volume on both channels with no loop and normal rate; ids other than the
        // two constants play nothing.
        if (soundId == COIN_MIC_1)
            soundPool.play((Integer) soundIds.get(COIN_MIC_1), 1.0f, 1.0f, 0, 0, 1f);
        else if (soundId == COIN_MIC_2)
            soundPool.play((Integer) soundIds.get(COIN_MIC_2), 1.0f, 1.0f, 0, 0, 1f);
    }

    static public void release() {
        soundIds.clear();
        if (soundPool != null)
            soundPool.release();
        // With the pool nulled, playCoinMis returns at once and isReleaseCoinMis stays true until
        // initCoinMis runs again.
        soundPool = null;
    }
}
