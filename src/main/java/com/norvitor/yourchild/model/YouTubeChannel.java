package com.norvitor.yourchild.model;

/**
 * One channel of a search answer made with type=channel, where id.channelId holds the id.
 */
public class YouTubeChannel extends YouTubeVideo {

    public YouTubeChannel(String jsonString, int index) {
        oku(jsonString, index, "channelId");
    }
}
