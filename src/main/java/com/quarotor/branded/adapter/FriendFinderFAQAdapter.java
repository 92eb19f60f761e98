/*
 * ListView adapter for FAQ entries, where each entry is a map whose key is the question and whose
 * value is the answer. Rows are recycled through a ViewHolder stored in the view's tag. The
 * question text is drawn in the Roboto Thin font loaded from the app's assets.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FriendFinderFAQAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    /**
     * The list starts empty, so getCount is 0 before setData; passing null to setData also gives
     * 0.
     */
    private List<Map<String,String>> faqsArray = new ArrayList<>();
    private final Context mContext;

    public FriendFinderFAQAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<Map<String,String>> faqsArray) {
        this.faqsArray = faqsArray;
    }

    @Override
    public int getCount() {
        return (faqsArray == null ? 0 : faqsArray.size());
    }

    @Override
    public Object getItem(int position) {
        if( faqsArray != null ) {
            if ( faqsArray.get(position) != null ) {
                // A null entry yields null, and a position outside the list throws from List.get.
                return (Map<String,String>) this.faqsArray.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder mHolder = null;

    private final class ViewHolder {
        TextView question;
        TextView answer;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {

        if (view == null) {
            mHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.list_row_friend_finder_faq, container, false);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        mHolder.question = view.findViewById(R.id.question);
        mHolder.answer = view.findViewById(R.id.answer);

        // The font is loaded from assets again on every getView call, including for recycled rows.
        Typeface typeface=Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Thin.ttf");
        mHolder.question.setTypeface(typeface);

        // Display the values on the mapping
        Map<String,String> faqItem = faqsArray.get(position);

        // Each map entry overwrites the previous entry's texts, so a map with several entries
        // shows only the last one in its iteration order. An empty map leaves whatever a recycled
        // row showed before.
        Iterator<String> iter = faqItem.keySet().iterator();
        while (iter.hasNext()) {

            String key = iter.next();
            mHolder.question.setText(key);

            String text = faqItem.get(key);
            mHolder.answer.setText(text);

        }

        return view;

    }

}
