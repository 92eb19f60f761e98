/*
 * Binds a Realm result set of on-air schedule entries to list rows, showing each entry's name, its
 * time in the link color, its description and a thumbnail. setData swaps in the results, getCount
 * reports their size, or zero before any data is set, and getView fills a recycled or newly
 * inflated row for the position. Thumbnails load through Glide with a width hint taken from the
 * image view.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarotor.branded.R;
import com.quarotor.branded.model.OnAirSchedule;

import io.realm.RealmResults;

public class
OnAirScheduleAdapter extends BaseAdapter
{
    private Context                         mContext;
    private LayoutInflater                  mInflater = null;
    /**
     * Live results supplied by setData; null until then, which getCount reports as zero rows.
     */
    private RealmResults<OnAirSchedule>     onAirSchedule;
    private ViewHolder                      mHolder = null;

    public OnAirScheduleAdapter(Context context) {
        mContext        = context;
        mInflater       = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void
    setData(RealmResults<OnAirSchedule> schedule) {
        // Only replaces the reference; the list is not redrawn here, so the caller must notify it.
        this.onAirSchedule  = schedule;
    }

    public int
    getCount() {
        if (onAirSchedule == null) {
            return 0;
        }
        return onAirSchedule.size();
    }

    public Object
    getItem(int position)
    {
        if (onAirSchedule != null) {
            onAirSchedule.get(position);
        }
        return null;
    }

    @Override
    public long
    getItemId(int position) {
        return position;
    }

    public View
    getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_row_on_air_schedule, parent, false);
            convertView.setTag(mHolder);
        }
        else
        {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Views are looked up on every bind so the holder always points into the current row.
        mHolder.title           = (TextView) convertView.findViewById(R.id.rowTitleTextView);
        mHolder.subTitle           = (TextView) convertView.findViewById(R.id.rowDateTextView);
        mHolder.showDescription  = (TextView) convertView.findViewById(R.id.rowDescriptionTextView);
        mHolder.listImage       = (ImageView) convertView.findViewById(R.id.rowImageView);

        if (onAirSchedule.get(position) != null) {
            final OnAirSchedule item = (OnAirSchedule) onAirSchedule.get(position);

            if (mHolder.title != null) {
                mHolder.title.setText(item.getName());
            }

            if (mHolder.subTitle != null) {
                mHolder.subTitle.setTextColor(mContext.getResources().getColor(R.color.link_color));
                mHolder.subTitle.setText(item.getTime());
            }

            if (mHolder.showDescription != null) {
                mHolder.showDescription.setText(item.getShowDescription());
            }

            if (mHolder.listImage != null) {
                float dp = mContext.getResources().getDisplayMetrics().density;
                // Converts the view's pixel width into density-independent units for the URL; e.g.
                // 300 px at density 3.0 gives 100.0, making the query ?w=100.0&q=75.
                float imageSize = (float) mHolder.listImage.getWidth() / dp;

                // The request timeout is read from a string resource and parsed as an integer, so
                // that resource must hold a whole number or parseInt throws NumberFormatException.
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().timeout(Integer.parseInt(mContext.getString(R.string.default_image_cache))))
                        .load(item.getThumbnail() + "?w=" + imageSize + "&q=75").into(mHolder.listImage);
            }
        }

        return convertView;
    }

    /**
     * Holds the row's four views and is attached to the row as its tag for reuse.
     */
    private final class ViewHolder
    {
        TextView  title;
        TextView  subTitle;
        TextView  showDescription;
        ImageView listImage;
    }
}
