/*
 * Configures VerticalFragment for a category page and logs a screen view whenever the page
 * resumes. Before the parent builds the view it marks the page as not home, sets the ad path
 * suffix to "categories", and reads the request URL and title from the arguments. On resume it
 * logs the view as VIDEO or ARCHIVE, depending on CarbonHelper.isPageVideos for that URL.
 */
package com.quarotor.branded;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;

public class CategoryFragment extends VerticalFragment {

    public static final String musicEndpoint = "/branded-app-music/";
    public static final String newsEndpoint = "/branded-app-news/";
    public static final String videosEndpoint = "/branded-app-videos/";

    private static final String analyticsCategoryScreenClass = "Category Screen";
    private static final String analyticsVideosScreenClass = "Featured Videos Screen";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        isHome = false;
        dfpPathSuffix = "categories";

        Bundle bundle = getArguments();
        // Without arguments, requestUrl and title keep whatever values the parent already holds.
        if(bundle != null) {
            requestUrl = bundle.getString("requestURLString", null);
            title = bundle.getString("title", null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Overrides the parent's onViewCreated with an empty body and no super call, so nothing runs
     * after the view is created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {}

    @Override
    public void onResume() {

        // requestUrl is the one read from the arguments in onCreateView; the video check picks
        // both the screen type and the screen class name.
        if(CarbonHelper.isPageVideos(requestUrl)) {
            Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.VIDEO, analyticsVideosScreenClass, requestUrl, null, null, getActivity());
        }
        else{
            Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.ARCHIVE, analyticsCategoryScreenClass, requestUrl, null, null, getActivity());
        }

        super.onResume();
    }
}
