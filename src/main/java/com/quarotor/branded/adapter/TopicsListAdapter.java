/*
 * Shows a widget's topic summaries in a RecyclerView, one row per ArticleSummary in the widget's
 * data list. Each row shows the title rendered from HTML and a count in parentheses with US digit
 * grouping. Tapping a row deep-links to the summary's URL through MainActivity. setData must be
 * called before the RecyclerView asks for a count, since getItemCount reads the widget directly.
 * When the widget or its data list is no longer valid, the count is zero.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.ArticleSummary;
import com.quarotor.branded.model.CustomFontTextView;
import com.quarotor.branded.model.Widget;

import java.text.NumberFormat;
import java.util.Locale;

public class TopicsListAdapter extends RecyclerView.Adapter<com.quarotor.branded.adapter.TopicsListAdapter.ViewHolder> {
    private final Context mContext;
    private Widget topicsListWidget;

    private TopicsListAdapter.ItemClickListener mClickListener;

    public TopicsListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(Widget widget) {
        this.topicsListWidget = widget;
    }

    @Override
    public TopicsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        TopicsListAdapter.ViewHolder holder;

        View viewMain = mInflater.inflate(R.layout.widget_topics_list_item, parent, false);
        holder = new TopicsListAdapter.ViewHolder(viewMain);

        return holder;
    }

    @Override
    public void onBindViewHolder(TopicsListAdapter.ViewHolder holder, final int position) {
        // An empty list or a null entry returns before binding, so the holder keeps whatever it
        // showed last.
        if (topicsListWidget.getData().size() <= 0) return;
        if (topicsListWidget.getData().get(position) == null) return;

        TopicsListAdapter.ViewHolder viewHolder = holder;

        final ArticleSummary articleSummary = (ArticleSummary) topicsListWidget.getData().get(position);
        // A summary that is no longer valid cannot be read, so the row is left unbound.
        if (articleSummary == null || !articleSummary.isValid()) return;

        // Each view is null-checked because findViewById returns null when the inflated layout
        // lacks that id.
        if (viewHolder.topicsListContainer != null) {
            viewHolder.topicsListContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("TOPICS LIST ITEM TAPPED: " + articleSummary.getUrl());
                    Utility.deepLink(articleSummary.getUrl(), articleSummary.getTitle(), (MainActivity) mContext, null);
                }
            });
        }

        if (viewHolder.topicNameTextView != null) {
            // The title can contain markup or entities, which fromHtml turns into styled text.
            viewHolder.topicNameTextView.setText(Html.fromHtml(articleSummary.getTitle()));
        }

        if (viewHolder.topicCountTextView != null) {
            // Locale.US fixes the grouping separator regardless of the device locale, e.g. a count
            // of 12345 becomes "(12,345)".
            viewHolder.topicCountTextView.setText("(" + NumberFormat.getNumberInstance(Locale.US).format(articleSummary.getCount()) + ")");
        }
    }

    @Override
    public int getItemCount() {
        // Validity of both the widget and its data list is checked before size() is read. If
        // setData was never called, topicsListWidget is null here.
        if (!topicsListWidget.isValid() || !topicsListWidget.getData().isValid()) return 0;
        return topicsListWidget.getData().size();
    }

    /**
     * This listener receives taps on the whole item view through ViewHolder.onClick.
     */
    void setClickListener(TopicsListAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout topicsListContainer;
        CustomFontTextView topicNameTextView;
        CustomFontTextView topicCountTextView;

        ViewHolder(View itemView) {
            super(itemView);
            topicsListContainer = itemView.findViewById(R.id.topicsListContainer);
            topicNameTextView = itemView.findViewById(R.id.topicNameTextView);
            topicCountTextView = itemView.findViewById(R.id.topicCountTextView);

            // The position passed on can be RecyclerView.NO_POSITION (-1) when the tap comes
            // during a data change.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
