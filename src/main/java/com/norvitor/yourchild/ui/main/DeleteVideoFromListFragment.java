/*
 * Shows the videos saved for this device so they can be removed from the list. onCreateView opens
 * a loading dialog and starts fillArrayList, which reads the ids stored at video/<ANDROID_ID> in
 * Firebase into tumVideolar and then calls fillListView. fillListView resolves each id from the
 * local DatabaseHelper cache or, failing that, from the YouTube videos endpoint. Each video it
 * finds is appended to searchResult, and the videosiladapter is rebuilt each time. Ids that
 * YouTube no longer returns are removed from Firebase instead of being shown.
 */
package com.norvitor.yourchild.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvitor.yourchild.R;
import com.norvitor.yourchild.YouTubeHelper;
import com.norvitor.yourchild.adapter.videosiladapter;
import com.norvitor.yourchild.database.DatabaseHelper;
import com.norvitor.yourchild.model.YouTubeVideo;
import com.norvitor.yourchild.model.video;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.LinkedList;

public class DeleteVideoFromListFragment extends Fragment {

    Context context;
    ProgressDialog pd;
    private EditText searchInput;
    /**
     * Videos shown in the list, in the order they are resolved: cached ones in id order, fetched
     * ones as their responses arrive.
     */
    LinkedList<YouTubeVideo> searchResult;
    /**
     * Video ids read from Firebase; fillListView walks this list by index.
     */
    LinkedList<String> tumVideolar;
    ListView izleneceklistview;
    videosiladapter arananlarAdapter;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept for the callbacks, which can arrive after the fragment is detached.
        setContext(getActivity());
        // The dialog is dismissed once the saved list has been read from Firebase, or the read is
        // cancelled.
        pd = new ProgressDialog(getActivity());
        pd.show();
        pd.setContentView(R.layout.loading);
        pd.getWindow().setBackgroundDrawableResource(R.color.gray);

        View view = inflater.inflate(R.layout.fragment_delete_video_fromlist, container, false);
        searchInput = view.findViewById(R.id.deleteText);
        searchResult = new LinkedList<>();
        izleneceklistview = view.findViewById(R.id.Listview_deletevideo);
        tumVideolar = new LinkedList<String>();
        fillArrayList();
        // Here the Firebase read has normally not answered yet, so tumVideolar is empty and this
        // call adds nothing; the read's callback calls fillListView again once the ids are in.
        fillListView();
        return view;

    }


    public void setContext(Context context) {
        this.context = context;
    }

    private void fillArrayList() {
        String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance().getReference("video").child(androidId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each child is one video record keyed by its id; getValue maps it onto the video
                // class through its no-argument constructor.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    video videoModel = postSnapshot.getValue(video.class);
                    tumVideolar.add(videoModel.getVideoid());
                }
                fillListView();
                // The dialog closes once the requests are queued, so uncached videos can appear in
                // the list after it has closed.
                pd.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                pd.dismiss();
            }
        });
    }


    private void fillListView() {
        final DatabaseHelper db = new DatabaseHelper(context);
        for (int i = 0; i < tumVideolar.size(); i++) {
            YouTubeVideo youTubeVideo = db.getYouTubeVideo(tumVideolar.get(i));
            // not cached locally: fetch it from YouTube, drop it from the list if it no longer exists
            if (youTubeVideo.getId() == null) {
                // Example: id abc123 gives ApiUrl followed by videos?part=snippet&id=abc123&key=
                // and the key.
                String url = String.format(
                        YouTubeHelper.ApiUrl + "videos?part=%1$s&id=%2$s&key=%3$s",
                        "snippet",
                        tumVideolar.get(i),
                        YouTubeHelper.ApiKey
                );
                // The index is captured for the callback, which reads the id from tumVideolar when
                // the response arrives.
                final int index = i;
                RequestQueue requestQueue = YouTubeHelper.kuyruk(context);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        YouTubeVideo youTubeVideo = new YouTubeVideo(response);
                        // A null id here deletes the record at video/<ANDROID_ID>/<id>, so the
                        // next read of the saved list no longer includes it.
                        if (youTubeVideo.getId() == null) {
                            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            FirebaseDatabase.getInstance().getReference("video").child(androidId).child(tumVideolar.get(index)).removeValue();
                        } else {
                            searchResult.add(youTubeVideo);
                        }
                        // The adapter is rebuilt after every response, found or not, so the list
                        // grows one video at a time.
                        arananlarAdapter = new videosiladapter(context, searchResult);
                        izleneceklistview.setAdapter(arananlarAdapter);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                requestQueue.add(stringRequest);
            } else {
                searchResult.add(youTubeVideo);
                arananlarAdapter = new videosiladapter(context, searchResult);
                izleneceklistview.setAdapter(arananlarAdapter);
                // Dismissing here closes the dialog as soon as a cached video is listed; the later
                // dismiss in the Firebase callback then finds it already closed.
                pd.dismiss();
            }

        }


    }
}
