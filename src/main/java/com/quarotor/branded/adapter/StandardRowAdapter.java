/*
 * Binds a widget's article summaries into a RecyclerView and puts an ad row after every five
 * articles. setData supplies the widget, the home flag and the page URL. It must come before the
 * RecyclerView asks for the item count, because getItemCount reads the widget directly.
 * getItemViewType marks every sixth position as an ad and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder either fetches an ad view from CarbonHelper into the ad container or
 * maps the position back to an article index and fills the title, thumbnail, relative date, video
 * button, pinned label and category link.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.ArticleSummary;
import com.quarotor.branded.model.PinnedLabelButton;
import com.quarotor.branded.model.Widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class StandardRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MAIN = 0;
    private static final int TYPE_AD = 1;
    /**
     * Five article rows then one ad row, so positions 5, 11, 17 and so on are ads.
     */
    private static final int BANNER_AD_FREQUENCY = 5 + 1;
    private final static String additionalDFPTargeting = "blogrollapp320";

    private final Context mContext;
    private Widget rowWidget;
    private ItemClickListener mClickListener;
    /**
     * Map handed to CarbonHelper.getBannerView on every ad bind; it lives as long as this adapter
     * and nothing in this class clears it.
     */
    private HashMap<Integer, AdManagerAdView> dfpBannerViews = new HashMap<Integer, AdManagerAdView>();
    private boolean isHome;
    /**
     * Page URL checked by CarbonHelper.isPageVideos to decide whether play buttons appear.
     */
    private String requestUrl;

    public StandardRowAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only stores the inputs; nothing here notifies the RecyclerView of the change.
     */
    public void setData(Widget widget, boolean isHome, String requestUrl) {
        this.rowWidget = widget;
        this.isHome = isHome;
        this.requestUrl = requestUrl;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 5 gives 5 % 6 = 5, an ad; positions 0 to 4 and 6 give articles.
        return position % ((BANNER_AD_FREQUENCY)) == (BANNER_AD_FREQUENCY - 1) ? TYPE_AD : TYPE_MAIN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Articles use the standard row layout; ad rows use widget_ad, whose container the
        // AdViewHolder looks up once.
        if (viewType == TYPE_MAIN) {

            View view = inflater.inflate(R.layout.widget_standard_row_item, parent, false);

            return new MainViewHolder(view);

        } else {
            View view = inflater.inflate(R.layout.widget_ad, parent, false);

            return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_AD) {
            AdViewHolder adHolder = (AdViewHolder) holder;

            // With ads hidden the ad row stays empty, and any view it held from an earlier bind is
            // left in place.
            if (!BrandedApplication.getContext().isAdsHidden()) {
                // A recycled holder may still show the view for another position, so it is removed
                // before the view for this position is fetched.
                if (adHolder.adView != null) {
                    adHolder.adContainerView.removeView(adHolder.adView);
                }
                // Receives the raw adapter position, the adapter's view map, the ad frequency, the
                // fixed targeting value and whether this is the home page.
                adHolder.adView = CarbonHelper
                    .getBannerView(position, dfpBannerViews, BANNER_AD_FREQUENCY, additionalDFPTargeting, mContext, isHome);

                // Remove the ad view so we can set it to the new container view.

                if (adHolder.adView.getParent() != null) {
                    ((ViewGroup) adHolder.adView.getParent()).removeView(adHolder.adView);
                }

                // The returned view may still belong to another holder's container; addView throws
                // if the child already has a parent, which the detach just above prevents.
                adHolder.adContainerView.addView(adHolder.adView);

                // The cast holds because addView into a RelativeLayout gives the child
                // RelativeLayout params; the 30 dp bottom margin separates the ad from the next
                // row.
                RelativeLayout.LayoutParams adViewParams = (RelativeLayout.LayoutParams) adHolder.adView.getLayoutParams();

                int margin = Utility.pixelsFromDP(mContext, 30);

                adViewParams.setMargins(0, 0, 0, margin);

                adHolder.adView.setLayoutParams(adViewParams);
            }
        } else {
            // Subtracts the ad rows above this position: position 6 gives 6 - 1 = 5, position 12
            // gives 12 - 2 = 10, and position 4 gives 4.
            int dataIndex = position - (int) Math.floor((position / BANNER_AD_FREQUENCY));

            // The item is fetched before its null check, so the index must be inside the list;
            // getItemCount sizes the rows so the mapped index stays below the data size.
            if (rowWidget.getData().size() > 0 && rowWidget.getData().get(dataIndex) != null) {
                MainViewHolder holder1 = (MainViewHolder) holder;

                final ArticleSummary articleSummary = (ArticleSummary) rowWidget.getData().get(dataIndex);

                if (articleSummary != null && articleSummary.isValid()) {
                    if (holder1.rowContainer != null) {
                        // Validity is checked again at tap time, and the context must be a
                        // MainActivity or the cast throws.
                        holder1.rowContainer.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (articleSummary.isValid()) {
                                    System.out.println("ROW TAPPED: " + articleSummary.getUrl());

                                    Utility.deepLink(articleSummary.getUrl(), articleSummary.getTitle(), (MainActivity) mContext, null);
                                }
                            }
                        });

                    }

                    if (holder1.rowTitleTextView != null) {
                        // Encoded angle brackets become real ones before Html.fromHtml, so a title
                        // holding &lt;b&gt;Hi&lt;/b&gt; is shown as bold Hi.
                        holder1.rowTitleTextView
                            .setText(Html.fromHtml(articleSummary
                                .getTitle()
                                .replace("&lt;", "<")
                                .replace("&gt;", ">")));
                    }

                    if (holder1.rowImageView != null) {
                        // With no thumbnail no load starts, so the image view keeps whatever it
                        // last showed.
                        if (articleSummary.getThumbnail() != null) {
                            float scale = mContext.getResources().getDisplayMetrics().density;

                            // Width in dp, sent as w with quality 75; the timeout comes from the
                            // default_image_cache string, which must parse as an integer.
                            float w = holder1.rowImageView.getWidth() / scale;

                            Glide.with(mContext)
                                .setDefaultRequestOptions(
                                    new RequestOptions().timeout(Integer.parseInt(mContext
                                        .getString(R.string.default_image_cache))))
                                .load(articleSummary.getThumbnail() + "?w=" + w + "&q=75")
                                .into(holder1.rowImageView);
                        }
                    }

                    // The date text must match yyyy-MM-dd HH:mm:ss Z with a numeric zone offset
                    // such as +0000. It is shown as an upper-cased relative time from TimeAgo,
                    // prefixed with UPDATED: when the article marks it as an updated date. On a
                    // ParseException the text is left unchanged.
                    if (holder1.rowDateTextView != null) {
                        // Format the date

                        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z",
                            Locale.US);
                        Date date;

                        try {
                            date = inFormat.parse(articleSummary.getDate());

                            if (date != null) {
                                String timeString = TimeAgo.using(date.getTime()).toUpperCase();

                                if (articleSummary.isUpdatedDate()) {
                                    timeString = "UPDATED: " + timeString;
                                }

                                holder1.rowDateTextView.setText(timeString);
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if (holder1.playVideoButton != null) {
                        if (!articleSummary.getYoutubeId().isEmpty() && CarbonHelper.isPageVideos(requestUrl)) {
                            holder1.playVideoButton.setVisibility(View.VISIBLE);

                            holder1.playVideoButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    if (articleSummary.isValid()) {
                                        System.out.println(articleSummary.getYoutubeId());

                                        Utility.deepLink("app://youtube/" + articleSummary.getYoutubeId(), articleSummary.getTitle(), (MainActivity) mContext, null);
                                    }
                                }
                            });
                        } else {
                            holder1.playVideoButton.setVisibility(View.GONE);
                        }
                    }

                    if (holder1.pinnedLabelButton != null) {
                        // Hidden only when there is neither a pinned label nor a gallery badge;
                        // either one alone shows the button.
                        if (articleSummary.getPinnedLabel().isEmpty() && !articleSummary.isGalleryBadge()) {
                            holder1.pinnedLabelButton.setVisibility(View.GONE);
                        } else {
                            holder1.pinnedLabelButton.setVisibility(View.VISIBLE);

                            holder1.pinnedLabelButton.setPinnedLabel(articleSummary.getPinnedLabel(), articleSummary.isGalleryBadge(), mContext);
                        }
                    }

                    if (holder1.categoryButton != null) {
                        // Category links appear only when the widget shows subtitles of the
                        // CATEGORY type, and showing one hides the date. With any other subtitle
                        // setting the date is shown and the category button's visibility is not
                        // changed.
                        if (rowWidget.isSubTitlesVisible() && rowWidget.getSubTitlesType() == Widget.SubTitleType.CATEGORY.ordinal()) {
                            if (!articleSummary.getCategoryTitle().isEmpty()) {
                                holder1.categoryButton.setTextColor(mContext.getResources().getColor(R.color.link_color));
                                // The icon font is loaded from assets on each bind, and the title
                                // gets two spaces and a glyph from that font after the upper-cased
                                // category name.
                                Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/mfglabsiconset-webfont.ttf");

                                String title = Html.fromHtml(articleSummary.getCategoryTitle()).toString().toUpperCase() + "  \uf006";

                                holder1.categoryButton.setTypeface(font);
                                holder1.categoryButton.setText(title);

                                holder1.categoryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (articleSummary.isValid()) {
                                            Utility.deepLink(articleSummary.getCategoryURL(), "", (MainActivity) mContext, null);
                                        }
                                    }
                                });

                                holder1.categoryButton.setVisibility(View.VISIBLE);
                                holder1.rowDateTextView.setVisibility(View.GONE);
                            } else {
                                // An empty category hides the button but leaves the date's
                                // visibility as the last bind set it.
                                holder1.categoryButton.setVisibility(View.GONE);
                            }
                        } else {
                            holder1.rowDateTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Articles plus one ad after each full group of five that has at least one article after
        // it. 10 articles give 10 + 9 / 5 = 11 rows with the ad at 5, and 5 articles give 5 + 4 /
        // 5 = 5 rows and no ad. 0 articles give 0 + (-1) / 5 = 0, since Java division truncates
        // toward zero.
        if (rowWidget.isValid() && rowWidget.getData().isValid()) {
            return rowWidget.getData().size() + (int) Math.floor((rowWidget.getData().size() - 1) / (BANNER_AD_FREQUENCY - 1));
        }
        return 0;
    }

    /**
     * Package-private hook for row taps; MainViewHolder forwards clicks to it when it is set.
     */
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdManagerAdView adView;
        public RelativeLayout adContainerView;

        /**
         * The container is looked up once per holder; ad views are added to it and removed from it
         * on each bind.
         */
        AdViewHolder(View itemView) {
            super(itemView);

            // get the container view
            adContainerView = (RelativeLayout) itemView.findViewById(R.id.publisherAdViewContainer);
        }
    }

    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout rowContainer;
        TextView rowTitleTextView;
        TextView rowDateTextView;
        ImageView rowImageView;
        ImageButton playVideoButton;
        PinnedLabelButton pinnedLabelButton;
        Button categoryButton;

        MainViewHolder(View itemView) {
            super(itemView);

            rowContainer = (ConstraintLayout) itemView.findViewById(R.id.rowContainer);
            rowTitleTextView = (TextView) itemView.findViewById(R.id.rowTitleTextView);
            rowDateTextView = (TextView) itemView.findViewById(R.id.rowDateTextView);
            rowImageView = (ImageView) itemView.findViewById(R.id.rowImageView);

            playVideoButton = (ImageButton) itemView.findViewById(R.id.playVideoButton);
            pinnedLabelButton = (PinnedLabelButton) itemView.findViewById(R.id.pinnedLabelButton);
            categoryButton = (Button) itemView.findViewById(R.id.categoryButton);

            // The whole row is the target for the click listener, while rowContainer gets its own
            // listener in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is the raw position with ad rows included; the article index is
            // position - position / 6, as in onBindViewHolder.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
