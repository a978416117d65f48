/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView: a plain black player that keeps
 * the cued video and its position, which advances while it plays. It renders no video.
 * endVideo() lets a test end the current video.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider, YouTubePlayer {
    private String videoId;
    private int positionMillis;
    private long playingSince = -1;
    private PlayerStateChangeListener listener;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, this, false);
    }

    @Override
    public void cueVideo(String videoId, int timeMillis) {
        this.videoId = videoId;
        positionMillis = timeMillis;
        playingSince = -1;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void play() {
        if (playingSince < 0)
            playingSince = SystemClock.uptimeMillis();
    }

    @Override
    public void pause() {
        positionMillis = getCurrentTimeMillis();
        playingSince = -1;
    }

    @Override
    public int getCurrentTimeMillis() {
        return playingSince < 0 ? positionMillis : positionMillis + (int) (SystemClock.uptimeMillis() - playingSince);
    }

    public String getVideoId() {
        return videoId;
    }

    public void endVideo() {
        pause();
        if (listener != null)
            listener.onVideoEnded();
    }
}
