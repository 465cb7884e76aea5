// Stand-in for the Baidu cloud player SDK's BDCloudMediaPlayer, which no registry serves: hands every call on to android.media.MediaPlayer
// and passes its callbacks back as IMediaPlayer callbacks.
package com.baidu.cloud.media.player;

import android.content.Context;

import java.io.IOException;

public class BDCloudMediaPlayer implements IMediaPlayer {
    private final android.media.MediaPlayer mp;
    private boolean prepared;
    private OnPreparedListener onPrepared;

    public BDCloudMediaPlayer(Context context) {
        mp = new android.media.MediaPlayer();
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mp.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        mp.prepareAsync();
    }

    @Override
    public void start() {
        mp.start();
    }

    @Override
    public void pause() {
        mp.pause();
    }

    @Override
    public void reset() {
        prepared = false;
        mp.reset();
    }

    @Override
    public void release() {
        prepared = false;
        mp.release();
    }

    @Override
    public void seekTo(long msec) {
        mp.seekTo((int) msec);
    }

    @Override
    public boolean isPlaying() {
        return mp.isPlaying();
    }

    @Override
    public long getDuration() {
        return prepared ? mp.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mp.getCurrentPosition() : 0;
    }

    @Override
    public int getVideoWidth() {
        return mp.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mp.getVideoHeight();
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mp.setAudioStreamType(streamtype);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mp.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mp.setOnCompletionListener(listener == null ? null : p -> listener.onCompletion(this));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mp.setOnErrorListener(listener == null ? null : (p, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mp.setOnSeekCompleteListener(listener == null ? null : p -> listener.onSeekComplete(this));
    }
}
