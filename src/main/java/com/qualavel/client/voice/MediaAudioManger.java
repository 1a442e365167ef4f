/*
 * Single shared object that drives voice recording, pitch changing and playback. Recording goes
 * through the AudioXRecorder set by initAudioXRecord. Tonepitch writes the changed voice to one
 * fixed file under external storage, and the MediaPlayer made by createPlayMedia plays that file
 * through playRecord. initAudioXRecord must come before the recording methods and createPlayMedia
 * before playRecord, and many methods catch and drop their exceptions. resetAllMediaResource
 * returns to the not-ready, no-player state.
 */
package com.qualavel.client.voice;

import android.media.MediaPlayer;
import android.os.Environment;

import com.qualavel.client.voice.tool.AudioStatus;
import com.qualavel.client.voice.tool.AudioXRecorder;
import com.qualavel.client.voice.tool.FileXUtils;
import com.qualavel.client.voice.tool.IAudioCallback;

import common.support.utils.pools.ThreadPoolProxyFactory;

import java.io.File;

import net.pellenix.Tonepitch;

public class MediaAudioManger {
    private static MediaAudioManger mediaAudioManger = new MediaAudioManger();

    /**
     * Set to 1 when the player is prepared, to 2 on buffering updates and back to STATE_IDLE on
     * completion; destroyPlayMedia leaves it as it is.
     */
    private int mPlayState = VoicePlayStatus.STATE_IDLE;

    public static MediaAudioManger getMediaAudioManger() {
        return mediaAudioManger;
    }

    public int getPlayState() {
        return mPlayState;
    }

    private AudioXRecorder audioXRecorder;

    public void initAudioXRecord(IAudioCallback iAudioCallback) {
        audioXRecorder = AudioXRecorder.getInstance(iAudioCallback);
    }

    public AudioXRecorder getAudioXRecorder() {
        return this.audioXRecorder;
    }


    public void startAudioXRecord() {
        try {
            // Only a not-ready recorder is started, so repeated calls while recording do nothing
            // until resetAudioXRecordStatus or resetAllMediaResource sets it back. A recorder that
            // was never set throws here and is caught as well.
            if (audioXRecorder.getStatus() == AudioStatus.STATUS_NO_READY) {
                String fileName = FileXUtils.createFileName();
                audioXRecorder.createDefaultAudio(fileName);
                audioXRecorder.startRecord();
            }
        } catch (Exception throwable) {

        }
    }

    public void resetAudioXRecordStatus() {
        if (audioXRecorder != null) {
            audioXRecorder.setStatus(AudioStatus.STATUS_NO_READY);
        }
    }


    public void initMedia() {
    }

    private VoicePlayListener voicePlayListener;

    public void createPlayMedia(VoicePlayListener playListener) {
        // A second call does nothing while a player exists, so the first listener stays in place
        // until destroyPlayMedia clears both.
        if (mPlayer != null) {
            return;
        }
        voicePlayListener = playListener;
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    mPlayState = 2;
                }
            });
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mPlayState = 1;
                    // Playback starts as soon as preparation finishes. The duration is passed in
                    // whole seconds by integer division, so 2500 ms becomes 2.
                    mPlayer.start();
                    if (voicePlayListener != null) {
                        voicePlayListener.onGetAudioDuration(mediaPlayer.getDuration()/1000);
                        voicePlayListener.onStartPlay();
                    }
                }
            });

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mPlayState = VoicePlayStatus.STATE_IDLE;
                    if (voicePlayListener != null) {
                        voicePlayListener.onPlayComplete();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the voice-change output on a separate player of its own, apart from mPlayer and its
     * state. That player releases itself on completion, or when setup throws.
     */
    public void createbackgroundPlayMedia(){
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
            });
            mediaPlayer.reset();
            mediaPlayer.setDataSource(outPathName);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    private MediaPlayer mPlayer;

    public void destroyAudioRecordMedia() {
        try {
            audioXRecorder.stopRecord();
        } catch (Exception e) {

        }
    }


    public void destroyPlayMedia() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        voicePlayListener = null;
    }


    /**
     * These steps share one try, so a failure, such as a recorder never initialized, skips every
     * later step, including releasing the player. The final status reset lets startAudioXRecord
     * record again.
     */
    public void resetAllMediaResource() {
        try {
            audioXRecorder.setReset();
            destroyAudioRecordMedia();
            destroyPlayMedia();
            audioXRecorder.setStatus(AudioStatus.STATUS_NO_READY);
        } catch (Exception throwable) {

        }
    }

    public File getInputFilePath() {
        // Null until initAudioXRecord has run.
        return audioXRecorder != null ? audioXRecorder.getOriginalWavFilePath() : null;
    }




    public void clearVoiceFile() {
        // Deletion runs on a pool thread so the caller does not wait on file I/O, and errors are
        // only printed.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + FileXUtils.AUDIO_WAV_BASE_PATH;
                    FileXUtils.deleteFile(new File(path));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fixed output location: every voice change writes to outPathName and every playback reads
     * from it.
     */
    private String outPath =
            Environment.getExternalStorageDirectory().getPath() + "/qjpvoicechange/";

    private String outPathName = outPath + "voice_change.wav";

    public boolean isExistsFile() throws Exception {
        File file = new File(outPathName);
        return file.exists();
    }


    public void handleVoiceChange(int voiceType, String inFilePath, Tonepitch.CallBack callback) {
        try {
            Tonepitch tonepitch = new Tonepitch();
            File f = new File(outPath);
            // The output directory is made before processing so Tonepitch has somewhere to write.
            // Exceptions thrown here are dropped, and this method does not call the callback
            // itself.
            if (!f.exists()) {
                f.mkdirs();
            }
            tonepitch.process_all(voiceType, outPathName, inFilePath, callback);
        } catch (Exception e) {

        }
    }

    /**
     * Needs createPlayMedia first; otherwise the null player throws and the error is only printed.
     * reset lets the player take a data source again from any state, and prepareAsync leads to
     * onPrepared, which starts playback.
     */
    public void playRecord() {
        try {
            mPlayer.reset();
                //设置播放路线
            mPlayer.setDataSource(outPathName);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
