/*
 * Plays one ringtone at a time from a URL through a single MediaPlayer and reports start, stop and
 * failure to one optional listener. play first stops whatever is playing, then prepares the new
 * source asynchronously and starts it once it is prepared. Completion stops playback and an error
 * releases the player. playingUrl and mediaPlayer are shared by all these paths, and each player
 * callback first checks that its player is still the current one. freeInstance drops the listener,
 * releases the player and clears the singleton.
 */
package com.obnomex.convinient;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pridaLio.XYLog;

/**
 * 铃声播放：全应用只有一个播放器，同一时间只播放一首铃声。
 * MainActivity 创建时 getInstance()，销毁时 freeInstance() 释放播放器。
 */
public class ConvRingModel {

    private static final String TAG = "ConvRingModel";

    private static ConvRingModel instance = null;

    private MediaPlayer mediaPlayer = null;
    /** 正在播放（或准备播放）的铃声地址，没有时为 null */
    private String playingUrl = null;
    private RingStateListener listener = null;

    /**
     * 播放状态变化（开始、播放完、停止、出错）时回调，在主线程执行
     */
    public interface RingStateListener {
        void onRingStateChanged(String url, boolean playing);

        void onRingError(String url);
    }

    private ConvRingModel() {
    }

    public static ConvRingModel getInstance() {
        if (instance == null) {
            instance = new ConvRingModel();
        }
        return instance;
    }

    public static void freeInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public void setRingStateListener(RingStateListener listener) {
        this.listener = listener;
    }

    /**
     * A null url is never reported as playing, even when playingUrl is null.
     */
    public boolean isPlaying(String url) {
        return url != null && url.equals(playingUrl);
    }

    /**
     * 播放一首铃声，正在播放的先停止
     */
    public void play(final String url) {
        // Stopping first releases the previous player and tells the listener that its url stopped,
        // all before the new url is recorded.
        stop();
        playingUrl = url;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Compares against the current player, so a callback from a player that was
                    // replaced does nothing.
                    if (mp == mediaPlayer) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion goes through stop, so the listener hears playing=false for this
                    // url.
                    if (mp == mediaPlayer) {
                        stop();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    XYLog.e(TAG, "play error " + what + " " + extra);
                    // State is cleared here without calling stop, so an error reports only
                    // onRingError and no stopped state change.
                    if (mp == mediaPlayer) {
                        releasePlayer();
                        playingUrl = null;
                        if (listener != null) {
                            listener.onRingError(url);
                        }
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // The listener hears playing=true as soon as preparation starts, before any sound, and
            // isPlaying already returns true for this url.
            if (listener != null) {
                listener.onRingStateChanged(url, true);
            }
        } catch (Exception e) {
            // When setup throws, the partly built player is released, the url is forgotten and the
            // listener receives onRingError.
            XYLog.e(TAG, "play " + url + " " + e);
            releasePlayer();
            playingUrl = null;
            if (listener != null) {
                listener.onRingError(url);
            }
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The url is saved before clearing so the listener can be told which ringtone stopped.
        // When nothing is playing, no callback fires.
        String url = playingUrl;
        releasePlayer();
        playingUrl = null;
        if (url != null && listener != null) {
            listener.onRingStateChanged(url, false);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                // 尚未准备好时 stop 会抛出异常，直接释放即可
            }
            // The field is set to null after release so that later stop or play calls skip the
            // released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Unlike stop, this sends no callback, because the listener is dropped first.
     */
    private void release() {
        listener = null;
        releasePlayer();
        playingUrl = null;
    }
}
