/*
 * Feeds a ListView from a JSON array of menu entries. Each row shows an entry's "title" in a
 * Roboto Thin font, and shows an arrow only when the entry holds a "nav" array. setData swaps in
 * the array, and the row count is zero until an array has been set.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotor.branded.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubNavAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private JSONArray menuJSON = null;
    /**
     * One shared holder field is reassigned on every getView call, so it refers only to the row
     * currently being built.
     */
    private ViewHolder mHolder = null;

    public SubNavAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(JSONArray json) {
        this.menuJSON = json;
    }

    @Override
    public int getCount() {
        // With no array set the list has zero rows, so getView is never asked for a position
        // before setData.
        return (menuJSON == null) ? 0 : menuJSON.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            // The item is looked up but not handed out; callers always get null
            if(menuJSON != null) menuJSON.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    private final class ViewHolder {
        TextView title;
        ImageView arrow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_row_sub_nav, viewGroup, false);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The views are looked up again on every call, including for recycled rows that already
        // carry a holder.
        mHolder.title = (TextView) convertView.findViewById(R.id.title);
        mHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
        // The font is loaded from assets on each getView call.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Thin.ttf" );
        mHolder.title.setTypeface(font);

        try {
            // getJSONObject throws when the element is missing or is not an object. The outer
            // empty catch then leaves the row showing whatever text it already had.
            if(menuJSON.getJSONObject(position) != null){
                JSONObject json = menuJSON.getJSONObject(position);
                try {
                    // A missing or non-array "nav" makes getJSONArray throw, and the catch hides
                    // the arrow in that case.
                    if (json.getJSONArray("nav") != null) {
                        mHolder.arrow.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.arrow.setVisibility(View.GONE);
                    }
                } catch(JSONException e){
                    mHolder.arrow.setVisibility(View.GONE);
                }
                // A missing "title" makes getString throw, which skips the setText.
                if(json.getString("title") != null){
                    mHolder.title.setText(json.getString("title"));
                }
            }
        } catch (JSONException e) {}

        return convertView;
    }
}
