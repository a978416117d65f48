/*
 * Robolectric tests for activity_watch, the child's playback screen. Each test queues ids in
 * Firebase with video.videoEkle, starts the activity with or without a "videoId" extra, and then
 * checks what the player view plays, the rows of the queue list and the toast. Several tests check
 * how a position saved in the "MyPrefsFile" preferences carries over through a restart, the back
 * dialog, landscape and the parent button. Playback time is driven by the main looper's clock
 * through oynat.
 */
package com.norvitor.yourchild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.norvitor.yourchild.database.DatabaseHelper;
import com.norvitor.yourchild.model.YouTubeVideo;
import com.norvitor.yourchild.model.user;
import com.norvitor.yourchild.model.video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class activity_watchTest {
    /**
     * The video the activity plays when nothing is queued, as the empty-queue test checks.
     */
    private static final String TANITIM = "uD1jCjNNYZE";
    private Context context;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        Ortam.hazirla();
        context = RuntimeEnvironment.getApplication();
        // The same preferences file the activity uses. The "dene" key holds the saved playback
        // position in milliseconds.
        settings = context.getSharedPreferences("MyPrefsFile", 0);
    }

    private void kuyruk(String... videoIds) {
        for (String videoId : videoIds)
            video.videoEkle(videoId, context);
    }

    private ActivityController<activity_watch> baslat(String videoId) {
        Intent intent = new Intent(context, activity_watch.class);
        // A null id starts the screen as the launcher would. An id starts it as a row tap or the
        // end of a video does.
        if (videoId != null)
            intent.putExtra("videoId", videoId);
        ActivityController<activity_watch> controller = Robolectric.buildActivity(activity_watch.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static YouTubePlayerView oynatici(activity_watch activity) {
        return activity.findViewById(R.id.youtubeView);
    }

    private static ListView liste(activity_watch activity) {
        return activity.findViewById(R.id.izlenecekVideolar);
    }

    private static int satirSayisi(activity_watch activity) {
        // Before any list has been filled the adapter is null, which counts as zero rows.
        return liste(activity).getAdapter() == null ? 0 : liste(activity).getAdapter().getCount();
    }

    private static String satirYazisi(activity_watch activity, int satir, int id) {
        View row = liste(activity).getAdapter().getView(satir, null, liste(activity));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void oynat(activity_watch activity, long millis) {
        // The position advances only with the looper clock. Playing, idling for millis, then
        // pausing leaves about millis played.
        oynatici(activity).play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        oynatici(activity).pause();
    }

    @Test
    public void startPlaysTheQueueHeadAndListsTheRest() {
        kuyruk("srAlfabe001", "msUcAyi0002", "blMiknatis3");
        activity_watch activity = baslat(null).get();

        // Starting the screen is expected to register the device under user with its ANDROID_ID.
        assertEquals(Ortam.ANDROID_ID, Ortam.oku("user").getValue(user.class).getPhoneid());
        // The last watched video defaults to the intro, which is not queued, so the head plays.
        assertEquals("blMiknatis3", oynatici(activity).getVideoId());
        assertEquals(0, oynatici(activity).getCurrentTimeMillis());
        final TextView title = activity.findViewById(R.id.videoAciklama);
        Ortam.bekle(() -> "Mıknatıs ile Oyunlar".equals(title.getText().toString()));
        Ortam.bekle(() -> satirSayisi(activity) == 2);
        String ilk = satirYazisi(activity, 0, R.id.izlenecektitle);
        // The two remaining rows may arrive in either order, so the test accepts both. It then
        // checks that the first row's channel matches its title.
        assertTrue(ilk.equals("Üç Ayı Masalı") || ilk.equals("Alfabe Şarkısı"));
        assertNotEquals(ilk, satirYazisi(activity, 1, R.id.izlenecektitle));
        assertEquals(ilk.equals("Üç Ayı Masalı") ? "Masal Dünyası" : "Şarkı Kutusu",
                satirYazisi(activity, 0, R.id.izlenecekchannel));
    }

    @Test
    public void emptyQueuePlaysTheIntroAndShowsTheSnackbar() {
        activity_watch activity = baslat(null).get();

        assertEquals(TANITIM, oynatici(activity).getVideoId());
        // The Snackbar stub shows its text as a Toast, so ShadowToast can read it.
        assertEquals(context.getString(R.string.snackbar), ShadowToast.getTextOfLatestToast());
        assertEquals(0, satirSayisi(activity));
    }

    @Test
    public void cachedVideoIsListedWithoutACall() {
        YouTubeVideo onbellek = new YouTubeVideo();
        onbellek.setId("srKedi00003");
        onbellek.setTitle("Önbellekteki başlık");
        onbellek.setChannel("Önbellekteki kanal");
        new DatabaseHelper(context).addYouTubeVideo(onbellek);
        kuyruk("blGezegen04", "srKedi00003");

        activity_watch activity = baslat(null).get();

        // No wait is needed: the single row comes from the local cache and is filled on the first
        // idle.
        assertEquals(1, satirSayisi(activity));
        assertEquals("Önbellekteki başlık", satirYazisi(activity, 0, R.id.izlenecektitle));
    }

    @Test
    public void tappingARowRestartsOnThatVideoAtZero() {
        kuyruk("blGezegen04", "srKedi00003");
        activity_watch activity = baslat(null).get();
        Ortam.bekle(() -> satirSayisi(activity) == 1);
        // A nonzero saved position is set before the tap, so the check at the end proves a tapped
        // video starts at 0 rather than resuming.
        settings.edit().putInt("dene", 5000).commit();

        // Tapping row 0 is expected to start a new activity_watch carrying that row's id and to
        // finish this one.
        liste(activity).performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("srKedi00003", next.getStringExtra("videoId"));
        assertTrue(activity.isFinishing());
        activity_watch restarted = Robolectric.buildActivity(activity_watch.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("srKedi00003", oynatici(restarted).getVideoId());
        assertEquals(0, oynatici(restarted).getCurrentTimeMillis());
    }

    @Test
    public void endedVideoMovesToTheNextListedOne() {
        kuyruk("blGezegen04");
        activity_watch last = baslat(null).get();
        // Only one video is queued and it is playing, so the list is empty. Ending it must start
        // nothing and keep the screen open.
        oynatici(last).endVideo();
        assertNull(shadowOf(last).getNextStartedActivity());
        assertFalse(last.isFinishing());

        kuyruk("srKedi00003");
        activity_watch activity = baslat("blGezegen04").get();
        Ortam.bekle(() -> satirSayisi(activity) == 1);
        // With srKedi00003 listed, the end of playback starts it and closes this screen.
        oynatici(activity).endVideo();

        assertEquals("srKedi00003", shadowOf(activity).getNextStartedActivity().getStringExtra("videoId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void positionAndLastVideoSurviveARestart() {
        kuyruk("blGezegen04", "srKedi00003");
        ActivityController<activity_watch> controller = baslat("srKedi00003");
        oynat(controller.get(), 4000);
        // At least the 4000 ms played; the shared clock can move a few more.
        int konum = oynatici(controller.get()).getCurrentTimeMillis();
        assertTrue(konum >= 4000);
        // The full teardown ends this activity. The next launch with no extra must still come back
        // to srKedi00003 at konum, so both survive the activity.
        controller.pause().saveInstanceState(new Bundle()).stop().destroy();

        activity_watch activity = baslat(null).get();

        assertEquals("srKedi00003", oynatici(activity).getVideoId());
        assertEquals(konum, oynatici(activity).getCurrentTimeMillis());
    }

    @Test
    public void backAsksBeforeClosing() {
        activity_watch activity = baslat(null).get();

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Çıkış yapmak istiyor musunuz?", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog. The screen stays and playback can continue.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        oynat(activity, 2500);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Confirming exit stores the exact position played, 2500 ms, under "dene".
        assertEquals(2500, settings.getInt("dene", 0));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeIsFullScreen() {
        activity_watch activity = baslat(null).get();

        LinearLayout root = (LinearLayout) oynatici(activity).getParent();
        assertEquals(LinearLayout.HORIZONTAL, root.getOrientation());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void parentButtonOpensTheParentArea() {
        activity_watch activity = baslat(null).get();

        // The parent button is expected to open ParentLoginActivity and close the watch screen.
        activity.findViewById(R.id.btnGit).performClick();

        assertEquals(ParentLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
