/*
 * Singleton, created eagerly, that holds the system audio and vibrator services together with a
 * key-sound volume and vibration length kept in memory only. playSoundKey and openVibrator use
 * these values, so setters take effect on the next call.
 */
package common.support.helper;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import common.support.base.BaseApp;

/**
 * 声音振动管理器
 */
public final class SoundVibratiManger {

	/**
	 * Created when the class loads, so BaseApp's context must be ready before getInstance is first
	 * called.
	 */
	private static SoundVibratiManger soundVibratiManger = new SoundVibratiManger();

	private AudioManager audioManager;
	private Vibrator mVibrator;

	/** 设置音效大小 */
	private int currentVolume;
	private final float FX_VOLUME = -1.0f;
	/** 设置震动时间 */
	private int vibrationDuration = 10;


    private SoundVibratiManger() {
		audioManager = (AudioManager) BaseApp.getContext().getSystemService(Context.AUDIO_SERVICE);
		mVibrator = (Vibrator) BaseApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
	}


	public static SoundVibratiManger getInstance() {
		return soundVibratiManger;
	}


	/**
	 * @return 返回最大音量
	 */
	public final int getAudioMaxVolume() {
		// Both volume readers use the ring stream.
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
	}


	public final void setAudioVolume(int volume) {
		this.currentVolume = volume;
	}


	/**
	 * @return 返回系统设置的音量大小
	 */
	public final int getStreamVolume() {
		return audioManager.getStreamVolume(AudioManager.STREAM_RING);
	}


	/** 播放声音 */
	public final void playSoundKey() {
		// The stored volume works only as on/off: 0 plays at 0.0 and any other value plays at full
		// 1.0.
		audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK,
				currentVolume == 0 ? 0.0f : 1.0f);
	}


	public final boolean isHasVibrator() {
		return mVibrator.hasVibrator();
	}


	public final void setVibrator(int duration) {
		this.vibrationDuration = duration;
	}


	public final int getVibrator() {
		return vibrationDuration;
	}


	/** 震动 */
	public final void openVibrator() {

		if (mVibrator != null) {
			try {
				// Length in milliseconds, 10 unless setVibrator changed it; exceptions from the
				// service are printed and ignored.
				mVibrator.vibrate(vibrationDuration);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public final int getCurrentVolume() {
		return currentVolume;
	}
}
