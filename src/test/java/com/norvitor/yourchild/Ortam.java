package com.norvitor.yourchild;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import youtube.DataApiServer;

/**
 * What the host gives the app before it starts: the device's ANDROID_ID, the Data API stand-in
 * behind YouTubeHelper.ApiUrl and an empty Firebase tree. Also a bounded wait for what arrives on
 * the main looper from other threads.
 */
public class Ortam {
    static final String ANDROID_ID = "cihaz-1";
    private static DataApiServer api;

    static void hazirla() throws IOException {
        if (api == null)
            api = new DataApiServer();
        YouTubeHelper.ApiUrl = api.getApiUrl();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        for (String kok : new String[]{"user", "video", "kanal"})
            FirebaseDatabase.getInstance().getReference(kok).removeValue();
    }

    static void bekle(BooleanSupplier kosul) {
        for (int i = 0; i < 250 && !kosul.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(kosul.getAsBoolean());
    }

    /** The node at kok/ANDROID_ID/cocuk..., read through the app's own Firebase calls. */
    static DataSnapshot oku(String kok, String... cocuk) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(kok).child(ANDROID_ID);
        for (String c : cocuk)
            ref = ref.child(c);
        final DataSnapshot[] sonuc = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                sonuc[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return sonuc[0];
    }
}
