/*
 * Lists map locations by label, one row per MapLocation, each title set in the Roboto Thin
 * typeface loaded from assets. The list comes from setData and getCount reports zero until one is
 * given. getView reuses recycled rows through a ViewHolder stored as the view's tag, and mHolder
 * only keeps whichever holder was bound most recently.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarotor.branded.R;
import com.quarotor.branded.model.MapLocation;

import java.util.List;

public class MapAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<MapLocation> mapLocationData = null;
    private ViewHolder mHolder = null;
    private Context mContext;

    public MapAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<MapLocation> list) {
        this.mapLocationData = list;
    }

    @Override
    public int getCount() {
        if (mapLocationData == null) {
            return 0;
        }
        return mapLocationData.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position still throws from List.get; null is returned only for a missing
        // list or a null entry.
        if (mapLocationData != null && mapLocationData.get(position) != null) {
            return mapLocationData.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_row_map, parent, false);
            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The title view is looked up again on every call, for new and recycled rows alike.
        mHolder.landmarkTitle = convertView.findViewById(R.id.title);
        // A fresh Typeface is created from the asset on each getView call.
        Typeface typefaceRoboto = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Thin.ttf");
        mHolder.landmarkTitle.setTypeface(typefaceRoboto);
        MapLocation mapLocation = mapLocationData.get(position);
        // For a null entry no text is set, so the row keeps its current title.
        if (mapLocation != null) {
            mHolder.landmarkTitle.setText(mapLocation.getLabel());
        }

        return convertView;
    }

    private final class ViewHolder {
        TextView landmarkTitle;
    }
}
