/*
 * Builds the list of channels found in one YouTube response string by trying indexes 0 through 49
 * and keeping each YouTubeChannel whose id is non-null.
 */
package com.norvitor.yourchild.model;

import java.util.LinkedList;

public class YouTubeChannels {
    LinkedList<YouTubeChannel> channels;

    public YouTubeChannels(String jsonString) {
        channels = new LinkedList<>();
        for (int i = 0; i < 50; i++) {
            YouTubeChannel video = new YouTubeChannel(jsonString, i);
            if (video.getId() != null)
                channels.add(video);
        }
    }

    public LinkedList<YouTubeChannel> getDon() {
        return channels;
    }
}
