/*
 * Plays a queue of YouTube videos for this device. At start it picks a layout from the screen
 * shape, registers the device in Firebase on first run, then reads the device's video ids from
 * Firebase. When that read returns, it settles the current video, starts the player, fetches the
 * title from the YouTube Data API and fills the up-next list. The "dene" preference carries the
 * playback position between instances and "lastVideo" carries the current id. When a video ends or
 * a list item is tapped, this activity restarts with the chosen id.
 */
package com.norvitor.yourchild;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvitor.yourchild.adapter.izlenecekadapter;
import com.norvitor.yourchild.database.DatabaseHelper;
import com.norvitor.yourchild.model.YouTubeVideo;
import com.norvitor.yourchild.model.user;
import com.norvitor.yourchild.model.video;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.LinkedList;

public class activity_watch extends YouTubeBaseActivity {
    private static final String TAG = "activity_watch";
    DatabaseReference databaseReferenceUsers;
    DatabaseReference databaseReferenceVideo;
    String androidId;
    /**
     * Preference file "MyPrefsFile" holding "dene" (position in ms), "lastVideo" (current id) and
     * "my_first_time".
     */
    SharedPreferences settings;
    final String PREFS_NAME = "MyPrefsFile";

    YouTubePlayerView player;
    YouTubePlayer yp;
    ListView izleneceklistview;
    /**
     * Up-next videos in the order their data became available; element 0 is what plays when the
     * current video ends.
     */
    LinkedList<YouTubeVideo> izlenecekvideolar;
    /**
     * Ids read from Firebase, with the current video taken out once it has been chosen.
     */
    LinkedList<String> siradakivideolarlist;
    YouTubeVideo oynayanvideomodel;


    TextView title;
    String oynayanVideo;

    /**
     * Offset in milliseconds at which the current video is cued, read from "dene".
     */
    int sonVideoKaldigiZaman;

    public izlenecekadapter listViewAdapter;
    /**
     * Fallback id played when there is neither a saved last video nor anything queued.
     */
    String tanitimVideo ="uD1jCjNNYZE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Must run before any findViewById, because it is where setContentView picks the portrait
        // or landscape layout.
        setContent(); //tam ekran modu aktif etmek için
        sonVideoKaldigiZaman = 0;
        Log.d(TAG, "onCreate: 0");
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        databaseReferenceUsers = FirebaseDatabase.getInstance().getReference("user");
        // Each child under "video/<androidId>" is one queued video for this device.
        databaseReferenceVideo = FirebaseDatabase.getInstance().getReference("video").child(androidId);

        title = findViewById(R.id.videoAciklama);

        siradakivideolarlist = new LinkedList<>();

        player = findViewById(R.id.youtubeView);

        final View btnGit = findViewById(R.id.btnGit);
        final View btnHome = findViewById(R.id.btnHome);
        // This needs settings, androidId and databaseReferenceUsers, so it must stay after
        // them.
        runIfFirst();
        // The callback reads oynayanVideo and izlenecekvideolar, which are only assigned further
        // down in onCreate, so both must be set before Firebase delivers the result.
        databaseReferenceVideo.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Child order is kept, so the first queued id becomes the current video when the
                // current one is not in the queue.
                for (DataSnapshot videoList : dataSnapshot.getChildren()
                ) {
                    video tmp = videoList.getValue(video.class);
                    siradakivideolarlist.add(tmp.getVideoid());
                }

                if (siradakivideolarlist.isEmpty()) {
                    Snackbar.make(findViewById(R.id.youtubeView), R.string.snackbar, Snackbar.LENGTH_LONG).show();
                }

                // Example: queue [a,b,c] and current b gives play b, list [a,c]; current x gives
                // play a, list [b,c]; an empty queue with x not found plays the intro id.
                if (!siradakivideolarlist.remove(oynayanVideo)) {//oynayan video listede yoksa çalışır
                    if (siradakivideolarlist.isEmpty())
                        oynayanVideo = tanitimVideo;
                    else {
                        oynayanVideo = siradakivideolarlist.getFirst();
                        siradakivideolarlist.removeFirst();
                    }

                }
                // Runs only after the queue and current id are settled, since all three calls read
                // oynayanVideo or the trimmed queue.
                youtubePlayerInitilaze();
                fillPlayingVideo();
                fillListView(siradakivideolarlist);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        btnGit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the parent login screen and finishes this activity.
                Intent intent = new Intent(getApplicationContext(), ParentLoginActivity.class);
                startActivity(intent);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                finish();
            }
        });

        // An id passed by the intent wins; otherwise the last saved id, which itself defaults to
        // the intro video.
        if (getIntent().getStringExtra("videoId") == null)
            oynayanVideo = getLastVideo();

        else
            oynayanVideo = getIntent().getStringExtra("videoId");

        izlenecekvideolar = new LinkedList<>();
        izleneceklistview = findViewById(R.id.izlenecekVideolar);

        izleneceklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only rows backed by a loaded video start playback.
                if (i < izlenecekvideolar.size()) {
                    Intent intent = new Intent(getApplicationContext(), activity_watch.class);
                    intent.putExtra("videoId", izlenecekvideolar.get(i).getId());

                    // Resets the stored position so the chosen video starts from the beginning
                    // instead of the previous video's offset.
                    settings.edit().putInt("dene", 0).commit();
                    startActivity(intent);
                    finish();
                }
            }
        });

    }


    public void youtubePlayerInitilaze() {

        player.initialize(YouTubeHelper.ApiKey, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean b) {


                // Takes the saved offset at this point, so a value written by onSaveInstanceState
                // before a restart is honoured.
                sonVideoKaldigiZaman = settings.getInt("dene", 0);
                // cueVideo loads the video at the offset in milliseconds without starting
                // playback.
                youTubePlayer.cueVideo(oynayanVideo, sonVideoKaldigiZaman);
                yp = youTubePlayer;
                // Saving the id here lets a later launch with no "videoId" extra return to this
                // video.
                setLastVideo(oynayanVideo);
                Log.d(TAG, "onInitializationSuccess: ");
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                yp.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onLoaded(String s) {

                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoEnded() {

                        // Moves to the head of the up-next list with position 0; when that list is
                        // empty, get(0) throws and the catch branch keeps this video in the
                        // player.
                        try {
                            Intent intent = new Intent(getApplicationContext(), activity_watch.class);
                            intent.putExtra("videoId", izlenecekvideolar.get(0).getId());
                            settings.edit().putInt("dene", 0).commit();

                            startActivity(intent);
                            finish();
                        } catch (Exception exception) {
                            yp.play();
                            yp.pause();
                        }
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {

                    }
                });

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Log.d(TAG, "onInitializationFailure: ");

            }
        });


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        try {
            // yp is still null if the player never initialized; the call then throws and nothing
            // is saved.
            settings.edit().putInt("dene", yp.getCurrentTimeMillis()).commit();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Copies the stored offset into the field; the player reads "dene" itself when it
        // initializes.
        sonVideoKaldigiZaman = settings.getInt("dene", 0); //Video son kaldığı zamandan devam etsin.
        Log.d(TAG, "onRestoreInstanceState: ");

    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity_watch.this);
        builder.setCancelable(false);
        builder.setMessage("Çıkış yapmak istiyor musunuz?");
        builder.setPositiveButton("EVET", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { //evet seçerse çalışır
                try {
                    // Stores the current position so the next start resumes there; with no player,
                    // 0 is stored instead.
                    settings.edit().putInt("dene", yp.getCurrentTimeMillis()).commit();
                } catch (Exception exception) {
                    settings.edit().putInt("dene", 0).commit();
                }
                finish();
            }
        });

        builder.setNegativeButton("HAYIR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { //hayır seçerse çalışır
                dialog.cancel();
                return;
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();


    }

    private void fillPlayingVideo() {

        // Asks for the snippet part of the current video and shows its title when the response
        // arrives; errors are ignored, so the title stays unchanged.
        final RequestQueue queue = YouTubeHelper.kuyruk(this);

        // Example: current id abc gives ApiUrl + "videos?part=snippet&id=abc&key=" followed by the
        // API key.
        String url = String.format(YouTubeHelper.ApiUrl + "videos?part=%1$s&id=%2$s&key=%3$s", "snippet", oynayanVideo, YouTubeHelper.ApiKey);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        oynayanvideomodel = new YouTubeVideo(response);

                        title.setText(oynayanvideomodel.getTitle());

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        queue.add(stringRequest);

    }

    /**
     * Cached videos are added while the loop runs, and fetched ones only when their responses
     * arrive, so the shown order can differ from the Firebase order.
     */
    private void fillListView(LinkedList<String> siradakivideolarlist) {//Sıradakiler listesine eleman ekliyor.

        final RequestQueue queue = YouTubeHelper.kuyruk(this);
        final DatabaseHelper dh = new DatabaseHelper(getBaseContext());//database helper tanımlama

        for (final String d : siradakivideolarlist
        ) {
            // A record with a null id means the video is not in the local database yet.
            final YouTubeVideo temp = dh.getYouTubeVideo(d);
            if (temp.getId() == null) {//databasede yoksa internetten çekilir.

                String url = String.format(YouTubeHelper.ApiUrl + "videos?part=%1$s&id=%2$s&key=%3$s", "snippet", d, YouTubeHelper.ApiKey);

                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                YouTubeVideo videok = new YouTubeVideo(response);

                                // A response that parses to no id is dropped without caching or
                                // listing.
                                if (videok.getId() == null)
                                    return;

                                // Caching the video means a later visit builds this row without a
                                // network request.
                                dh.addYouTubeVideo(videok);
                                izlenecekvideolar.add(videok);
                                // A new adapter is set after every addition so the list shows each
                                // video as soon as it is known.
                                listViewAdapter = new izlenecekadapter(activity_watch.this, izlenecekvideolar);
                                izleneceklistview.setAdapter(listViewAdapter);


                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                queue.add(stringRequest);

            } else {
                izlenecekvideolar.add(temp);
                listViewAdapter = new izlenecekadapter(activity_watch.this, izlenecekvideolar);
                izleneceklistview.setAdapter(listViewAdapter);
            }
        }

    }

    private String getLastVideo() {//En son izlenen videonun otomatik donmesini sagliyor.

        // Defaults to the intro video when no video has been saved yet.
        return settings.getString("lastVideo", tanitimVideo);
    }

    private void setLastVideo(String video) {

        settings.edit().putString("lastVideo", video).commit();
    }

    private void runIfFirst() {
        // The flag defaults to true and is cleared before the user record is written, so the
        // record is written only on the first run for this preference file.
        if (settings.getBoolean("my_first_time", true)) {
            Log.d("Comments", "First time");
            settings.edit().putBoolean("my_first_time", false).commit();
            user user1 = new user(androidId);
            // Stores the user under its Android id, the same key used to read the video queue.
            databaseReferenceUsers.child(androidId).setValue(user1);

        }

    }

    private void setContent() { //tam ekran modu aktif etme
        // These window calls exist only from Android 8.1, so older versions rely on the window
        // flags set at the end of this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);

        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Wider than tall counts as landscape: the status bar is hidden and the landscape layout
        // is used.
        if (display.getHeight() < display.getWidth()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }

            setContentView(R.layout.activity_watch_landscape);


        } else {
            setContentView(R.layout.activity_watch);
        }

        // Lets the player show over the lock screen, turn the screen on and keep it on while this
        // activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    }
}
