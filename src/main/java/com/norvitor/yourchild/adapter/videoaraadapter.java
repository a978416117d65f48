/*
 * Shows YouTubeVideo search results as rows with a thumbnail, title, channel and an add button,
 * reading counts and items straight from the caller's LinkedList. Pressing the button hands the
 * video id and context to video.videoEkle, takes the entry out of that list, redraws the ListView
 * and shows a toast naming the title. Added videos vanish from the results this way.
 */
package com.norvitor.yourchild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.yourchild.R;
import com.norvitor.yourchild.model.YouTubeVideo;
import com.norvitor.yourchild.model.video;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class videoaraadapter extends ArrayAdapter<YouTubeVideo> {
    private final Context context;
    private LayoutInflater inflater;
    private final LinkedList<YouTubeVideo> izlenecekler;
    private ViewHolder holder;

    public videoaraadapter(Context context,LinkedList<YouTubeVideo> izlenecekler) {
        // getView inflates its own layout, so the 0 resource id passed here plays no part.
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
        // Based on the video object's hashCode, not its index.
        return izlenecekler.get(i).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Reuse path: a recycled row already holds its ViewHolder as a tag.
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.video_ekle_layout, null);

            this.holder = new ViewHolder();
            this.holder.thumbnailImage = rowView.findViewById(R.id.thumbnail);
            this.holder.titleLabel = rowView.findViewById(R.id.izlenecektitle);
            this.holder.channelLabel = rowView.findViewById(R.id.izlenecekchannel);
            rowView.setTag(holder);

        } else {
            this.holder = (ViewHolder) rowView.getTag();
        }

        final  YouTubeVideo izlenecekvideo = izlenecekler.get(position);

        // A new listener is attached on each getView, replacing the one a recycled row had, so the
        // click always refers to the video now bound to this row.
        ImageButton btn_addvideo = rowView.findViewById(R.id.addvideo);
        btn_addvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //ekle
                video.videoEkle(izlenecekvideo.getId(),context);
                // Removing from the shared list and then notifying makes the ListView ask getCount
                // and getView again, so the row goes away.
                izlenecekler.remove(position);
                notifyDataSetChanged();
                Toast.makeText(context.getApplicationContext(), "eklenen video:"+izlenecekvideo.getTitle(), Toast.LENGTH_LONG).show();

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
}
