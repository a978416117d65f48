/*
 * Saves a channel picked on this device to Firebase, then saves that channel's videos as well.
 * kanalEkle writes a kanal record at kanal/<ANDROID_ID>/<kanalid>. It then sends a YouTube search
 * for up to 25 videos of that channel through the queue from YouTubeHelper.kuyruk. When the answer
 * arrives, each parsed video is written with video.videoEkle together with the channel id. The
 * no-argument constructor and the getters and setters let Firebase turn the object into a record.
 */
package com.norvitor.yourchild.model;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvitor.yourchild.YouTubeHelper;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.LinkedList;

public class kanal {
    String kanalid;
    int izlenme;

    public kanal() {
    }

    public kanal(String kanalid) {
        this.kanalid = kanalid;
        izlenme = 0;
    }

    public String getKanalid() {
        return kanalid;
    }

    public void setKanalid(String kanalid) {
        this.kanalid = kanalid;
    }

    public int getIzlenme() {
        return izlenme;
    }

    public void setIzlenme(int izlenme) {
        this.izlenme = izlenme;
    }

    public static void kanalEkle(final String kanalid, final Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DatabaseReference mDatabaseRef = FirebaseDatabase.getInstance().getReference("kanal").child(androidId);
        Log.d("kontrol", kanalid);
        // The channel id is the key, so adding the same channel again replaces its record and
        // resets izlenme to 0.
        mDatabaseRef.child(kanalid).setValue(new kanal(kanalid));

        // Example: for channel id abc the query reads channelId=abc&type=video&maxResults=25
        // followed by the key.
        String url = YouTubeHelper.ApiUrl + "search?part=snippet&channelId=" + kanalid + "&type=video" + "&maxResults=" + 25 + "&key=" + YouTubeHelper.ApiKey;
        searchResult = new LinkedList<YouTubeVideo>();
        RequestQueue requestQueue = YouTubeHelper.kuyruk(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                YouTubeVideos videos = new YouTubeVideos(response);
                searchResult = videos.getDon();
                // store every video of the channel under this device
                for (YouTubeVideo video1 : searchResult) {
                    video.videoEkle(video1.getId(), kanalid, context);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Static, so one list is shared by every call; each response callback reassigns it with its
     * own results before looping over it.
     */
    static LinkedList<YouTubeVideo> searchResult;
}
