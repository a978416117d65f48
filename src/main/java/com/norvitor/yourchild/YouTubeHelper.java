package com.norvitor.yourchild;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class YouTubeHelper {
    // The user's own YouTube Data API v3 key goes here.
    public static final String ApiKey = "YOUR_API_KEY";
    // Every Data API request is built on this address.
    public static String ApiUrl = "https://www.googleapis.com/youtube/v3/";

    private static RequestQueue kuyruk;

    // Every Data API request goes through this one queue, kept on the application context.
    public static RequestQueue kuyruk(Context context) {
        if (kuyruk == null)
            kuyruk = Volley.newRequestQueue(context.getApplicationContext());
        return kuyruk;
    }
}
