/*
 * Feeds a navigation menu list: rows for the supplied MenuItem list come first, followed by fixed
 * rows for subscription, Saved Articles, Settings, Send App Feedback and Close App, plus a
 * Debugger row when the debugMode preference is true. setData must be called before the list is
 * shown. It stores the items and the Realm that getView queries for the unseen alert count, and it
 * decides whether icon caches are refreshed. That decision rests on a timestamp kept in shared
 * preferences and is held in refreshIcons, which getView reads for every row it binds. Icons load
 * through the shared Universal Image Loader instance, with generic placeholders.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Alert;
import com.quarotor.branded.model.MenuItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MenuAdapter extends BaseAdapter
{
    private Context         mContext;
    private LayoutInflater  mInflater = null;
    private List<MenuItem>  menuItems;
    private boolean         usesIcons = false;
    private boolean         uppercaseFonts = false;
    /**
     * True when setData found the refresh window expired or unset; while true, each icon bind
     * evicts that URL from the memory and disk caches before loading, so the icon is downloaded
     * again.
     */
    private boolean         refreshIcons = false;
    /**
     * Icon cache lifetime: 60 * 60 * 12 = 43200 seconds, i.e. 12 hours, compared by setData
     * against the stored timestamp.
     */
    private int             contentCacheTimeInSeconds = 60 * 60 * 12;
    /**
     * Preference key under which setData stores the time, in epoch milliseconds, of the last icon
     * refresh.
     */
    private static final String lastModifiedMenuDateString = "lastModifiedMenuDate";

    /**
     * Shared load options: the generic menu drawable stands in while loading, for an empty URI and
     * on failure, and results are cached in memory and on disk, decoded as RGB_565.
     */
    private DisplayImageOptions options;

    /**
     * Holder of the row being bound in the current getView call; it is reassigned on each call, so
     * it is meaningful only within that call.
     */
    private ViewHolder mHolder = null;

    /**
     * Realm used by getView to count alerts; set in setData.
     */
    private Realm realm;

    public MenuAdapter(Context context) {
        mContext   = context;
        mInflater  = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.menu_generic)
                .showImageForEmptyUri(R.drawable.menu_generic)
                .showImageOnFail(R.drawable.menu_generic)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        // Both flags come from boolean resources, so they are fixed per build and are the same for
        // every item.
        usesIcons       = context.getResources().getBoolean(R.bool.menu_icons);
        uppercaseFonts  = context.getResources().getBoolean(R.bool.uppercase_fonts);
    }

    /**
     * Stores the items and Realm, then decides refreshIcons: with no stored timestamp, or one more
     * than 43200 seconds from now, it sets the flag and saves now as the new timestamp; otherwise
     * it clears the flag. The timestamp is rewritten only when a refresh is chosen, so the window
     * runs from the last refresh, not from the last call.
     */
    public void
    setData(List<MenuItem> menuItems, Realm r) {
        this.menuItems  = menuItems;
        this.realm      = r;

        SharedPreferences prefs = mContext.getSharedPreferences("com.quarotor.branded", 0);

        if (prefs.contains(lastModifiedMenuDateString)){
            Date lastModifiedDate = new Date(prefs.getLong(lastModifiedMenuDateString, 0));
            Date currentDate = new Date();

            // Absolute difference in whole seconds, so a clock set backwards also counts. Example:
            // a timestamp 13 hours old gives 46800, above 43200, so icons refresh; one 2 hours old
            // gives 7200 and they do not.
            long diff = Math.abs(lastModifiedDate.getTime() - currentDate.getTime()) / 1000;

            if (diff > contentCacheTimeInSeconds) {
                refreshIcons = true;
                SharedPreferences.Editor pEdit = prefs.edit();
                pEdit.putLong(lastModifiedMenuDateString, new Date().getTime());
                // commit writes the preference synchronously before returning.
                pEdit.commit();
            } else {
                refreshIcons = false;
            }

        } else {
            SharedPreferences.Editor pEdit = prefs.edit();
            pEdit.putLong(lastModifiedMenuDateString, new Date().getTime());
            pEdit.commit();
            refreshIcons = true;
        }
    }

    /**
     * Returns zero for a null or empty list, so no fixed rows appear without items. Otherwise five
     * fixed rows follow the items, or six with the Debugger row when debugMode is true. Example: 4
     * items give 9 rows, or 10 in debug mode.
     */
    public int
    getCount() {
        if (menuItems != null && menuItems.size() != 0) {
            SharedPreferences prefs = mContext.getSharedPreferences("com.quarotor.branded", 0);
            int buffer = 5;
            if (prefs.contains("debugMode")) {
                if (prefs.getBoolean("debugMode", false)) {
                    buffer = 6;
                }
            }

            return buffer + menuItems.size();}
        return 0;
    }

    public Object
    getItem(int position)
    {
        if (menuItems != null) {
            menuItems.get(position);
        }
        return null;
    }

    @Override
    public long
    getItemId(int position) {
        // The row position serves as its id, so ids follow positions rather than particular items.
        return position;
    }

    public View
    getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row already carries its holder as a tag; a new row is inflated and gets a
        // fresh holder attached.
        if (convertView == null)
        {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_row_menu, parent, false);
            convertView.setTag(mHolder);
        }
        else
        {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Views are looked up again on every bind, so a holder from any recycled row gets current
        // references.
        mHolder.menuContainer   = (RelativeLayout) convertView.findViewById(R.id.menuContainer);
        mHolder.menuTextView    = (TextView) convertView.findViewById(R.id.menuTextView);
        mHolder.menuImageView   = (ImageView) convertView.findViewById(R.id.menuImageView);
        mHolder.menuLine       = (ImageView) convertView.findViewById(R.id.menuLine);

        if (menuItems != null && menuItems.size() > 0)
        {
            // The separator line defaults to hidden; only the subscription and Saved Articles rows
            // may show it.
            if (mHolder.menuLine != null) {
                mHolder.menuLine.setVisibility(View.GONE);
            }

            // Height and visibility are reset on each bind because the subscription row may have
            // collapsed this recycled container to 1 pixel.
            if (mHolder.menuContainer != null) {
                mHolder.menuContainer.getLayoutParams().height = Utility.pixelsFromDP(mContext, 42);
                mHolder.menuContainer.setVisibility(View.VISIBLE);
            }

            // Positions below the item count n map to menu items; later positions are fixed rows
            // counted from n: n subscription, n+1 Saved Articles, n+2 Settings, n+3 Send App
            // Feedback, n+4 Close App, n+5 Debugger.
            if (position < menuItems.size())
            {
                if (menuItems.get(position) != null)
                {
                    final MenuItem item = (MenuItem)menuItems.get(position);

                    if (mHolder.menuTextView != null && (item != null) && item.getTitle() != null) {
                        String title = item.getTitle();
                        if (title.equals("Alerts")) {
                            // Count unseen, undeleted alerts from the last two weeks
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DATE, -14);
                            // Uses the Realm passed to setData, and the query runs again each time
                            // this row is bound.
                            RealmResults<Alert> results = realm.where(Alert.class)
                                    .equalTo("deleted", false)
                                    .equalTo("seen", false)
                                    .greaterThan("date", cal.getTimeInMillis())
                                    .findAll();

                            // A nonzero count is appended, e.g. three matching alerts give "Alerts
                            // (3)"; with none the title stays plain.
                            if (results.size() > 0) {
                                title = "Alerts (" + results.size() +")";
                            }
                        }

                        mHolder.menuTextView.setText(title);
                    }

                    if (mHolder.menuImageView != null) {
                        // Fallback when there is no icon URL or icons are off: with icons on the
                        // generic drawable is shown, with icons off the image view is hidden.
                        if ((item == null) || (item.getIcon() == null) || (item.getIcon().isEmpty()) || !usesIcons) {
                            if (usesIcons) {
                                mHolder.menuImageView.setImageResource(R.drawable.menu_generic);
                            } else {
                                mHolder.menuImageView.setVisibility(View.GONE);
                            }
                        }  else {
                            // Evicting first makes the loader fetch the icon again instead of
                            // serving the cached copy.
                            if (refreshIcons) {
                                MemoryCacheUtils.removeFromCache(item.getIcon(), ImageLoader.getInstance().getMemoryCache());
                                DiskCacheUtils.removeFromCache(item.getIcon(), ImageLoader.getInstance().getDiskCache());
                            }
                            ImageLoader.getInstance().displayImage(item.getIcon(), mHolder.menuImageView, options);
                        }
                    }
                }
            } else if (position == menuItems.size()){
                if (mHolder.menuContainer != null) {
                    // An empty subscription key string collapses this row to 1 pixel and hides it
                    // without a separator; otherwise the separator on this row is shown.
                    if (mContext.getString(R.string.revenuecat_api_key).isEmpty()) {
                        mHolder.menuContainer.getLayoutParams().height = 1;
                        mHolder.menuContainer.setVisibility(View.GONE);
                        if (mHolder.menuLine != null) {
                            mHolder.menuLine.setVisibility(View.GONE);
                        }
                    } else {
                        if (mHolder.menuLine != null) {
                            mHolder.menuLine.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (mHolder.menuTextView != null) {
                    // When ads are hidden the row offers subscription management, otherwise the
                    // upgrade label.
                    if (BrandedApplication.getContext().isAdsHidden()) {
                        mHolder.menuTextView.setText(mContext.getString(R.string.manage_subscription));
                    } else {
                        mHolder.menuTextView.setText(mContext.getString(R.string.upgrade_button));
                    }
                }

                if (mHolder.menuImageView != null && usesIcons) {
                    if (refreshIcons) {
                        MemoryCacheUtils.removeFromCache("https://assets.example/global/icons/NoAdsMenuIcon@3x.png", ImageLoader.getInstance().getMemoryCache());
                        DiskCacheUtils.removeFromCache("https://assets.example/global/icons/NoAdsMenuIcon@3x.png", ImageLoader.getInstance().getDiskCache());
                    }
                    ImageLoader.getInstance().displayImage("https://assets.example/global/icons/NoAdsMenuIcon@3x.png", mHolder.menuImageView, options);
                } else {
                    mHolder.menuImageView.setVisibility(View.GONE);
                }
            } else if (position == menuItems.size() + 1) {
                // When the subscription row is collapsed, the separator is shown on this row
                // instead, so the fixed group still begins with one.
                if (mContext.getString(R.string.revenuecat_api_key).isEmpty() && mHolder.menuLine != null) {
                    mHolder.menuLine.setVisibility(View.VISIBLE);
                }

                if (mHolder.menuTextView != null) {
                    mHolder.menuTextView.setText("Saved Articles");
                }

                if (mHolder.menuImageView != null && usesIcons) {
                    if (refreshIcons) {
                        MemoryCacheUtils.removeFromCache("https://assets.example/global/icons/SavedArticlesMenuIcon@3x.png", ImageLoader.getInstance().getMemoryCache());
                        DiskCacheUtils.removeFromCache("https://assets.example/global/icons/SavedArticlesMenuIcon@3x.png", ImageLoader.getInstance().getDiskCache());
                    }
                    ImageLoader.getInstance().displayImage("https://assets.example/global/icons/SavedArticlesMenuIcon@3x.png", mHolder.menuImageView, options);
                } else {
                    mHolder.menuImageView.setVisibility(View.GONE);
                }
            } else if (position == menuItems.size() + 2) {
                if (mHolder.menuTextView != null) {
                    mHolder.menuTextView.setText("Settings");
                }

                if (mHolder.menuImageView != null && usesIcons) {
                    if (refreshIcons) {
                        MemoryCacheUtils.removeFromCache("https://assets.example/global/icons/SettingsMenuIcon@3x.png", ImageLoader.getInstance().getMemoryCache());
                        DiskCacheUtils.removeFromCache("https://assets.example/global/icons/SettingsMenuIcon@3x.png", ImageLoader.getInstance().getDiskCache());
                    }
                    ImageLoader.getInstance().displayImage("https://assets.example/global/icons/SettingsMenuIcon@3x.png", mHolder.menuImageView, options);
                } else {
                    mHolder.menuImageView.setVisibility(View.GONE);
                }
            } else if (position == menuItems.size() + 3) {
                if (mHolder.menuTextView != null) {
                    mHolder.menuTextView.setText("Send App Feedback");
                }

                if (mHolder.menuImageView != null && usesIcons) {
                    if (refreshIcons) {
                        MemoryCacheUtils.removeFromCache("https://assets.example/global/icons/menu-sendFeedback@3x.png", ImageLoader.getInstance().getMemoryCache());
                        DiskCacheUtils.removeFromCache("https://assets.example/global/icons/menu-sendFeedback@3x.png", ImageLoader.getInstance().getDiskCache());
                    }
                    ImageLoader.getInstance().displayImage("https://assets.example/global/icons/menu-sendFeedback@3x.png", mHolder.menuImageView, options);
                } else {
                    mHolder.menuImageView.setVisibility(View.GONE);
                }
            } else if (position == menuItems.size() + 4) {
                if (mHolder.menuTextView != null) {
                    mHolder.menuTextView.setText("Close App");
                }

                if (mHolder.menuImageView != null && usesIcons) {
                    if (refreshIcons) {
                        MemoryCacheUtils.removeFromCache("https://assets.example/global/icons/SettingsCloseIcon@3x.png", ImageLoader.getInstance().getMemoryCache());
                        DiskCacheUtils.removeFromCache("https://assets.example/global/icons/SettingsCloseIcon@3x.png", ImageLoader.getInstance().getDiskCache());
                    }
                    ImageLoader.getInstance().displayImage("https://assets.example/global/icons/SettingsCloseIcon@3x.png", mHolder.menuImageView, options);
                } else {
                    mHolder.menuImageView.setVisibility(View.GONE);
                }
            } else if (position == menuItems.size() + 5) {
                // Only reached when getCount added the sixth fixed row for debug mode; this row
                // reuses the Settings icon.
                if (mHolder.menuTextView != null) {
                    mHolder.menuTextView.setText("Debugger");
                }

                if (mHolder.menuImageView != null && usesIcons) {
                    if (refreshIcons) {
                        MemoryCacheUtils.removeFromCache("https://assets.example/global/icons/SettingsMenuIcon@3x.png", ImageLoader.getInstance().getMemoryCache());
                        DiskCacheUtils.removeFromCache("https://assets.example/global/icons/SettingsMenuIcon@3x.png", ImageLoader.getInstance().getDiskCache());
                    }
                    ImageLoader.getInstance().displayImage("https://assets.example/global/icons/SettingsMenuIcon@3x.png", mHolder.menuImageView, options);
                } else {
                    mHolder.menuImageView.setVisibility(View.GONE);
                }
            }


            // Uppercasing runs after whichever branch set the text, so it covers item titles, the
            // alert count and the fixed labels alike.
            if (uppercaseFonts) {
                mHolder.menuTextView.setText(mHolder.menuTextView.getText().toString().toUpperCase());
            }
        }

        return convertView;
    }

    /**
     * Keeps the four views of one row layout; stored as that row's tag so recycled rows can find
     * it.
     */
    private final class ViewHolder
    {
        RelativeLayout menuContainer;
        TextView       menuTextView;
        ImageView      menuImageView;
        ImageView      menuLine;
    }
}
