package com.norvitor.yourchild;

public class YouTubeHelper {
    // The user's own YouTube Data API v3 key goes here.
    public static final String ApiKey = "YOUR_API_KEY";
    // Every Data API request is built on this address.
    public static String ApiUrl = "https://www.googleapis.com/youtube/v3/";
}
