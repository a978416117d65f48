/*
 * Builds the list of videos in one YouTube response string by trying indexes 0 through 48 and
 * keeping each YouTubeVideo whose id is non-null.
 */
package com.norvitor.yourchild.model;

import java.util.LinkedList;

public class YouTubeVideos {
    LinkedList<YouTubeVideo> videos;

    public YouTubeVideos(String jsonString) {
        videos = new LinkedList<>();
        for (int i = 0; i < 49; i++) {
            YouTubeVideo video = new YouTubeVideo(jsonString, i);
            if (video.getId() != null)
                videos.add(video);
        }
    }

    public LinkedList<YouTubeVideo> getDon() {
        return videos;
    }
}
