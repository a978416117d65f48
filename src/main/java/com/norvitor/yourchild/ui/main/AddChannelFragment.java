/*
 * Lets the user search YouTube for channels by name and shows the matches in a list. Pressing the
 * keyboard's search action opens a loading dialog and calls fillListView, which queues a channel
 * search on the shared request queue. On success the response is parsed into YouTubeChannels and
 * set on the list through a new kanalaraadapter. The dialog is dismissed on either success or
 * error. The pd field links the listener and the callbacks: each callback dismisses whichever
 * dialog pd holds when it runs.
 */
package com.norvitor.yourchild.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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
import com.norvitor.yourchild.adapter.kanalaraadapter;
import com.norvitor.yourchild.model.YouTubeChannel;
import com.norvitor.yourchild.model.YouTubeChannels;

import java.util.LinkedList;

public class AddChannelFragment extends Fragment {

    public ListView lv;
    Context context;
    ProgressDialog pd;
    private EditText searchInput;
    LinkedList<YouTubeChannel> searchResult;
    ListView izleneceklistview;
    kanalaraadapter arananlarAdapter;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_channel_tolist, container, false);
        // Kept for the search callbacks, which can arrive after the fragment is detached.
        setContext(getActivity());

        lv = view.findViewById(R.id.Listview_addvideo);
        searchInput = view.findViewById(R.id.searchText);
        searchResult = new LinkedList<>();
        // This is the same view as lv; search results are set through this field.
        izleneceklistview = view.findViewById(R.id.Listview_addvideo);

        searchInput.setOnEditorActionListener(
                new EditText.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(
                            TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            pd = new ProgressDialog(getActivity());
                            pd.show();
                            // The layout is set after show() because the dialog installs its own
                            // layout when first shown, which would replace one set earlier.
                            pd.setContentView(R.layout.loading);
                            pd.getWindow().setBackgroundDrawableResource(R.color.gray);
                            fillListView(v.getText().toString());
                        }

                        // Returning false leaves the event unconsumed, so the default handling for
                        // the action still runs.
                        return false;
                    }
                });

        return view;

    }


    public void setContext(Context context) {
        this.context = context;
    }

    private void fillListView(final String query) {
        // Example: the query kids songs is encoded to kids%20songs, giving
        // q=kids%20songs&type=channel with strict safe search and at most 25 results.
        String url = YouTubeHelper.ApiUrl + "search?" +
                "part=snippet&safeSearch=strict&maxResults=25&q=" + Uri.encode(query) + "&type=channel&key=" + YouTubeHelper.ApiKey;
        RequestQueue requestQueue = YouTubeHelper.kuyruk(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // YouTubeChannels tries 50 indexes, so all 25 requested results can be kept; each
                // search replaces the list and adapter instead of adding to them.
                YouTubeChannels channels = new YouTubeChannels(response);
                searchResult = channels.getDon();
                arananlarAdapter = new kanalaraadapter(context, searchResult);
                izleneceklistview.setAdapter(arananlarAdapter);
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog; the list keeps its previous adapter.
                pd.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

}
