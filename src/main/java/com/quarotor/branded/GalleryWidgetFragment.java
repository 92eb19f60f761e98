/*
 * Shows a swipeable set of gallery photos, one page per photo, with close, back and forward
 * buttons over a frame whose height depends on orientation and a full-screen flag. onCreateView
 * reads the photo list and flags from the arguments, sizes the arrow frame, builds a pager
 * adapter, fills it with one new GalleryWidgetViewFragment per photo and jumps to the requested
 * page. Orientation changes and fullScreenMode() both go through determineImageLayout, which
 * recomputes the flags, resizes the frame and rebuilds every page so that each child gets the
 * current flags in its arguments. galleryPhotos and fragments must stay the same length, because
 * the adapter indexes both by position.
 */
package com.quarotor.branded;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.GalleryPhoto;
import com.quarotor.branded.model.HackyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GalleryWidgetFragment extends Fragment {

    // region VARIABLES
    private LayoutInflater inflater;
    private View parentView;
    private RelativeLayout arrowLayoutView;
    private ImageButton closeButton, backButton, forwardButton;
    /**
     * Photo data handed to each page; it is replaced by the "galleryPhotos" argument when one is
     * present.
     */
    private ArrayList<GalleryPhoto> galleryPhotos = new ArrayList<>();
    /**
     * One page fragment per photo; its size is the adapter's page count, so the pager shows
     * nothing until loadGalleryViews fills it.
     */
    private List<Fragment> fragments = new Vector<Fragment>();
    private FragmentStatePagerAdapter mPagerAdapter;
    private HackyViewPager mPager;
    /**
     * These layout flags are read by setupArrowView and copied into every page's arguments;
     * landscape forces fullScreenMode to false.
     */
    private boolean isLandscape = false;
    private boolean fullScreenMode = false;
    /**
     * soloMode hides the back and forward buttons and is also passed to each page.
     */
    private boolean soloMode = false;
    /**
     * The page to open at start, applied by jumpToImage as an offset from the pager's current
     * item.
     */
    private int currentPage = 0;
    // endregion
    // region INITIALIZE
    public GalleryWidgetFragment() {
    }
    // endregion
    // region CREATE VIEW

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        this.inflater = inflater;
        parentView = inflater.inflate(R.layout.fragment_gallery_widget, container, false);

        // set up orientation
        int orientation = getResources().getConfiguration().orientation;
        // Orientation is read before the arguments, so a fullScreenMode argument still overrides
        // the landscape reset to false.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            fullScreenMode = false;
        }
        else {
            isLandscape = false;
        }

        // set up view pager
        mPager = (HackyViewPager) parentView.findViewById(R.id.pager);

        // get arguments
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("galleryPhotos")) {
                // The serializable argument is cast to an ArrayList of GalleryPhoto.
                galleryPhotos = (ArrayList<GalleryPhoto>) arguments.getSerializable("galleryPhotos");
            }
            if (arguments.containsKey("fullScreenMode")) {
                fullScreenMode = arguments.getBoolean("fullScreenMode");
            }
            if (arguments.containsKey("soloMode")) {
                soloMode = arguments.getBoolean("soloMode");
            }
            if (arguments.containsKey("currentPage")) {
                currentPage = arguments.getInt("currentPage");
            }
        }

        // set up arrow layout view
        arrowLayoutView = (RelativeLayout) parentView.findViewById(R.id.arrowLayoutView);
        // This must run after the arguments are read, since the frame height depends on
        // fullScreenMode.
        setupArrowView();

        closeButton = (ImageButton) parentView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // set up back and forward buttons
        backButton = (ImageButton) parentView.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollLeft();
            }
        });
        backButton.setColorFilter(Color.WHITE);

        forwardButton = (ImageButton) parentView.findViewById(R.id.forwardButton);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollRight();
            }
        });
        forwardButton.setColorFilter(Color.WHITE);

        if (soloMode) {
            backButton.setVisibility(View.GONE);
            forwardButton.setVisibility(View.GONE);
        }

        // setup view pager
        setupGallery();
        loadGalleryViews();
        jumpToImage();

        return parentView;
    }
    // endregion

    // region SETUP ARROW VIEW
    private void setupArrowView() {

        // Get device dimensions
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        // get arrow layout view and layout parameters
        ViewGroup.LayoutParams arrowLayoutViewParams = arrowLayoutView.getLayoutParams();

        if (arrowLayoutViewParams != null) {

            // Starts at the full screen height in pixels, which is kept for landscape and for
            // full-screen portrait.
            int processedHeight = displaymetrics.heightPixels;

            float dpWidth = displaymetrics.widthPixels;
            float dpiScale = getResources().getDisplayMetrics().density;

            // landscape and full screen use the full height, otherwise two thirds of the width
            if (!isLandscape) {

                dpWidth /= dpiScale;

                if (!fullScreenMode) {
                    // Portrait without full screen uses two thirds of the width in dp, converted
                    // back to pixels: 1080 px at density 3 is 360 dp, (int)(720)/3 gives 240 dp,
                    // and applyDimension turns that into 720 px.
                    processedHeight = (int) (dpWidth * 2) / 3;
                    processedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, processedHeight, getResources().getDisplayMetrics());
                }
            }

            arrowLayoutViewParams.height = processedHeight;
            arrowLayoutView.setLayoutParams(arrowLayoutViewParams);
        }
    }
    // endregion
    // region LAYOUT
    private void determineImageLayout() {

        // Skipped when the fragment is detached, because getResources and the child fragment
        // manager need a host.
        if (isAdded()) {

            // set up orientation
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
                fullScreenMode = false;
            } else {
                isLandscape = false;
            }

            setupArrowView();
            // Rebuilding the pages gives each child new arguments carrying the updated
            // fullScreenMode.
            loadGalleryViews();
        }
    }

    public void fullScreenMode() {

        // The flag is only toggled in portrait; in landscape the call does nothing, since the
        // frame already uses the full height.
        if (!isLandscape) {

            if (!fullScreenMode) {
                fullScreenMode = true;
            } else {
                fullScreenMode = false;
            }

            determineImageLayout();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        determineImageLayout();
    }
    // endregion
    // region LIFECYCLE
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).changeTitle(null);
        ((MainActivity) getActivity()).getSupportActionBar().hide();

        // The screen view is logged on every resume, not only the first time the screen is shown.
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.UTILITIES, "Gallery Widget Screen", null, null, null, getActivity());
    }

    @Override
    public void onPause() {
        // Shows the action bar again, which onResume hid, so leaving this screen brings it back.
        super.onPause();

        ((MainActivity) getActivity()).getSupportActionBar().show();
    }

    // endregion
    // region SELECTOR VIEW
    private void setupGallery() {

        fragments = new Vector<Fragment>();

        mPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // Position must be valid for both lists; the fragment made by loadGalleryViews
                // gets arguments built from the photo at the same index, the photo count and both
                // flags.
                Fragment fragment = fragments.get(position);
                GalleryPhoto galleryPhoto = galleryPhotos.get(position);

                Bundle bundle = new Bundle();
                bundle.putSerializable("galleryPhoto", galleryPhoto);
                bundle.putInt("count", galleryPhotos.size());
                bundle.putBoolean("fullScreenMode", fullScreenMode);
                bundle.putBoolean("soloMode", soloMode);
                fragment.setArguments(bundle);

                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes every notifyDataSetChanged drop the existing pages
                // and call getItem again, which is how a layout change reaches the new fragments.
                return POSITION_NONE;
            }
        };

        // The adapter is attached only when the pager has none yet.
        if (mPager.getAdapter() == null) {
            mPager.setAdapter(mPagerAdapter);
        }
    }

    private void loadGalleryViews() {

        // With no photos nothing is rebuilt, and the pager keeps its current pages.
        if (galleryPhotos.size() > 0) {

            fragments = new Vector<Fragment>();

            for (int i = 0; i < galleryPhotos.size(); i++) {

                // reconfigure fragments
                GalleryWidgetViewFragment galleryWidgetViewFragment = new GalleryWidgetViewFragment();
                fragments.add(galleryWidgetViewFragment);
            }

            try {
                if (mPagerAdapter != null) {
                    // Exceptions raised while the pager refreshes are printed and otherwise
                    // ignored.
                    mPagerAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void jumpToImage() {

        if (currentPage != 0) {
            // The jump is relative and not animated: with the pager at item 0 and currentPage 3,
            // it lands on item 3.
            mPager.setCurrentItem(mPager.getCurrentItem() + currentPage, false);
        }
    }

    private void scrollLeft() {

        // Back stops at the first page.
        if (mPager.getCurrentItem() > 0) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
        }
    }

    private void scrollRight() {

        // The last valid index is size minus one: with 5 photos forward stops at item 4, and with
        // none it never moves.
        if (mPager.getCurrentItem() < (galleryPhotos.size() - 1)) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
        }
    }

    private void close() {
        // Closing is handed to the activity's back handling.
        getActivity().onBackPressed();
    }

    // endregion
    // region DESTROY
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // reset mPager
        Utility.unbindDrawables(mPager);

        parentView = null;
        mPager = null;
        mPagerAdapter = null;

        System.gc();
    }
    // endregion
}
