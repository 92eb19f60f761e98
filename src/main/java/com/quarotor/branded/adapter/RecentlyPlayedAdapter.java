/*
 * Shows recently played songs from Realm query results, one row per song with album art, an artist
 * and title line, the play time and a buy label. setData swaps in the results, and getCount treats
 * null results as an empty list. getView reuses the holder stored in each row's tag, looks the row
 * views up again, and fills each field only when both the view and the song's value are non-null.
 * Image options are built once in the constructor and shared by every row.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.R;
import com.quarotor.branded.model.RecentlyPlayedSong;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;

public class RecentlyPlayedAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Null until setData is called; kept by reference, so each getView reads the current results.
     */
    private RealmResults<RecentlyPlayedSong> recentlyPlayedSongs;

    private RecentlyPlayedAdapter.ViewHolder mHolder = null;
    private DisplayImageOptions options;

    public void setData(RealmResults<RecentlyPlayedSong> recentlyPlayedSongs) {
        this.recentlyPlayedSongs = recentlyPlayedSongs;
    }

    public RecentlyPlayedAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Universal Image Loader
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.loading) // resource or drawable
                .showImageOnFail(R.drawable.loading) // resource or drawable
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        // Null results give zero rows, so the ListView makes no getView calls before setData
        // supplies data.
        return recentlyPlayedSongs == null ? 0 : recentlyPlayedSongs.size();
    }

    @Override
    public Object getItem(int i) {
        if (recentlyPlayedSongs != null)
            recentlyPlayedSongs.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // New rows are inflated once; recycled rows carry the holder set here in their tag.
        if (convertView == null)
        {
            mHolder = new RecentlyPlayedAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.list_row_recently_played, parent, false);
            convertView.setTag(mHolder);
        }
        else
        {
            mHolder = (RecentlyPlayedAdapter.ViewHolder) convertView.getTag();
        }

        mHolder.art = (ImageView) convertView.findViewById(R.id.artImageView);
        mHolder.song = (TextView) convertView.findViewById(R.id.songTextView);
        mHolder.playedAt = (TextView) convertView.findViewById(R.id.playedAtTextView);
        mHolder.buy = (TextView) convertView.findViewById(R.id.buyTextView);

        if (recentlyPlayedSongs.get(position) != null)
        {
            RecentlyPlayedSong song = recentlyPlayedSongs.get(position);
            if (song != null)
            {
                // Fields are filled only when a value is present; a missing value leaves a
                // recycled row's earlier content in place, e.g. a song without an art URL keeps
                // the image of the row's previous song.
                if (mHolder.art != null && song.getArtURL() != null)
                    ImageLoader.getInstance().displayImage(song.getArtURL(), mHolder.art, options);

                if (mHolder.song != null && song.getArtist() != null && song.getSong() != null)
                    mHolder.song.setText(Html.fromHtml(song.getArtist() + " - " + song.getSong()));

                if (mHolder.playedAt != null && song.getTimestamp() != null)
                {
                    // 12-hour clock with an AM/PM marker, so a 14:05 timestamp reads "Played At
                    // 2:05 PM" in an English locale.
                    SimpleDateFormat ft = new SimpleDateFormat("h:mm a");
                    mHolder.playedAt.setText("Played At " + ft.format(song.getTimestamp()));
                }

                if (mHolder.buy != null)
                {
                    // The buy label is shown only for a non-empty purchase URL; setting GONE
                    // otherwise clears visibility left over from a recycled row.
                    if (song.getPurchaseURL() != null && !song.getPurchaseURL().isEmpty())
                        mHolder.buy.setVisibility(View.VISIBLE);
                    else
                        mHolder.buy.setVisibility(View.GONE);
                }
            }
        }


        return convertView;
    }

    private final class ViewHolder {
        ImageView art;
        TextView song;
        TextView playedAt;
        TextView buy;
    }
}
