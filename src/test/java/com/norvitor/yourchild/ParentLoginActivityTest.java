/*
 * Robolectric tests that drive ParentLoginActivity end to end. They cover entry with and without a
 * phone lock, tab switching, video and channel search against the Data API server that Ortam
 * points YouTubeHelper.ApiUrl at, and adding to and deleting from the Firebase "video" and "kanal"
 * trees under the device id. The helpers share one pattern: act on a view, then idle the main
 * looper or wait with Ortam.bekle so that commits and answers from other threads land. Every test
 * starts from the empty Firebase tree that Ortam.hazirla leaves.
 */
package com.norvitor.yourchild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ListAdapter;

import com.google.firebase.database.DataSnapshot;
import com.norvitor.yourchild.database.DatabaseHelper;
import com.norvitor.yourchild.model.YouTubeVideo;
import com.norvitor.yourchild.model.kanal;
import com.norvitor.yourchild.model.video;
import com.norvitor.yourchild.ui.main.AddChannelFragment;
import com.norvitor.yourchild.ui.main.AddVideoFragment;
import com.norvitor.yourchild.ui.main.DeleteVideoFromListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ParentLoginActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test sees empty user, video and kanal roots and the
        // local Data API address.
        Ortam.hazirla();
        context = RuntimeEnvironment.getApplication();
    }

    private static ParentLoginActivity ac() {
        // setup() takes the activity through create, start and resume. The fragment transaction is
        // only committed, not run, so the idle below is what puts the first tab in place.
        ParentLoginActivity activity = Robolectric.buildActivity(ParentLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void sekme(Activity activity, int buton) {
        // The click reaches sekmeSec through android:onClick. The replace it commits runs only
        // when the looper is idled.
        activity.findViewById(buton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object sekmedeki(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.sekme);
    }

    private static ListAdapter ara(Activity activity, String sorgu) {
        EditText searchText = activity.findViewById(R.id.searchText);
        searchText.setText(sorgu);
        // Sends the search action as the keyboard would. The list's adapter is set only once the
        // answer comes back, so the wait below polls for it instead of a single idle.
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView liste = activity.findViewById(R.id.Listview_addvideo);
        Ortam.bekle(() -> liste.getAdapter() != null);
        // By the time results are shown, the fragment's loading dialog is expected to be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return liste.getAdapter();
    }

    private static void satirButonu(Activity activity, int listeId, int satir, int butonId) {
        ListView liste = activity.findViewById(listeId);
        // A null convertView makes the adapter build a fresh row for item satir. Clicking its
        // button acts on that item even though the row is not attached to the list.
        liste.getAdapter().getView(satir, null, liste).findViewById(butonId).performClick();
    }

    private static List<String> kuyruktakiler() {
        List<String> ids = new ArrayList<>();
        // Ortam.oku reads video/ANDROID_ID, so this gives the queued ids for this device only, in
        // Firebase's child order.
        for (DataSnapshot child : Ortam.oku("video").getChildren())
            ids.add(child.getValue(video.class).getVideoid());
        return ids;
    }

    @Test
    public void withoutALockTheAreaOpensAndSwitchesTabs() {
        ParentLoginActivity activity = ac();
        // Robolectric's keyguard reports no lock by default, so no confirmation intent is made and
        // girisYap runs straight from onCreate.
        assertTrue(sekmedeki(activity) instanceof AddVideoFragment);

        sekme(activity, R.id.btnKanalEkle);
        assertTrue(sekmedeki(activity) instanceof AddChannelFragment);
        sekme(activity, R.id.btnVideoSil);
        assertTrue(sekmedeki(activity) instanceof DeleteVideoFromListFragment);
        // An empty saved list closes the loading dialog too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        sekme(activity, R.id.btnVideoEkle);
        assertTrue(sekmedeki(activity) instanceof AddVideoFragment);
    }

    @Test
    public void withALockTheAreaOpensOnlyOnConfirmation() {
        // A secure device makes the keyguard return a confirmation intent, so onCreate starts it
        // for result instead of setting the layout.
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);

        ParentLoginActivity cancelled = ac();
        ShadowActivity.IntentForResult confirm = shadowOf(cancelled).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.intent.getAction());
        assertNull(sekmedeki(cancelled));
        // receiveResult delivers the cancel to onActivityResult under KILIT_ONAYI. That path calls
        // finish() and never sets the layout, so no tab exists.
        shadowOf(cancelled).receiveResult(confirm.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(sekmedeki(cancelled));

        ParentLoginActivity confirmed = ac();
        confirm = shadowOf(confirmed).getNextStartedActivityForResult();
        shadowOf(confirmed).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        // After RESULT_OK, girisYap commits the first tab, and it only runs on this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirmed.isFinishing());
        assertTrue(sekmedeki(confirmed) instanceof AddVideoFragment);
    }

    @Test
    public void videoSearchListsResultsAndAddQueuesOne() {
        ParentLoginActivity activity = ac();

        ListAdapter sonuc = ara(activity, "KEDİ");
        // The test expects the local server to answer this query with two videos. Adding the first
        // removes its row (2 becomes 1) and writes video/ANDROID_ID/<id>.
        assertEquals(2, sonuc.getCount());
        YouTubeVideo eklenen = (YouTubeVideo) sonuc.getItem(0);
        satirButonu(activity, R.id.Listview_addvideo, 0, R.id.addvideo);

        assertEquals(eklenen.getId(), Ortam.oku("video", eklenen.getId()).getValue(video.class).getVideoid());
        assertEquals(1, sonuc.getCount());
        assertEquals("eklenen video:" + eklenen.getTitle(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelSearchListsResultsAndAddQueuesItsVideos() {
        ParentLoginActivity activity = ac();
        sekme(activity, R.id.btnKanalEkle);

        ListAdapter sonuc = ara(activity, "masal");
        assertEquals(1, sonuc.getCount());
        satirButonu(activity, R.id.Listview_addvideo, 0, R.id.addvideo);

        // Adding a channel writes its node under kanal and drops the row at once. The channel's
        // videos are queued later, after more Data API calls.
        String kanalId = "UCmasalDunyasi0000000001";
        assertEquals(kanalId, Ortam.oku("kanal", kanalId).getValue(kanal.class).getKanalid());
        assertEquals(0, sonuc.getCount());
        Ortam.bekle(() -> kuyruktakiler().size() == 4);
        assertTrue(kuyruktakiler().containsAll(List.of("msKirmizi01", "msUcAyi0002", "msKedi00003", "msTavsan004")));
        // Read as a Map to reach the video node's kanal field, which ties each queued video to the
        // channel it came from.
        assertEquals(kanalId, Ortam.oku("video", "msKirmizi01").getValue(Map.class).get("kanal"));
    }

    @Test
    public void deleteListShowsSavedVideosAndDeleteRemovesOne() {
        // Only id and title are cached locally. The test expects the delete list to take this
        // entry from the cache instead of the Data API.
        YouTubeVideo onbellek = new YouTubeVideo();
        onbellek.setId("msKedi00003");
        onbellek.setTitle("Önbellekteki başlık");
        DatabaseHelper db = new DatabaseHelper(context);
        db.addYouTubeVideo(onbellek);
        for (String videoId : new String[]{"msKedi00003", "srRenkler02", "zzSilinmis1"})
            video.videoEkle(videoId, context);
        ParentLoginActivity activity = ac();

        sekme(activity, R.id.btnVideoSil);
        ListView liste = activity.findViewById(R.id.Listview_deletevideo);
        // Three ids are queued but two rows are expected. zzSilinmis1 is expected to leave both
        // the list and the Firebase queue.
        Ortam.bekle(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 2);
        Ortam.bekle(() -> !kuyruktakiler().contains("zzSilinmis1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The cached video is listed first, at once; the other arrives from the Data API.
        assertEquals("Önbellekteki başlık", ((YouTubeVideo) liste.getAdapter().getItem(0)).getTitle());
        assertEquals("Renkler Şarkısı", ((YouTubeVideo) liste.getAdapter().getItem(1)).getTitle());

        // Deleting row 0 must remove the id from the Firebase queue and from the local cache, drop
        // the row and show a toast with the title.
        satirButonu(activity, R.id.Listview_deletevideo, 0, R.id.deletevideo);

        assertEquals(List.of("srRenkler02"), kuyruktakiler());
        // The cache lookup is expected to return an object with a null id for a missing entry, not
        // null itself.
        assertNull(db.getYouTubeVideo("msKedi00003").getId());
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("silinen video:Önbellekteki başlık", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheDeleteListBeforeTheAnswersArriveKeepsTheirWork() {
        for (String videoId : new String[]{"srRenkler02", "zzSilinmis1"})
            video.videoEkle(videoId, context);
        final ParentLoginActivity activity = ac();
        activity.findViewById(R.id.btnVideoSil).performClick();
        // Runs the replace now, so the delete fragment starts its loads while their callbacks are
        // still queued on the main looper.
        activity.getFragmentManager().executePendingTransactions();

        // Posted after the saved list's callback, so the tab is left before the Data API answers.
        new Handler(Looper.getMainLooper()).post(() -> {
            activity.findViewById(R.id.btnVideoEkle).performClick();
            activity.getFragmentManager().executePendingTransactions();
        });
        // Even with the delete tab already replaced, the missing video must still be taken out of
        // the queue and the other one kept.
        Ortam.bekle(() -> !kuyruktakiler().contains("zzSilinmis1"));
        assertEquals(List.of("srRenkler02"), kuyruktakiler());
    }
}
