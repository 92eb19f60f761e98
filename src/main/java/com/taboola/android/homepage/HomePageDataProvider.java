/*
 * Serves homepage items from an LRU cache keyed by unit name and position, and fills them with
 * fetched recommendations. The constructor waits for the HomePageConfig result and, only if the
 * kill switch is off and the configured status is positive, allocates the cache and becomes
 * active. getHomePageItem returns a cached item, or caches an empty one and starts a fetch for its
 * unit. When recommendations arrive, the unit's configured item positions are matched in order to
 * the returned items, each filled item is notified, and global listeners are told which unit has
 * new data.
 */
package com.taboola.android.homepage;

import android.util.LruCache;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.CacheSize;
import com.taboola.android.global_components.TBLOnReadyListener;
import com.taboola.android.tblnative.TBLPlacement;
import com.taboola.android.tblnative.TBLRecommendationItem;
import com.taboola.android.tblnative.TBLRecommendationsResponse;
import com.taboola.android.utils.TBLLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageDataProvider {

    private static final String TAG = HomePageDataProvider.class.getSimpleName();

    /**
     * A configuration item with no usable index gets this value and is given no recommendation.
     */
    private static final int FALLBACK_INDEX_POSITION = -1;
    private static final String CACHE_KEY_DELIMITER = "_";
    /**
     * Share passed to CacheSize.getOptimalCacheSize to size the item cache.
     */
    private static final float MEMORY_PERCENTAGE = 0.05f;

    private final HomePageConfig mHomePageConfig;
    /**
     * Null until the config is ready and the homepage is allowed; each use checks this field or
     * mIsActive first.
     */
    private LruCache<String, TBLHomePageItem> mUnitCache;
    private final HashSet<OnGlobalDataProviderListener> mOnGlobalDataProviderListeners = new HashSet<>();
    /**
     * Set true only right after the cache is allocated, so an active provider always has a cache.
     */
    private boolean mIsActive = false;
    /**
     * Once set by shouldSendAvailable it is passed to every later fetchContent call; nothing
     * resets it.
     */
    private boolean mShouldSendAvailable;

    public HomePageDataProvider(final HomePageConfig homePageConfig) {
        mHomePageConfig = homePageConfig;
        mHomePageConfig.subscribeOnReadyListener(new TBLOnReadyListener() {
            @Override
            public void onReady() {
                TBLLogger.d(TAG, "Config manager is ready, we can retrieve config from cache.");
                // Only the first ready notification is needed
                homePageConfig.unsubscribeOnReadyListener(this);
                // A status of -1 (missing or unparsable) or 0 keeps the provider inactive, with no
                // cache.
                if (isHomePageAllowedToWork()) {
                    mUnitCache = new LruCache<>(CacheSize.getOptimalCacheSize(MEMORY_PERCENTAGE));
                    mIsActive = true;
                } else {
                    TBLLogger.d(TAG, "HomePage isn't allowed to work, no cache allocation is performed");
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On error the provider never becomes active, so getHomePageItem keeps returning
                // null.
                homePageConfig.unsubscribeOnReadyListener(this);
            }
        });
    }

    private boolean isHomePageAllowedToWork() {
        final int homePageStatus = mHomePageConfig.getHomePageStatus();
        // Allowed when the kill switch is off and the home page status is positive
        return !Taboola.getTaboolaImpl().isKillSwitchEnabled(null)
                && homePageStatus > 0;
    }

    /**
     * Listeners are held in a set, so adding the same one twice has no effect.
     */
    public void setOnGlobalDataProviderListener(final OnGlobalDataProviderListener globalDataProviderListener) {
        mOnGlobalDataProviderListeners.add(globalDataProviderListener);
    }

    public void remoteOnGlobalDataProviderListener(final OnGlobalDataProviderListener globalDataProviderListener) {
        mOnGlobalDataProviderListeners.remove(globalDataProviderListener);
    }

    /**
     * The Integer position is unboxed to build the key, so a null position throws
     * NullPointerException once the provider is active.
     */
    public TBLHomePageItem getHomePageItem(final Integer indexPosition, final TBLHomePageUnit tblHomePageUnit) {
        if (!mIsActive) {
            TBLLogger.d(TAG, "Unable to retrieve homePageItem, DataProvider isn't active yet");
            return null;
        }
        final String unitName = tblHomePageUnit.getUnitName();
        // For unit "feed" at position 3 the key is "feed_3".
        final String key = createDataCacheKey(unitName, indexPosition);
        final TBLHomePageItem cacheItem = mUnitCache.get(key);
        if (cacheItem != null) {// Return value from cache
            TBLLogger.d(TAG, "Return tblHomePageItem from cache, unitName = " + unitName);
            return cacheItem;
        } else {
            TBLLogger.d(TAG, "tblHomePageItem not found on db nor cache, so return empty tblHomePageItem"
                    + " and fetch from network, unitName = " + unitName);
            // The empty item is cached before the fetch, so a repeat call for this position
            // returns the same object, which the fetch later fills.
            final TBLHomePageItem tblHomePageItem = createTBLHomePageItemAndSaveToCache(key, unitName, indexPosition);
            // Fetch only if a tblNativeUnit was provided to our tblHomePageUnit
            if (tblHomePageUnit.getTBLNativeUnit() != null) {
                TBLLogger.d(TAG, "fetch recommendation for unitName " + unitName
                        + " Thread " + Thread.currentThread().getName());
                // Every cache miss starts a fetch for the whole unit, even when other positions of
                // that unit are already waiting.
                downloadDataForUnit(tblHomePageUnit);
            } else {
                TBLLogger.d(TAG, "No TBLNativeUnit to fetch exist on tblHomePageUnit");
            }
            return tblHomePageItem;
        }
    }

    private String createDataCacheKey(final String unitName, final int indexPosition) {
        return unitName
                .concat(CACHE_KEY_DELIMITER)
                .concat(String.valueOf(indexPosition));
    }

    /**
     * Walks the unit's configured items in order and gives each item that has an index the next
     * recommendation from the list. With items [{i:0}, {}, {i:4}] and recommendations [A, B],
     * "feed_0" gets A and "feed_4" gets B; with only [A], the walk stops at {i:4}.
     */
    private void attachRecommendationToTBLHomePageUnit(final JSONArray itemsArray,
                                                       final List<TBLRecommendationItem> recommendationList,
                                                       final String unitName) {
        if (mUnitCache == null) {
            TBLLogger.d(TAG, "Cache is not allocated, can't attach recommendation to tblHomePageUnit");
            return;
        }
        int recommendationIndex = 0;
        for (int i = 0; i < itemsArray.length(); i++) {
            final JSONObject itemJson = itemsArray.optJSONObject(i);
            if (itemJson == null) {
                continue;
            }

            final int recommendationJsonIndex = itemJson.optInt(SwapConfigConst.INDEX_POSITION, FALLBACK_INDEX_POSITION);
            // Items whose index is missing or not convertible to an int are skipped without using
            // up a recommendation.
            if (recommendationJsonIndex != -1) {
                final String key = createDataCacheKey(unitName, recommendationJsonIndex);
                TBLHomePageItem tblHomePageItem = mUnitCache.get(key);
                // Stops the walk once every recommendation has been assigned; later indexed items
                // stay unfilled.
                if (recommendationIndex >= recommendationList.size()) {
                    break;
                }
                final TBLRecommendationItem recommendationItem = recommendationList.get(recommendationIndex);
                // Positions not yet requested are created and cached here, so a later
                // getHomePageItem for them returns an already filled item.
                if (tblHomePageItem == null) {
                    tblHomePageItem = createTBLHomePageItemAndSaveToCache(key, unitName, recommendationJsonIndex);
                }
                tblHomePageItem.setTBLRecommendationItem(recommendationItem);
                // The recommendation is set before notifying so the item's observers see it.
                tblHomePageItem.notifyItemAvailable();
                recommendationIndex++;
            }
        }
    }

    private TBLHomePageItem createTBLHomePageItemAndSaveToCache(final String key, final String unitName,
                                                                final int indexPosition) {
        final TBLHomePageItem tblHomePageItem = new TBLHomePageItem(unitName, indexPosition);
        if (mUnitCache != null) {
            mUnitCache.put(key, tblHomePageItem);
        } else {
            // The item is still returned when not cached, but a later lookup will not find it.
            TBLLogger.w(TAG, "Unable to save created HomePageItem to cache, cache is null");
        }
        return tblHomePageItem;
    }

    /**
     * Drops cached items and listeners, but the provider stays active with its cache allocated.
     */
    public void clear() {
        if (mUnitCache != null) {
            mUnitCache.evictAll();
        }
        mOnGlobalDataProviderListeners.clear();
    }

    public void shouldSendAvailable() {
        mShouldSendAvailable = true;
    }

    public void downloadDataForUnit(final TBLHomePageUnit tblHomePageUnit) {
        final String unitName = tblHomePageUnit.getUnitName();
        // The current value of mShouldSendAvailable is read when the fetch starts.
        tblHomePageUnit.fetchContent(mShouldSendAvailable, new TBLHomePageRecommendationRequestCallback() {
            @Override
            public void onRequestCanceled() {
                TBLLogger.d(TAG, String.format("Download recommendation of unit %s was canceled",
                        tblHomePageUnit.getUnitName()));
            }

            @Override
            public void onRecommendationsFetched(TBLRecommendationsResponse recommendationsResponse) {
                // The configured placement depends only on unitName, so every placement in the
                // response is matched against the same positions and listeners are notified once
                // per entry.
                for (Map.Entry<String, TBLPlacement> entry : recommendationsResponse.getPlacementsMap().entrySet()) {
                    // Get unit from config
                    final JSONObject placement = mHomePageConfig.getPlacement(unitName);
                    if (placement == null) {
                        TBLLogger.d(TAG, "No unit in the response to get recommendation from.");
                        // break ends the loop over all remaining placements, not just this one.
                        break;
                    }
                    // Get placement recommendations
                    final List<TBLRecommendationItem> recommendationList = recommendationsResponse
                            .getPlacementsMap()
                            .get(entry.getKey())
                            .getItems();
                    // The configured items must be a JSON array of objects, each possibly holding
                    // an index.
                    final JSONArray placementItems = placement.optJSONArray(SwapConfigConst.ITEMS);
                    if (placementItems == null) {
                        TBLLogger.d(TAG, "No recommendations to set on home page items");
                        break;
                    }
                    // Attach recommendations to our unit
                    attachRecommendationToTBLHomePageUnit(placementItems, recommendationList, unitName);
                    // Notify listeners about the new data
                    if (!mOnGlobalDataProviderListeners.isEmpty()) {
                        for (final OnGlobalDataProviderListener onGlobalDataProviderListener
                                : mOnGlobalDataProviderListeners) {
                            onGlobalDataProviderListener.onNewDataArrived(unitName);
                        }
                    }
                }
            }

            @Override
            public void onRecommendationsFailed(Throwable throwable) {
                // Cached empty items for this unit remain unfilled; listeners only learn the unit
                // name and the error.
                if (!mOnGlobalDataProviderListeners.isEmpty()) {
                    for (final OnGlobalDataProviderListener onGlobalDataProviderListener
                            : mOnGlobalDataProviderListeners) {
                        onGlobalDataProviderListener.onGetRecommendationError(unitName, throwable);
                    }
                }
            }
        });
    }

    /**
     * Receives results for any unit: the unit name on new data, or the unit name and error on a
     * failed fetch.
     */
    public interface OnGlobalDataProviderListener {
        void onNewDataArrived(String unitName);
        void onGetRecommendationError(String unitName, Throwable throwable);
    }
}
