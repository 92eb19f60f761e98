/*
 * Runs the side drawer: a menu built from Realm rows followed by fixed entries, plus a stacked
 * sub-menu read from JSON. The hosting activity calls setUp with the DrawerLayout. setUp wires an
 * ActionBarDrawerToggle that reloads the menu as the drawer starts to open and clears the sub-menu
 * once it closes. Tapping a menu row either opens its nav JSON as a new sub-menu level or closes
 * the drawer and deep links to its href; sub-menu rows do the same with their own nav and href
 * fields. subNavLevels is the shared stack: showSubNav pushes a level, closeSubNav pops one, and
 * hideSubNav empties it.
 */
package com.quarotor.branded;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.quarotor.branded.activity.AdFreeActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.MenuAdapter;
import com.quarotor.branded.adapter.SubNavAdapter;
import com.quarotor.branded.databinding.SubNavBinding;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.MenuItem;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationDrawerFragment extends Fragment {

    /**
     * Set by setUp and null before it, which closeDrawer checks.
     */
    public DrawerLayout mDrawerLayout;
    /**
     * Null until setUp runs, so the configuration and options overrides check it first.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private View mFragmentContainerView;
    private View parentView;

    private ListView mDrawerListView;
    private MenuAdapter mAdapter;
    /**
     * Detached copies from loadMenu; its size marks where the fixed entries begin in selectItem.
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    // Sub-nav: the levels of "nav" JSON opened from a menu row, deepest last.
    private SubNavBinding subNav;
    private SubNavAdapter subNavAdapter;
    /**
     * Each entry is the JSON array shown at that depth, and the adapter always shows the last one.
     */
    private ArrayList<JSONArray> subNavLevels = new ArrayList<>();

    private Realm realm;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened here and closed in onDestroy; menu loading and deep links both use it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the drawer toggle handles the navbar home button
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        mDrawerListView = parentView.findViewById(R.id.drawerListView);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        mAdapter = new MenuAdapter(getActivity());
        mDrawerListView.setAdapter(mAdapter);

        // The sub-nav panel stays hidden until showSubNav opens a first level.
        subNav = SubNavBinding.bind(parentView.findViewById(R.id.subNavView));
        subNavAdapter = new SubNavAdapter(getActivity());
        subNav.listView.setAdapter(subNavAdapter);
        subNav.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectSubNavItem(position);
            }
        });
        subNav.getRoot().setVisibility(View.GONE);

        // mAdapter is set above, so this first load is not skipped by the check in loadMenu.
        loadMenu();

        return parentView;
    }

    /**
     * Hooks the drawer up to the activity's DrawerLayout and action bar.
     *
     * @param fragmentId   The id of this fragment in the activity's layout.
     * @param drawerLayout The DrawerLayout holding this fragment.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Must be called after this fragment's container is in the activity's layout and the
        // activity has a support action bar.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Zero is passed for both accessibility description strings.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, 0, 0) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);

                // Opening: show the latest menu (rows and the alerts count may have changed).
                if (newState != DrawerLayout.STATE_IDLE && !mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    // The open-state check makes the reload run when an opening drag or fling
                    // starts, not while the drawer is closing.
                    loadMenu();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // Closing always resets the sub-nav, so the drawer reopens at the top level.
                hideSubNav();
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posted so syncState runs after the drawer layout has settled its open or closed state,
        // and the indicator is drawn to match.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped before setUp, when no toggle exists.
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull android.view.MenuItem item) {
        // Home button taps go to the toggle, which opens or closes the drawer; any other item
        // falls through to the superclass.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadMenu() {
        // Null before onCreateView, while the drawer listener from setUp can already call this.
        if (mAdapter == null) {
            return;
        }

        // Detached copies: the menu rows are replaced in Realm while the app runs.
        menuItems = realm.copyFromRealm(realm.where(MenuItem.class).sort("order", Sort.ASCENDING).findAll());

        // The adapter gets the Realm instance along with the copied rows.
        mAdapter.setData(menuItems, realm);
        mAdapter.notifyDataSetChanged();
    }

    private void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    private void selectItem(int position) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Example: with 4 menu rows, positions 0 to 3 are Realm items, 4 is upgrade or manage
        // subscription, 5 saved articles, 6 settings, 7 feedback, 8 closes the app and 9 opens the
        // debugger.
        int count = menuItems.size();

        if (position < count) {
            MenuItem item = menuItems.get(position);

            // A row with subNav JSON opens it as the first level and leaves the drawer open; if
            // the string fails to parse, the row falls back to its href.
            if (item.getSubNav() != null && !item.getSubNav().isEmpty()) {
                try {
                    showSubNav(new JSONArray(item.getSubNav()));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            closeDrawer();
            if (item.getHref() != null && !item.getHref().isEmpty()) {
                Utility.deepLink(item.getHref(), item.getTitle(), activity, realm);
            }
        } else if (position == count) {
            closeDrawer();
            // Users with ads hidden are sent to the store account page to manage their
            // subscription; if no app can open it, the exception is printed.
            if (BrandedApplication.getContext().isAdsHidden()) {
                // Manage subscription
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account?utm_source=google&utm_medium=account&utm_campaign=my-account"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Upgrade
                Intent intent = new Intent(activity, AdFreeActivity.class);
                Bundle bundle = new Bundle();
                // AdFreeActivity is told the upgrade was started by the user from the menu.
                bundle.putBoolean("userInitiated", true);
                bundle.putString("locationId", "menu");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (position == count + 1) {
            closeDrawer();
            activity.changeFragment(new SavedArticlesFragment());
        } else if (position == count + 2) {
            closeDrawer();
            activity.changeFragment(new SettingsFragment());
        } else if (position == count + 3) {
            closeDrawer();
            Utility.deepLink("app://feedback", "Send App Feedback", activity, realm);
        } else if (position == count + 4) {
            // Close App
            closeDrawer();
            activity.finish();
        } else if (position == count + 5) {
            closeDrawer();
            activity.changeFragment(new DebuggerFragment());
        }
    }

    //-----------------------------------------------------------------------------------------------
    //  Sub-nav
    //-----------------------------------------------------------------------------------------------
    private void showSubNav(JSONArray nav) {
        // Pushes the level, then shows it from the top and makes the panel visible.
        subNavLevels.add(nav);
        subNavAdapter.setData(nav);
        subNavAdapter.notifyDataSetChanged();
        // Starts each new level at its first row.
        subNav.listView.setSelection(0);
        subNav.getRoot().setVisibility(View.VISIBLE);
    }

    private void hideSubNav() {
        subNavLevels.clear();
        // Emptying the adapter as well as the stack leaves no stale rows for the next showSubNav.
        subNavAdapter.setData(null);
        subNavAdapter.notifyDataSetChanged();
        subNav.getRoot().setVisibility(View.GONE);
    }

    /**
     * Goes up one level of the sub-nav.
     *
     * @return false when no sub-nav is showing.
     */
    public boolean closeSubNav() {
        // Returns false when there is nothing to close, so the caller can handle the action
        // itself; popping the last level hides the panel.
        if (subNavLevels.isEmpty()) {
            return false;
        }

        // Drops the deepest level; the level below it, if any, is shown again.
        subNavLevels.remove(subNavLevels.size() - 1);
        if (subNavLevels.isEmpty()) {
            hideSubNav();
        } else {
            subNavAdapter.setData(subNavLevels.get(subNavLevels.size() - 1));
            subNavAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Acts on a tap in the sub-nav panel.
     */
    private void selectSubNavItem(int position) {
        if (subNavLevels.isEmpty()) {
            return;
        }

        try {
            // The position indexes the deepest level, which is the one the adapter shows; a bad
            // index raises a JSONException, which is caught and printed.
            JSONObject navItem = subNavLevels.get(subNavLevels.size() - 1).getJSONObject(position);

            // A nested nav array takes priority over href and opens one level deeper.
            JSONArray nav = navItem.optJSONArray("nav");
            if (nav != null) {
                showSubNav(nav);
                return;
            }

            String href = navItem.optString("href", "");
            String title = navItem.optString("title", "");

            // The drawer closes even when href is empty; onDrawerClosed then resets the sub-nav.
            closeDrawer();
            if (!href.isEmpty()) {
                Utility.deepLink(href, title, (MainActivity) getActivity(), realm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the getDefaultInstance call in onAttach.
        realm.close();
    }
}
