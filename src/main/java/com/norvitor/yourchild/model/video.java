/*
 * Models a video record kept in Firebase and writes such records at video/<ANDROID_ID>/<videoid>,
 * the place DeleteVideoFromListFragment reads them back from. One videoEkle overload stores no
 * channel. The other stores the channel id it is given, as kanalEkle does for each video of a
 * channel.
 */
package com.norvitor.yourchild.model;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class video {
    String videoid;
    int izlenme;
    String kanal;

    /**
     * Reading the saved list with getValue(video.class) needs this no-argument constructor.
     */
    public video() {
    }

    public video(String videoid) {
        this.videoid = videoid;
        izlenme = 0;
    }

    public video(String videoid, String kanal) {
        this.videoid = videoid;
        this.kanal = kanal;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getKanal() {
        return kanal;
    }

    public int getIzlenme() {
        return izlenme;
    }

    public void izlenmeArtir() {
        izlenme++;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public static void videoEkle(String videoid, Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DatabaseReference mDatabaseRef = FirebaseDatabase.getInstance().getReference("video").child(androidId);
        Log.d("kontrol", videoid);
        mDatabaseRef.child(videoid).setValue(new video(videoid));
    }


    /**
     * Like the overload above, this replaces any record already stored for the id, so izlenme
     * returns to 0.
     */
    public static void videoEkle(String videoid, String kanal, Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DatabaseReference mDatabaseRef = FirebaseDatabase.getInstance().getReference("video").child(androidId);
        Log.d("kontrol", videoid);
        mDatabaseRef.child(videoid).setValue(new video(videoid, kanal));
    }

}
