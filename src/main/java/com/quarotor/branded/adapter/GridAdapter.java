/*
 * Feeds a RecyclerView grid of article summaries taken from a Widget, inserting a banner ad row
 * after every six article rows. setData must run before the list asks for its size, since
 * getItemCount and onBindViewHolder read the widget without a null check. getItemViewType marks
 * every seventh position as an ad, and getItemCount adds those ad slots to the data size.
 * onBindViewHolder maps an article position back to its data index, then fills the title,
 * thumbnail, subtitle button and badge. Ad rows get their banner from CarbonHelper, which is
 * handed the dfpBannerViews map this adapter keeps for its lifetime.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.quarotor.branded.model.CustomTypefaceSpan;
import com.quarotor.branded.model.PinnedLabelButton;
import com.quarotor.branded.model.Widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Widget gridWidget;
    private ItemClickListener mClickListener;
    private final Context mContext;

    /**
     * Kept for the adapter's lifetime and passed to CarbonHelper.getBannerView on every ad bind;
     * this class never reads or clears it itself.
     */
    private HashMap<Integer, AdManagerAdView> dfpBannerViews = new HashMap<>();
    /**
     * One row in every seven is an ad: six articles, then a banner.
     */
    private static final int BANNER_AD_FREQUENCY = 7;
    private static final String additionalDFPTargeting = "blogrollapp320";
    public static final int TYPE_MAIN = 0, TYPE_AD = 1;

    private boolean isHome;

    public GridAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the widget whose data list backs the grid, and the home flag that is passed on to ad
     * loading.
     */
    public void setData(Widget widget, boolean isHome) {
        this.gridWidget = widget;
        this.isHome = isHome;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 6, 13, 20 and so on (remainder 6 modulo 7) are ads; all other positions are
        // articles.
        if ((position % BANNER_AD_FREQUENCY) == (BANNER_AD_FREQUENCY - 1)) {
            return TYPE_AD;
        } else {
            return TYPE_MAIN;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_MAIN) {
            View view = inflater.inflate(R.layout.widget_grid_item, parent, false);
            return new MainViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.widget_ad, parent, false);
            return new StandardRowAdapter.AdViewHolder(view);
        }
    }

    // binds the data to views
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_AD) {
            StandardRowAdapter.AdViewHolder adViewHolder = (StandardRowAdapter.AdViewHolder) holder;
            // When ads are hidden, the ad row is left as inflated, with no banner added.
            if (!BrandedApplication.getContext().isAdsHidden()) {
                if (adViewHolder.adView != null) {
                    // A recycled holder may still carry the banner from its last position, so that
                    // banner is removed before the one for this position is attached.
                    adViewHolder.adContainerView.removeView(adViewHolder.adView);
                }
                adViewHolder.adView = CarbonHelper.getBannerView(position, dfpBannerViews, BANNER_AD_FREQUENCY, additionalDFPTargeting, mContext, isHome);
                // A View can have only one parent, and addView throws if the banner is still
                // attached elsewhere, such as in another holder's container, so it is detached
                // first.
                if (adViewHolder.adView.getParent() != null)
                    ((ViewGroup) adViewHolder.adView.getParent()).removeView(adViewHolder.adView);
                adViewHolder.adContainerView.addView(adViewHolder.adView);
            }
        } else {
            // Converts a list position to a data index by subtracting the ads before it; position
            // / 7 is already integer division, so floor changes nothing. Example: position 8 has
            // one ad before it (position 6), giving index 7, while positions 0 to 5 map to
            // themselves.
            int adjustPosition = position - (int) Math.floor(position / BANNER_AD_FREQUENCY);

            // An empty data list or a null entry leaves the holder unbound.
            if (gridWidget.getData().size() > 0 && gridWidget.getData().get(adjustPosition) != null) {
                MainViewHolder mainViewHolder = (MainViewHolder) holder;

                final ArticleSummary articleSummary = (ArticleSummary) gridWidget.getData().get(adjustPosition);
                // Summaries that are null or no longer valid are skipped too, leaving whatever the
                // recycled holder showed before.
                if (articleSummary == null || !articleSummary.isValid())
                    return;
                if (mainViewHolder.gridContainer != null) {
                    mainViewHolder.gridContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            System.out.println("CAROUSEL TAPPED: " + articleSummary.getUrl());
                            // Tapping the card opens the article URL through Utility.deepLink; the
                            // adapter's context must be a MainActivity or the cast throws
                            // ClassCastException.
                            Utility.deepLink(articleSummary.getUrl(), articleSummary.getTitle(), (MainActivity) mContext, null);
                        }
                    });
                }

                // title
                if (mainViewHolder.gridTitleTextView != null) {
                    // Escaped angle brackets are turned back into real ones first, so
                    // Html.fromHtml renders them as markup instead of literal text.
                    mainViewHolder.gridTitleTextView.setText(Html.fromHtml(articleSummary.getTitle().replace("&lt;", "<").replace("&gt;", ">")));
                }

                // thumbnail
                if (mainViewHolder.gridImageView != null) {
                    float density = mContext.getResources().getDisplayMetrics().density;
                    // Converts the view's pixel width to dp for the image width parameter. For
                    // example, 540 px at density 3.0 gives 180.0, sent as ?w=180.0. Before the
                    // first layout, getWidth returns 0, so the request asks for w=0.0.
                    float width = mainViewHolder.gridImageView.getWidth() / density;

                    Glide.with(mContext)
                            .setDefaultRequestOptions(
                                    new RequestOptions()
                                            .timeout(Integer.parseInt(mContext.getString(R.string.default_image_cache)))
                            ).load(articleSummary.getThumbnail() + "?w=" + width + "&q=75")
                            .into(mainViewHolder.gridImageView);
                }

                // subtitles
                if (mainViewHolder.gridButton != null) {
                    if (gridWidget.isSubTitlesVisible()) {
                        mainViewHolder.gridButton.setVisibility(View.VISIBLE);
                    } else {
                        mainViewHolder.gridButton.setVisibility(View.GONE);
                    }
                    // The subtitle type is stored as an int and compared with the enum ordinal:
                    // DATE shows a relative time, and any other type shows the category link.
                    if (gridWidget.getSubTitlesType() == Widget.SubTitleType.DATE.ordinal()) {
                        mainViewHolder.gridButton.setTextColor(Color.parseColor("#a6a6a6"));
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
                        Date myDate = null;
                        try {
                            // Expects text matching the pattern, with a numeric zone offset. On
                            // ParseException the trace is printed and the button keeps its
                            // previous text.
                            myDate = formatter.parse(articleSummary.getDate());
                            if (myDate != null) {
                                String tempDate = TimeAgo.using(myDate.getTime()).toUpperCase();
                                // The relative time is upper-cased and gets the UPDATED: prefix
                                // when the summary marks its date as an update.
                                String date = articleSummary.isUpdatedDate() ? "UPDATED: " + tempDate : tempDate;
                                mainViewHolder.gridButton.setText(date);
                            }
                        } catch (final ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty category title hides the button even when subtitles were made
                        // visible above.
                        if (!articleSummary.getCategoryTitle().isEmpty()) {
                            mainViewHolder.gridButton.setTextColor(mContext.getResources().getColor(R.color.link_color));
                            // The icon font is loaded from assets again on every bind of a
                            // category row.
                            Typeface externalFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/mfglabsiconset-webfont.ttf");
                            // category name plus arrow icon
                            String categoryNamePlusArrow = Html.fromHtml(articleSummary.getCategoryTitle()).toString().toUpperCase()+ "  " + "\uF006";
                            SpannableStringBuilder build = new SpannableStringBuilder(categoryNamePlusArrow);
                            // the icon font applies only to the last character, the arrow
                            CustomTypefaceSpan span =  new CustomTypefaceSpan("", externalFont);
                            build.setSpan(span, categoryNamePlusArrow.length()-1, categoryNamePlusArrow.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            mainViewHolder.gridButton.setText(build);
                            // The button's own click opens the category URL with an empty title,
                            // separate from the card click set above.
                            mainViewHolder.gridButton.setOnClickListener(v -> Utility.deepLink(articleSummary.getCategoryURL(), "", (MainActivity) mContext, null));
                        } else {
                            mainViewHolder.gridButton.setVisibility(View.GONE);
                        }
                    }
                }

                // badge
                if (mainViewHolder.pinnedLabelButton != null) {
                    // The badge is hidden only when there is no pinned label and no gallery badge;
                    // either one alone shows it.
                    if (articleSummary.getPinnedLabel().isEmpty() && !articleSummary.isGalleryBadge()) {
                        mainViewHolder.pinnedLabelButton.setVisibility(View.GONE);
                    } else {
                        mainViewHolder.pinnedLabelButton.setVisibility(View.VISIBLE);
                        mainViewHolder.pinnedLabelButton.setPinnedLabel(articleSummary.getPinnedLabel(), articleSummary.isGalleryBadge(), mContext);
                    }
                }
            }
        }
    }

    // total number of rows, ads included
    @Override
    public int getItemCount() {
        // Returns 0 while the widget or its data list is no longer valid, so no row is bound from
        // them.
        if (!gridWidget.isValid() || !gridWidget.getData().isValid()) {
            return 0;
        }
        // Adds one ad slot for each full group of six articles: (size - 1) / 6 ads plus size rows.
        // Example: 12 articles give 11 / 6 = 1 ad and 13 rows, with the ad at position 6, and 13
        // articles give 2 ads and 15 rows. For an empty list, -1 / 6 truncates to 0, so the count
        // is 0.
        return (int) Math.floor((gridWidget.getData().size() - 1) / (BANNER_AD_FREQUENCY - 1)) + gridWidget.getData().size();
    }

    // stores and recycles views as they are scrolled off screen
    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout gridContainer;
        TextView gridTitleTextView;
        ImageView gridImageView;
        Button gridButton;
        PinnedLabelButton pinnedLabelButton;

        MainViewHolder(View itemView) {
            super(itemView);
            gridContainer = itemView.findViewById(R.id.gridContainer);
            gridTitleTextView = itemView.findViewById(R.id.gridTitleTextView);
            gridImageView = itemView.findViewById(R.id.gridImageView);
            gridButton = itemView.findViewById(R.id.gridButton);
            pinnedLabelButton = itemView.findViewById(R.id.pinnedLabelButton);
            // Whole-row clicks go to the optional ItemClickListener with the adapter position,
            // which counts ad rows as well.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout adContainerView;
        /**
         * Holds the banner currently attached to adContainerView, if any.
         */
        public AdManagerAdView adView;

        AdViewHolder(View view) {
            super(view);
            adContainerView = view.findViewById(R.id.publisherAdViewContainer);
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
        // Every row reports the same id, 0.
        return 0;
    }
}
