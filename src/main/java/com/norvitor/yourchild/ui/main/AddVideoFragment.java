/*
 * Lets the user search YouTube for videos and shows the matches in a list. The keyboard's search
 * action opens a loading dialog and calls fillListView, which queues a video search. The response
 * is logged, parsed into YouTubeVideos and set on the list through a new videoaraadapter. The
 * dialog is closed on success or error. The pd field is set by the listener and read by the
 * callbacks, so each callback closes the dialog pd holds at that moment.
 */
package com.norvitor.yourchild.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvitor.yourchild.R;
import com.norvitor.yourchild.YouTubeHelper;
import com.norvitor.yourchild.adapter.videoaraadapter;
import com.norvitor.yourchild.model.YouTubeVideo;
import com.norvitor.yourchild.model.YouTubeVideos;

import java.util.LinkedList;

public class AddVideoFragment extends Fragment {

    public ListView lv;
    Context context;
    ProgressDialog pd;
    private EditText searchInput;
    LinkedList<YouTubeVideo> searchResult;
    ListView izleneceklistview;
    videoaraadapter arananlarAdapter;
    /**
     * Tag for the debug logs of the typed text, the query and the full response.
     */
    final String TAG = "deneme";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_video_tolist, container, false);
        // Kept for the search callbacks, which can arrive after the fragment is detached.
        setContext(getActivity());

        lv = view.findViewById(R.id.Listview_addvideo);
        searchInput = view.findViewById(R.id.searchText);
        searchResult = new LinkedList<>();
        Log.d(TAG, "onCreateView: ");
        // Same view as lv; search results are set through this field.
        izleneceklistview = view.findViewById(R.id.Listview_addvideo);

        searchInput.setOnEditorActionListener(
                new EditText.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(
                            TextView v, int actionId, KeyEvent event) {
                        // Logged for every editor action, not only the search action.
                        Log.d(TAG, v.getText().toString());
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            pd = new ProgressDialog(getActivity());
                            pd.show();
                            // The layout follows show() because the dialog installs its own layout
                            // when first shown, replacing any layout set before.
                            pd.setContentView(R.layout.loading);
                            pd.getWindow().setBackgroundDrawableResource(R.color.gray);
                            fillListView(v.getText().toString());
                        }

                        // False leaves the event unconsumed, so the default handling still runs.
                        return false;
                    }
                });

        return view;

    }


    public void setContext(Context context) {
        this.context = context;
    }

    private void fillListView(final String query) {
        // Example: the query cat videos becomes q=cat%20videos&type=video, with strict safe search
        // and at most 49 results, which matches the 49 indexes YouTubeVideos tries.
        String url = YouTubeHelper.ApiUrl + "search?" +
                "part=snippet&safeSearch=strict&maxResults=49&q=" + Uri.encode(query) + "&type=video&key=" + YouTubeHelper.ApiKey;
        Log.d(TAG, query);
        RequestQueue requestQueue = YouTubeHelper.kuyruk(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                YouTubeVideos videos = new YouTubeVideos(response);
                // Each search replaces the list and adapter rather than adding to them.
                searchResult = videos.getDon();
                arananlarAdapter = new videoaraadapter(context, searchResult);
                izleneceklistview.setAdapter(arananlarAdapter);
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list keeps its previous adapter.
                pd.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

}
