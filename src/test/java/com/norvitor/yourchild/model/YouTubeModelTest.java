/*
 * Unit tests for reading Data API answers into YouTubeVideo and YouTubeChannel. They use
 * hand-built JSON: search answers whose id is an object, a videos answer whose id is a plain
 * string, and an error body with no items. A parse that fails is detected only through getId()
 * returning null.
 */
package com.norvitor.yourchild.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class YouTubeModelTest {
    private static final String SNIPPET = "\"snippet\":{\"title\":\"Başlık\",\"description\":\"Açıklama\","
            + "\"thumbnails\":{\"default\":{\"url\":\"http://resim\"}},\"channelTitle\":\"Kanal\"}";
    private static final String VIDEO_SEARCH = "{\"items\":[{\"id\":{\"kind\":\"youtube#video\",\"videoId\":\"v1\"},"
            + SNIPPET + "}]}";
    private static final String CHANNEL_SEARCH = "{\"items\":[{\"id\":{\"kind\":\"youtube#channel\",\"channelId\":\"k1\"},"
            + SNIPPET + "}]}";
    private static final String VIDEOS = "{\"items\":[{\"id\":\"v2\"," + SNIPPET + "}]}";
    private static final String ERROR = "{\"error\":{\"code\":403,\"message\":\"The request is missing a valid API key.\"}}";

    @Test
    public void videoParsing() {
        YouTubeVideo search = new YouTubeVideo(VIDEO_SEARCH, 0);
        assertEquals("v1", search.getId());
        assertEquals("Başlık", search.getTitle());
        assertEquals("Açıklama", search.getDescription());
        assertEquals("http://resim", search.getThumbnail());
        assertEquals("Kanal", search.getChannel());

        YouTubeVideo videos = new YouTubeVideo(VIDEOS);
        assertEquals("v2", videos.getId());
        assertEquals("Başlık", videos.getTitle());

        // Index 1 of a one-item array throws in getJSONObject, so the id stays null.
        assertNull(new YouTubeVideo(VIDEO_SEARCH, 1).getId());
        assertNull(new YouTubeVideo("{\"items\":[]}").getId());
        // The id is present, but the missing snippet throws before the id line is reached.
        assertNull(new YouTubeVideo("{\"items\":[{\"id\":\"v3\"}]}").getId());
        // A channel item has no id.videoId, so the id is null even though title and the other
        // snippet fields were already set.
        assertNull(new YouTubeVideo(CHANNEL_SEARCH, 0).getId());
        assertNull(new YouTubeVideo(ERROR).getId());
        // The error body has no items array, so both readers fail at the first lookup.
        assertNull(new YouTubeVideo(ERROR, 0).getId());
    }

    @Test
    public void channelParsing() {
        YouTubeChannel channel = new YouTubeChannel(CHANNEL_SEARCH, 0);
        assertEquals("k1", channel.getId());
        assertEquals("Başlık", channel.getTitle());
        assertEquals("http://resim", channel.getThumbnail());
        assertEquals("Kanal", channel.getChannel());

        assertNull(new YouTubeChannel(CHANNEL_SEARCH, 1).getId());
        // A video item has no id.channelId, so the channel reader gives a null id.
        assertNull(new YouTubeChannel(VIDEO_SEARCH, 0).getId());
        assertNull(new YouTubeChannel(ERROR, 0).getId());
    }
}
