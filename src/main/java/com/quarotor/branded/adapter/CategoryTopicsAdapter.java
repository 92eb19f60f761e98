/*
 * ListView adapter that shows each CategoryTopic from Realm results as one row. The row holds the
 * topic name, cut to a length based on screen width, followed by its count in the link color,
 * rendered through Html.fromHtml. Rows are recycled by storing a ViewHolder in each view's tag.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CategoryTopic;

import io.realm.RealmResults;

public class CategoryTopicsAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private final Context mContext;
    private RealmResults<CategoryTopic> categoryTopics;

    public CategoryTopicsAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(RealmResults<CategoryTopic> categoryTopics) {
        this.categoryTopics = categoryTopics;
    }

    @Override
    public int getCount() {
        // Before setData is called, or after setData(null), the list shows no rows.
        return (categoryTopics == null ? 0 : categoryTopics.size());
    }

    @Override
    public Object getItem(int position) {
        Object item = null;

        if ( categoryTopics != null ) {
            item = (CategoryTopic) categoryTopics.get(position);
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder mHolder = null;

    private final class ViewHolder {
        TextView title;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {

        if (view == null) {
            mHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.list_row_category_topic, container, false);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // The title view is looked up again on every call, even for a recycled row whose holder
        // already has it.
        mHolder.title = view.findViewById(R.id.titleTextView);

        if ( categoryTopics.get(position) != null ) {
            CategoryTopic categoryTopic = (CategoryTopic) categoryTopics.get(position);

            if ( mHolder.title != null ) {
                // The color resource is read as text and its "#ff" opaque-alpha prefix is removed
                // to leave a #rrggbb value; for example, #ff0066cc becomes #0066cc.
                String linkColor = mContext.getResources().getString(R.color.link_color).replace("#ff", "#");
                // For a topic named Politics with count 12, this builds Politics&nbsp;<font
                // color='#0066cc'>(12)</font>; the non-breaking space keeps the name and count
                // together.
                String titleCount = truncateString(categoryTopic.getName()) + "&nbsp;<font color='"+linkColor+"'>(" + categoryTopic.getCount() + ")</font>";
                mHolder.title.setText(Html.fromHtml(titleCount));
            }

        }

        return view;
    }

    private String truncateString(String value) {

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // The character limit is the screen width in dp divided by 11.5: 1080 px at density 3.0 is
        // 360 dp, which gives 31 characters.
        int limit = (int) (dm.widthPixels / scale / 11.5);
        String ellipses = "...";

        // Names shorter than the limit come back whole. Because the check is strict, a name
        // exactly as long as the limit is also kept whole but still gets ... appended.
        if( limit > value.length() ) {
            limit = value.length();
            ellipses = "";
        }

        return value.substring(0, limit) + ellipses;

    }

}
