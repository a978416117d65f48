package com.norvitor.yourchild.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One video of a YouTube Data API answer. Anything missing, or an index past the end, leaves id
 * null.
 */
public class YouTubeVideo {
    String id;
    String title;
    String description;
    String thumbnail;
    String channel;

    public YouTubeVideo() {
    }

    // The first item of a videos answer, where id is a string.
    public YouTubeVideo(String jsonString) {
        oku(jsonString, 0, null);
    }

    // Item index of a search answer, where id.videoId holds the id.
    public YouTubeVideo(String jsonString, int index) {
        oku(jsonString, index, "videoId");
    }

    void oku(String jsonString, int index, String idAlani) {
        try {
            JSONObject item = new JSONObject(jsonString).getJSONArray("items").getJSONObject(index);
            JSONObject snippet = item.getJSONObject("snippet");
            title = snippet.getString("title");
            description = snippet.optString("description");
            thumbnail = snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url");
            channel = snippet.getString("channelTitle");
            // The id is read last, so it stays null when any other part is missing.
            id = idAlani == null ? item.getString("id") : item.getJSONObject("id").getString(idAlani);
        } catch (JSONException e) {
            id = null;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
