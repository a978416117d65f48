/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult. The stand-in player
 * always initializes, so no failure is ever reported.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
