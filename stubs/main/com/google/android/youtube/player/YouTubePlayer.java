/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer, with the members that the app
 * calls. YouTubePlayerView is the plain player behind it.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void cueVideo(String videoId, int timeMillis);

    void setPlayerStyle(PlayerStyle style);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void play();

    void pause();

    int getCurrentTimeMillis();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum PlayerStyle {
        MINIMAL
    }

    enum ErrorReason {
    }
}
