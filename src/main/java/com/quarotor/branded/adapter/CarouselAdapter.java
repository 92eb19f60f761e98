/*
 * Binds article summaries from a carousel widget's data list into recycled item views. setData
 * must run before the RecyclerView asks for a count or a bind, because getItemCount and
 * onBindViewHolder read carouselWidget without a null check. Each bind fills in the title, loads a
 * thumbnail with Glide at a width derived from the image view, and shows or hides the pinned
 * label. It also makes a tap on the container open the article's URL through Utility.deepLink. A
 * separate listener, set with setClickListener, receives the view and adapter position of any
 * tapped row.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ViewHolder> {

    private Widget carouselWidget;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;

    public CarouselAdapter(Context context) {
        mContext = context;
    }

    public void setData(Widget carouselWidget) {
        this.carouselWidget = carouselWidget;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.widget_carousel_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if ( carouselWidget.getData().size() > 0 ) {

            if ( carouselWidget.getData().get(position) != null ) {

                // Every element of the widget's data list is treated as an ArticleSummary, so an
                // element of another type fails this cast.
                ArticleSummary articleSummary = (ArticleSummary) carouselWidget.getData().get(position);

                if ( articleSummary != null && articleSummary.isValid() ) {

                    // Container Click Listener
                    if (holder.carouselContainer != null) {

                        // The listener captures this summary, so a tap acts on the object bound
                        // here and not on whatever the position holds later.
                        holder.carouselContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Validate at this point
                                if( articleSummary.isValid() ) {
                                    System.out.println("CAROUSEL TAPPED: " + articleSummary.getUrl());
                                    // mContext must be a MainActivity for this cast to succeed,
                                    // and no Realm instance is passed to the deep link.
                                    Utility.deepLink(articleSummary.getUrl(), articleSummary.getTitle(), (MainActivity)mContext, null);
                                }
                            }
                        });

                    }

                    // Title text
                    if( holder.carouselTitleTextView != null) {
                        // Escaped angle brackets are turned back into real ones before parsing, so
                        // a title stored as &lt;b&gt;Hi&lt;/b&gt; renders as a bold Hi instead of
                        // showing the tags.
                        holder.carouselTitleTextView.setText(Html.fromHtml(articleSummary.getTitle().replace("&lt;", "<").replace("&gt;", ">")));
                    }

                    // Calculate image width
                    if( holder.carouselImageView != null ) {

                        final float scale = mContext.getResources().getDisplayMetrics().density;
                        float density = scale;

                        // Converts the view's pixel width to dp for the w query parameter: a 720
                        // px view at density 2.0 gives 360.0, so the URL ends in ?w=360.0&q=75. A
                        // view that has not been laid out yet reports width 0 and sends w=0.0.
                        float pixels = ( (float) holder.carouselImageView.getWidth() / density);
                        // The Glide request timeout below comes from the default_image_cache
                        // string resource parsed as an int, so that resource must hold a plain
                        // number.
                        String imageUrl =  articleSummary.getThumbnail() + "?w=" + pixels + "&q=" + 75;

                        // Image URL
                        Glide.with(mContext)
                                .setDefaultRequestOptions(new RequestOptions().timeout(Integer.parseInt(mContext.getString(R.string.default_image_cache))))
                                .load(imageUrl)
                                .into(holder.carouselImageView);

                    }

                    if( holder.pinnedLabelButton != null ) {

                        // The button is hidden only when there is no label text and no gallery
                        // badge; either one alone shows it, and both values go to setPinnedLabel.
                        if( articleSummary.getPinnedLabel().isEmpty() && !articleSummary.isGalleryBadge() ) {
                            holder.pinnedLabelButton.setVisibility(View.GONE);
                        } else {
                            holder.pinnedLabelButton.setVisibility(View.VISIBLE);
                            holder.pinnedLabelButton.setPinnedLabel(
                                articleSummary.getPinnedLabel(),
                                articleSummary.isGalleryBadge(),
                                mContext
                            );
                        }

                    }

                }
            }

        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {

        if( carouselWidget.isValid() && carouselWidget.getData().isValid() ) {
            return carouselWidget.getData().size();
        }

        return 0;
    }

    /**
     * Looks up the four views once per inflated row; any view the layout lacks stays null, which
     * is why the bind checks each one before use.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ConstraintLayout carouselContainer; // @+id/carouselContainer
        TextView carouselTitleTextView;     // @+id/carouselTitleTextView
        ImageView carouselImageView;        // @+id/carouselImageView
        PinnedLabelButton pinnedLabelButton;  // @+id/pinnedLabelButton

        ViewHolder(View itemView) {

            super(itemView);

            carouselContainer = itemView.findViewById(R.id.carouselContainer);
            carouselTitleTextView = itemView.findViewById(R.id.carouselTitleTextView);
            carouselImageView = itemView.findViewById(R.id.carouselImageView);
            pinnedLabelButton = itemView.findViewById(R.id.pinnedLabelButton);
            // The whole row also forwards taps to mClickListener, which stays null until
            // setClickListener is called; until then, row taps do nothing here.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if( mClickListener != null ) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }

    }

    /**
     * The setter is package-private, so only classes in this package can register the row
     * listener.
     */
    private ItemClickListener mClickListener;
    void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

}
