/*
 * Lists the saved YouTubeVideo items with a delete button on each row, using the caller's
 * LinkedList as the data behind getCount, getItem and getItemId. A press calls videoSil, which
 * removes the video both from the Firebase Realtime Database under this device's id and from the
 * local SQLite table through DatabaseHelper. The entry is then taken out of the shared list and
 * the ListView is refreshed. The list shrinks whether or not either remote or local removal
 * finished.
 */
package com.norvitor.yourchild.adapter;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.yourchild.R;
import com.norvitor.yourchild.database.DatabaseHelper;
import com.norvitor.yourchild.model.YouTubeVideo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class videosiladapter extends ArrayAdapter<YouTubeVideo> {
    private final Context context;
    private LayoutInflater inflater;
    private final LinkedList<YouTubeVideo> izlenecekler;
    private ViewHolder holder;

    public videosiladapter(Context context,LinkedList<YouTubeVideo> izlenecekler) {
        // The 0 resource id is never inflated; getView loads video_sil_layout.
        super(context,0);
        this.context = context;
        this.izlenecekler= izlenecekler;
        this.inflater = LayoutInflater.from(context);

    }
    @Override
    public int getCount() {
        return izlenecekler.size();
    }

    @Override
    public YouTubeVideo getItem(int position) {
        return izlenecekler.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Derived from the element's hashCode, widened to long.
        return izlenecekler.get(i).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A recycled row already carries the ViewHolder set as its tag here.
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.video_sil_layout, null);

            this.holder = new ViewHolder();
            this.holder.thumbnailImage = rowView.findViewById(R.id.thumbnail);
            this.holder.titleLabel = rowView.findViewById(R.id.izlenecektitle);
            this.holder.channelLabel = rowView.findViewById(R.id.izlenecekchannel);

           rowView.setTag(holder);

        } else {
            this.holder = (ViewHolder) rowView.getTag();
        }

        final YouTubeVideo izlenecekvideo = izlenecekler.get(position);

        // The delete button is found on every call and gets a fresh listener, so a recycled row
        // deletes the video it currently shows.
        ImageButton btn_delvideo = rowView.findViewById(R.id.deletevideo);

        btn_delvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //sil
                videoSil(izlenecekvideo.getId());

                // Any exception from building or showing the toast is caught, so the row removal
                // below still runs.
                try {
                    Toast.makeText(context.getApplicationContext(), "silinen video:" + izlenecekvideo.getTitle(), Toast.LENGTH_LONG).show();
                }catch (Exception ex){
                }
                //arayüzden çıkar
                izlenecekler.remove(position);
                // Because the adapter counts this same list, notifying now redraws without the
                // deleted row.
                notifyDataSetChanged();
            }
        });

            if(izlenecekvideo!=null) {

                Picasso.with(context).load(izlenecekvideo.getThumbnail()).into(holder.thumbnailImage);
                holder.titleLabel.setText(izlenecekvideo.getTitle());
                holder.channelLabel.setText(izlenecekvideo.getChannel());

        }

        return rowView;
    }

    private static class ViewHolder {
        ImageView thumbnailImage;
        TextView titleLabel;
        TextView channelLabel;

    }

    /**
     * Removes one video in two places: the Firebase node video/<ANDROID_ID>/<videoid> and every
     * SQLite row with that id. removeValue on Firebase is asynchronous, so this method returns
     * before the server confirms the removal.
     */
    private void videoSil(String videoid){
        //sabit android id
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        //sunucudan silme
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("video");
        myRef.child(id).child(videoid).removeValue();

        //sqlden silme
        DatabaseHelper dbHelper=new DatabaseHelper(getContext());
        dbHelper.deleteYouTubeVideo(videoid);

    }
}
