/*
 * Lists stations in a RecyclerView, taking both the rows and the row count from
 * StationManager.getWidgetStationData(), so the list follows that shared data at the moment
 * RecyclerView asks. Each row shows the station's tagline, name and logo, plus a favorite icon
 * that reflects StationManager's favorite state. Tapping the row saves the station's stream and ad
 * path, logs a playback event and deep-links to the listen-live screen. The news button opens the
 * station's site instead. A favorite tap updates StationManager and rebinds every row. The click
 * handlers cast the context to MainActivity, so the adapter must be built with that activity.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.StationManager;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Station;
import com.quarotor.branded.model.Widget;

import io.realm.Realm;

public class StationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private Widget rowWidget;
    private boolean isHome;
    private String requestUrl;

    private static final int TYPE_MAIN = 0;
    private ItemClickListener mClickListener;

    public StationAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(Widget widget, boolean isHome, String requestUrl) {
        this.rowWidget = widget;
        this.isHome = isHome;
        this.requestUrl = requestUrl;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the one row layout, so onCreateViewHolder never looks at viewType.
        return TYPE_MAIN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;

        // The parent is passed so the row's layout params resolve, but RecyclerView attaches the
        // view itself, hence false.
        View viewMain = mInflater.inflate(R.layout.list_row_radiopup_detail, parent, false);
        holder = new MainViewHolder(viewMain);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MainViewHolder viewHolder = (MainViewHolder) holder;

        // The position indexes the same shared list that getItemCount sizes, and the cast assumes
        // every entry in it is a Station.
        final Station station = (Station) StationManager.getWidgetStationData().get(position);

        viewHolder.rowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Realm instance lives only for this click: it is closed as soon as
                // Utility.deepLink returns.
                Realm realm = Realm.getDefaultInstance();

                // The stream URL and ad path are stored before the deep link runs, so they are
                // already saved when the listen-live link is handled.
                StationManager.saveStreamUrl(station.getMountId());
                StationManager.saveDfpPath(station);
                Analytics.getInstance(mContext).trackFirebaseRadiopupAudioPlaybackEvent(station, mContext);
                Utility.deepLink("app://listenlive", "", (MainActivity) mContext, realm);

                realm.close();
            }
        });

        viewHolder.favoriteButton.setTag(position);
        viewHolder.title.setText(station.getStationTagline());
        viewHolder.subTitle.setText(station.getStationName());

        // The options are rebuilt on every bind. One placeholder image covers loading, an empty
        // URI and a failed load. RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and
        // results are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.station_image)
                .showImageForEmptyUri(R.drawable.station_image)
                .showImageOnFail(R.drawable.station_image)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        ImageLoader.getInstance().displayImage(station.getStationLogo(), viewHolder.stationLogo, options);

        // Icon and listener are reset on each bind because a recycled holder still carries the
        // previous station's state.
        updateFavoriteButton(viewHolder.favoriteButton, station);

        viewHolder.newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String toLink = station.getStationUrl();
                if(!toLink.startsWith("http")) {
                    toLink = "https://" + toLink;
                }

                StationManager.saveDfpPath(station);
                // This deep link is made without a Realm instance, unlike the row tap.
                Utility.deepLink(toLink + "/?target=vertical", station.getStationName(), (MainActivity) mContext,null);
            }
        });
    }

    /**
     * Chooses the saved or unsaved icon from the station's current favorite state, then applies
     * the link colour tint to either one.
     */
    private void updateFavoriteButton(ImageButton button, final Station station) {
        if(StationManager.isFavorite(station.getMountId())) {
            button.setImageResource(R.drawable.fave_icon_saved);
        }
        else {
            button.setImageResource(R.drawable.fave_icon);
        }

        button.setColorFilter(ContextCompat.getColor(mContext, R.color.link_color));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The station is passed with the "Home" label. notifyDataSetChanged then rebinds
                // every row, so each icon is re-read through isFavorite.
                StationManager.favoriteStation(station, "Home");
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so it always matches what
        // onBindViewHolder indexes.
        return StationManager.getWidgetStationData().size();
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView subTitle;
        ImageButton favoriteButton;
        ImageView stationLogo;
        Button newsButton;
        RelativeLayout rowContainer;

        MainViewHolder(View itemView) {
            super(itemView);
            rowContainer = itemView.findViewById(R.id.rowContainer);
            title = itemView.findViewById(R.id.titleTextView);
            subTitle = itemView.findViewById(R.id.subTitleTextView);
            favoriteButton = itemView.findViewById(R.id.favoriteButton);
            stationLogo = itemView.findViewById(R.id.stationImageView);
            newsButton = itemView.findViewById(R.id.newsButton);

            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the tap lands during
            // a data change, and the listener receives that value as is.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
