/*
 * Displays each article summary of a Widget as an image tile with an optional pinned-label badge
 * in a RecyclerView, and tapping a tile's container deep-links to the article through Utility with
 * the hosting MainActivity. setData must be called before the adapter is attached, since
 * getItemCount and onBindViewHolder read the widget without a null check. The item count is the
 * size of the widget's data, or zero when the widget or its data reports itself invalid. Each
 * ViewHolder also forwards taps on the whole item view, with the adapter position, to an optional
 * ItemClickListener.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.ArticleSummary;
import com.quarotor.branded.model.PinnedLabelButton;
import com.quarotor.branded.model.Widget;

public class GridNoTextAdapter extends RecyclerView.Adapter<GridNoTextAdapter.ViewHolder> {
    /**
     * Source of every row, replaced wholesale by setData; bound entries are cast to
     * ArticleSummary, so the data list must hold that type.
     */
    private Widget gridWidget;
    private ItemClickListener mClickListener;
    private final Context mContext;

    public GridNoTextAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(Widget widget) {
        this.gridWidget = widget;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.widget_grid_no_text_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to views
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Binding goes ahead only for a non-empty list with a non-null entry at this position; an
        // invalid summary returns before any view is touched.
        if (gridWidget.getData().size() > 0 && gridWidget.getData().get(position) != null) {
            final ArticleSummary articleSummary = (ArticleSummary) gridWidget.getData().get(position);
            if (articleSummary == null || !articleSummary.isValid())
                return;
            if (holder.gridNoTextContainer != null) {
                holder.gridNoTextContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("GRID NO TEXT TAPPED: " + articleSummary.getUrl());
                        // The cast requires the adapter to have been built with a MainActivity as
                        // its context, or the tap throws ClassCastException.
                        Utility.deepLink(articleSummary.getUrl(), articleSummary.getTitle(), (MainActivity) mContext, null);
                    }
                });
            }

            // thumbnail
            if (holder.gridNoTextImageView != null) {
                float density = mContext.getResources().getDisplayMetrics().density;
                // Converts the laid-out pixel width to density-independent units for the image
                // URL, e.g. 540 px at density 3.0 gives 180.0, so the request ends in
                // "?w=180.0&q=75".
                float width = holder.gridNoTextImageView.getWidth() / density;

                // The timeout is parsed from the default_image_cache string resource, so a
                // non-numeric value throws NumberFormatException while binding.
                Glide.with(mContext)
                        .setDefaultRequestOptions(
                                new RequestOptions()
                                        .timeout(Integer.parseInt(mContext.getString(R.string.default_image_cache)))
                        ).load(articleSummary.getThumbnail() + "?w=" + width + "&q=75")
                        .into(holder.gridNoTextImageView);
            }

            // badge
            if (holder.pinnedLabelButton != null) {
                // The badge is hidden only when there is no pinned label text and no gallery
                // badge; otherwise it is shown and configured with both values. getPinnedLabel
                // must not return null here.
                if (articleSummary.getPinnedLabel().isEmpty() && !articleSummary.isGalleryBadge()) {
                    holder.pinnedLabelButton.setVisibility(View.GONE);
                } else {
                    holder.pinnedLabelButton.setVisibility(View.VISIBLE);
                    holder.pinnedLabelButton.setPinnedLabel(articleSummary.getPinnedLabel(), articleSummary.isGalleryBadge(), mContext);
                }
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Returning zero for an invalid widget or data set means onBindViewHolder is not asked for
        // any position.
        if (!gridWidget.isValid() || !gridWidget.getData().isValid()) {
            return 0;
        }
        return gridWidget.getData().size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout gridNoTextContainer;
        ImageView gridNoTextImageView;
        PinnedLabelButton pinnedLabelButton;

        ViewHolder(View itemView) {
            super(itemView);
            gridNoTextContainer = itemView.findViewById(R.id.gridNoTextContainer);
            gridNoTextImageView = itemView.findViewById(R.id.gridNoTextImageView);
            pinnedLabelButton = itemView.findViewById(R.id.pinnedLabelButton);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item is being
            // removed, and the listener receives that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for item click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
