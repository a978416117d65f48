/*
 * Feeds a ListView with read-only rows for a LinkedList of YouTubeVideo items, each showing a
 * thumbnail, title and channel. The adapter reads the caller's list directly instead of
 * ArrayAdapter's internal one, so getCount, getItem and getItemId all answer from it. getView
 * builds or reuses a row, then fills it from the item at that position.
 */
package com.norvitor.yourchild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitor.yourchild.R;
import com.norvitor.yourchild.model.YouTubeVideo;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class izlenecekadapter extends ArrayAdapter<YouTubeVideo> {
    private final Context context;
    private LayoutInflater inflater;
    private final LinkedList<YouTubeVideo> izlenecekler;
    private ViewHolder holder;

    public izlenecekadapter(Context context,LinkedList<YouTubeVideo> izlenecekler) {
        // Resource id 0 is never used, since getView inflates its own layout.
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
        // The id is the item's hashCode widened to long, so it follows the object rather than its
        // position.
        return izlenecekler.get(i).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A null convertView means there is no row to reuse; a reused row carries its ViewHolder
        // in its tag, which skips the findViewById lookups.
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.izlenecek_video_layout, null);

            this.holder = new ViewHolder();
            this.holder.thumbnailImage = rowView.findViewById(R.id.thumbnail);
            this.holder.titleLabel = rowView.findViewById(R.id.izlenecektitle);
            this.holder.channelLabel = rowView.findViewById(R.id.izlenecekchannel);

           rowView.setTag(holder);
        } else {
            this.holder = (ViewHolder) rowView.getTag();
        }

            YouTubeVideo izlenecekvideo = izlenecekler.get(position);

            // For a null element the row keeps whatever a previous item left in it.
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
}
