/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which is not served to Maven.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
