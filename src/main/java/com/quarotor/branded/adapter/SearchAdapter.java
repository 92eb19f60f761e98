/*
 * Feeds a ListView with search results and puts a banner ad row after every five results. setData
 * swaps in the result list and empties the per-position ad cache. getCount and getItemViewType
 * then lay out the rows. getView either fills a result row, shifting the list position back past
 * the ad rows above it, or attaches an ad view. getBannerView builds each ad view once per list
 * position, choosing size and position targeting by tablet or phone, and keeps it in
 * dfpBannerViews so scrolling back reuses the same view.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private final static String additionalDFPTargeting = "blogrollapp320";

    public static final int TYPE_MAIN = 0;
    public static final int TYPE_AD = 1;
    /**
     * One ad slot per six rows: five result rows followed by one ad, so rows 5, 11, 17 and so on
     * are ads.
     */
    public static final int BANNER_AD_FREQUENCY = 5 + 1;

    private LayoutInflater mInflater = null;
    /**
     * Ad views keyed by raw list position; filled by getBannerView and emptied by setData.
     */
    private HashMap<Integer, AdManagerAdView> dfpBannerViews = new HashMap<Integer, AdManagerAdView>();

    private Context mContext;
    private ArrayList<SearchResult> searchResults;
    /**
     * Points at the holder of the row being bound; getView resets it at the start of every call,
     * while each row keeps its own holder as its tag.
     */
    private ViewHolder mHolder = null;

    public SearchAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list and drops the cached ad views, so the next time an ad row is shown a new
     * ad view and request are made for it.
     */
    public void setData(ArrayList<SearchResult> results) {
        searchResults = results;

        dfpBannerViews.clear();
    }

    /**
     * Returns the cached view for this position or builds one. It uses a leaderboard on tablets
     * and a medium rectangle on phones, shows the view on load and hides it on failure. Its
     * request carries pos targeting of the size prefix plus a, b or c (position 5 gives a, 11
     * gives b, any other gives c), alongside the fixed blogroll value and genre targeting.
     */
    private AdManagerAdView getBannerView(int position, final View v) {
        if (dfpBannerViews.get(position) != null) {
            return dfpBannerViews.get(position);
        }

        boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);

        final AdManagerAdView adView = new AdManagerAdView(mContext);

        if (isTablet) {
            adView.setAdSizes(AdSize.LEADERBOARD);
        } else {
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        }

        adView.setAdUnitId(Utility.buildDFPPath("search", mContext));

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (adView != null) {
                    System.out.println("SEARCH AD LOADED!");

                    adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);

                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }
        });

        // Build targeting.
        String posTarget;

        // Example: on a phone the ad at position 17 gets 320c and the one at 5 gets 320a.
        if (isTablet) {
            if (position == 5) {
                posTarget = "728a";
            } else if (position == 11) {
                posTarget = "728b";
            } else {
                posTarget = "728c";
            }
        } else {
            if (position == 5) {
                posTarget = "320a";
            } else if (position == 11) {
                posTarget = "320b";
            } else {
                posTarget = "320c";
            }
        }

        AdManagerAdRequest.Builder adManagerAdRequestBuilder = new AdManagerAdRequest.Builder();

        List<String> posArr = new ArrayList<String>();

        posArr.add(posTarget);
        posArr.add(additionalDFPTargeting);

        adManagerAdRequestBuilder.addCustomTargeting("pos", posArr);
        adManagerAdRequestBuilder.addCustomTargeting("genre", Utility.dfpGenreCustomTargeting());

        // Load the ad;
        if (mContext != null) {
            // The last argument is "search" plus the raw position, such as search11.
            Utility.loadDFPRequest(mContext, adManagerAdRequestBuilder, adView, "search" + position);
        }

        // Cached before the ad finishes loading, so later calls return this same view whether the
        // load succeeds or fails.
        dfpBannerViews.put(position, adView);

        return adView;
    }

    /**
     * Counts result rows plus ad rows with two formulas chosen by whether the size is a multiple
     * of five; the divisions are integer divisions done before Math.floor. For 10 results, 10 / 6
     * = 1, so 1 + 10 + 1 = 12 rows. For 7 results, 7 / 5 - 1 = 0, so 0 + 7 + 1 = 8 rows.
     */
    @Override
    public int getCount() {
        if (searchResults == null || searchResults.size() == 0) {
            return 0;
        }

        // Result rows plus the interleaved ad rows.
        return (searchResults.size() % 5 == 0) ? (int) Math.floor(searchResults.size() / BANNER_AD_FREQUENCY) + searchResults
            .size() + 1
            : (int) Math.floor(searchResults.size() / (BANNER_AD_FREQUENCY - 1) - 1) + searchResults.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 5 gives 5 % 6 = 5, an ad; position 6 gives 0, a result.
        return (position % BANNER_AD_FREQUENCY == BANNER_AD_FREQUENCY - 1) ? TYPE_AD : TYPE_MAIN;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two layouts inflated in getView, so ListView only hands back a recycled row
        // of the same type.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        if (searchResults != null) {
            final SearchResult item = searchResults.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Keeps the raw list position, because position is rewritten below to a result index while
        // the ad cache and targeting key on the raw one.
        int dataIndex = position;
        View view = convertView;
        final int type = getItemViewType(position);

        mHolder = null;

        // A new row gets a fresh holder stored as its tag; a recycled row brings back the holder
        // it was created with, including any ad view it last showed.
        if (view == null) {
            mHolder = new ViewHolder();

            if (type == TYPE_MAIN) {
                view = mInflater.inflate(R.layout.widget_standard_row_item, parent, false);
            } else {
                view = mInflater.inflate(R.layout.list_row_ad_search, parent, false);
            }

            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        if (type == TYPE_MAIN) {
            // Maps the list position to a result index by subtracting the ad rows above it, which
            // in integer math equals position - position / 6. Example: position 7 gives 7 - (1 -
            // 1) - 1 = 6, and position 12 gives 12 - (2 - 1) - 1 = 10.
            position = position - (int) Math.floor((position / BANNER_AD_FREQUENCY - 1)) - 1;

            mHolder.title = (TextView) view.findViewById(R.id.rowTitleTextView);
            mHolder.subTitle = (TextView) view.findViewById(R.id.rowDateTextView);
            mHolder.listImage = (ImageView) view.findViewById(R.id.rowImageView);

            // Binding is skipped when the index is past the end of the list or the entry is null.
            if (position < searchResults.size() && searchResults.get(position) != null) {
                final SearchResult result = searchResults.get(position);

                if (mHolder.title != null) {
                    mHolder.title.setText(Html.fromHtml(result.getTitle()));
                }

                if (mHolder.subTitle != null) {
                    mHolder.subTitle.setText(result.getSnippet());
                }

                if (mHolder.listImage != null) {
                    float scale = mContext.getResources().getDisplayMetrics().density;

                    // Row width converted from pixels to dp and sent as the w query parameter with
                    // quality 75, for example ?w=120.0&q=75 for a 360 px view at density 3.
                    float w = mHolder.listImage.getWidth() / scale;

                    // The request timeout comes from the default_image_cache string resource,
                    // which must parse as an integer or parseInt throws.
                    Glide.with(mContext)
                        .setDefaultRequestOptions(
                            new RequestOptions().timeout(Integer.parseInt(mContext
                                .getString(R.string.default_image_cache)))).load(result.getThumbnail() + "?w=" + w + "&q=75")
                        .into(mHolder.listImage);
                }

            }
        } else {
            // When ads are hidden the ad row is inflated but left empty.
            if (!BrandedApplication.getContext().isAdsHidden()) {
                mHolder.adContainerView = (RelativeLayout) view.findViewById(R.id.publisherAdViewContainer);

                // A recycled ad row may still hold the view for another position, so it is taken
                // out of this container before the right one is fetched.
                if (mHolder.adView != null) {
                    mHolder.adContainerView.removeView(mHolder.adView);
                }

                mHolder.adView = getBannerView(dataIndex, view);

                // A cached view can still be attached to a different recycled row, and addView
                // throws if the child already has a parent, so it is detached first.
                if (mHolder.adView.getParent() != null) {
                    ((ViewGroup) mHolder.adView.getParent()).removeView(mHolder.adView);
                }

                mHolder.adContainerView.addView(mHolder.adView);

                // The cast holds because adding the view to a RelativeLayout gives it
                // RelativeLayout params; the 30 dp bottom margin spaces the ad from the next row.
                RelativeLayout.LayoutParams adViewParams = (RelativeLayout.LayoutParams) mHolder.adView.getLayoutParams();

                int margin = Utility.pixelsFromDP(mContext, 30);

                adViewParams.setMargins(0, 0, 0, margin);

                mHolder.adView.setLayoutParams(adViewParams);
            }
        }

        return view;
    }

    private final class ViewHolder {
        TextView title;
        TextView subTitle;
        ImageView listImage;
        AdManagerAdView adView;
        RelativeLayout adContainerView;
    }
}
