/*
 * Feeds a ListView with either plain category rows (market or genre names) or detailed station
 * rows, chosen by the display mode and search flag given to setData. getItemViewType and getCount
 * apply the same test, so the row count comes from stationData whenever rows are detailed and from
 * markets or genres otherwise. getView inflates the matching layout, reuses the holder kept in the
 * row's tag, and for station rows loads the logo, sets the favorite icon and wires the favorite
 * and news buttons. Tapping favorite updates StationManager and calls notifyDataSetChanged, so
 * every visible row re-reads the favorite state.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.StationManager;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Station;

import java.util.ArrayList;
import java.util.List;

public class RadiopupAdapter extends BaseAdapter {
    /**
     * View type for rows that show one market or genre name; with TYPE_DETAIL these are the only
     * two values getItemViewType returns.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_DETAIL = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Category names, read only when rows are not detailed: markets in market mode, genres in
     * every other non-detail mode.
     */
    private ArrayList<String> markets = new ArrayList<String>();
    private ArrayList<String> genres = new ArrayList<String>();
    private List<Station> stationData = new ArrayList<Station>();

    /**
     * Together with searching, decides row type and count; detail, favorite and near modes, or any
     * search, show station rows.
     */
    private StationManager.DisplayMode displayMode;
    /**
     * Passed unchanged to StationManager.favoriteStation when a favorite button is tapped.
     */
    private String screenClass;
    private boolean searching = false;

    private RadiopupAdapter.ViewHolder mHolder = null;

    /**
     * Replaces every input at once and keeps the lists by reference, so the caller must call
     * notifyDataSetChanged afterwards for the ListView to re-query count and types. The list for
     * the active mode must be non-null, since getCount calls size() on it.
     */
    public void setData(ArrayList<String> markets, ArrayList<String> genres, List<Station> stationData, StationManager.DisplayMode displayMode, String screenClass, boolean searching) {
        this.markets = markets;
        this.genres = genres;
        this.stationData = stationData;
        this.displayMode = displayMode;
        this.screenClass = screenClass;
        this.searching = searching;
    }

    public RadiopupAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return, so the ListView keeps a separate
        // recycle pool for each layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The search flag wins over the mode: searching while in market mode still yields
        // TYPE_DETAIL.
        return (searching || displayMode == StationManager.DisplayMode.detail || displayMode == StationManager.DisplayMode.favorite || displayMode == StationManager.DisplayMode.near) ? TYPE_DETAIL : TYPE_CATEGORY;
    }

    @Override
    public int getCount() {
        // Mirrors the test in getItemViewType; if the two diverged, positions would index the
        // wrong list. Example: genre mode, not searching, with 12 genres gives 12 rows.
        if (searching || displayMode == StationManager.DisplayMode.detail || displayMode == StationManager.DisplayMode.favorite || displayMode == StationManager.DisplayMode.near)
        {
            return stationData.size();
        }
        else if (displayMode == StationManager.DisplayMode.market)
            return markets.size();
        else
            return genres.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        mHolder = null;
        final int type = getItemViewType(position);
        // Only new rows inflate a layout; because recycling is per view type, a reused convertView
        // already has the layout and holder for this type.
        if (convertView == null)
        {
            mHolder = new RadiopupAdapter.ViewHolder();
            if (type == TYPE_CATEGORY)
                convertView = mInflater.inflate(R.layout.list_row_radiopup_category, parent, false);
            else
                convertView = mInflater.inflate(R.layout.list_row_radiopup_detail, parent, false);
            convertView.setTag(mHolder);
        }
        else
        {
            mHolder = (RadiopupAdapter.ViewHolder) convertView.getTag();
        }

        if (type == TYPE_CATEGORY)
        {
            // Views are looked up again on every bind, so the holder carries references but saves
            // no findViewById calls.
            mHolder.title = ((TextView) convertView.findViewById(R.id.titleTextView));

            // If displayMode is neither market nor genre, the title is not set and a recycled row
            // keeps its previous text.
            if (displayMode == StationManager.DisplayMode.market)
                mHolder.title.setText(markets.get(position));
            else if (displayMode == StationManager.DisplayMode.genre)
                mHolder.title.setText(genres.get(position));
        }
        else
        {
            mHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            mHolder.subTitle = (TextView) convertView.findViewById(R.id.subTitleTextView);
            mHolder.favoriteButton = (ImageButton) convertView.findViewById(R.id.favoriteButton);
            mHolder.stationLogo = (ImageView) convertView.findViewById(R.id.stationImageView);
            mHolder.newsButton = (Button) convertView.findViewById(R.id.newsButton);
            mHolder.favoriteButton.setTag(position);

            // Final so the click listeners below act on this row's station; each bind replaces
            // both listeners, so a recycled row never keeps an old station.
            final Station station = stationData.get(position);
            mHolder.title.setText(station.getStationTagline());
            mHolder.subTitle.setText(station.getStationName());

            // Universal Image Loader
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.station_image) // resource or drawable
                    .showImageForEmptyUri(R.drawable.station_image) // resource or drawable
                    .showImageOnFail(R.drawable.station_image) // resource or drawable
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheOnDisk(true)
                    .build();

            // Loads the logo asynchronously; the placeholder shows while loading, for an empty URL
            // and on failure, and results are cached in memory and on disk.
            ImageLoader.getInstance().displayImage(station.getStationLogo(), mHolder.stationLogo, options);

            updateFavoriteButton(mHolder.favoriteButton, station);

            mHolder.newsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = station.getStationUrl();
                    if (!url.startsWith("http"))
                        url = "https://" + url;

                    StationManager.saveDfpPath(station);
                    // The cast requires the adapter's context to be a MainActivity; any other
                    // Context throws ClassCastException when the button is tapped.
                    Utility.deepLink(url + "/?target=vertical", station.getStationName(), (MainActivity) mContext, null);
                }
            });
        }
        return convertView;
    }

    /**
     * Row views for one inflated row, attached to it through setTag.
     */
    private final class ViewHolder {
        TextView title;
        TextView subTitle;
        ImageButton favoriteButton;
        ImageView stationLogo;
        Button newsButton;
    }

    /**
     * Picks the saved or unsaved icon from StationManager's favorite state for the station's mount
     * id, tints it with the link colour and sets the tap handler.
     */
    private void updateFavoriteButton (ImageButton btn, final Station station)
    {
        if (StationManager.isFavorite(station.getMountId()))
            btn.setImageResource(R.drawable.fave_icon_saved);
        else
            btn.setImageResource(R.drawable.fave_icon);

        btn.setColorFilter(ContextCompat.getColor(mContext, R.color.link_color));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                StationManager.favoriteStation(station, screenClass);
                // Rebinds every visible row, so this button's icon shows the new state on the next
                // getView.
                notifyDataSetChanged();
            }
        });
    }
}
