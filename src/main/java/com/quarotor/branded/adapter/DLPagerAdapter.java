/*
 * Pager adapter that builds one DLFragment per article summary in the widget's data. It passes the
 * thumbnail, title and URL as arguments, plus the YouTube id when CarbonHelper.isPageVideos
 * reports the request URL as a videos page.
 */
package com.quarotor.branded.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quarotor.branded.DLFragment;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.model.ArticleSummary;
import com.quarotor.branded.model.Widget;

public class DLPagerAdapter extends FragmentStatePagerAdapter {

    private Widget dlWidget;
    private String requestUrl;

    public DLPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    public void setData(Widget dlWidget, String requestUrl) {
        this.dlWidget = dlWidget;
        this.requestUrl = requestUrl;
    }

    @Override
    public Fragment getItem(int position) {

        DLFragment dlFragment = new DLFragment();
        Bundle bundle = new Bundle();

        ArticleSummary articleSummary = (ArticleSummary)dlWidget.getData().get(position);

        // A null summary yields a fragment with no arguments at all.
        if( articleSummary != null ) {

            bundle.putString("imageUrl", articleSummary.getThumbnail());
            bundle.putString("title", articleSummary.getTitle());
            bundle.putString("url", articleSummary.getUrl());

            if( CarbonHelper.isPageVideos(requestUrl)) {
                bundle.putString("youtubeId", articleSummary.getYoutubeId());
            }

            dlFragment.setArguments(bundle);
        }

        return dlFragment;
    }

    @Override
    public int getCount() {

        // No widget, or data that is no longer valid, gives an empty pager.
        if( dlWidget != null ) {
            if ( dlWidget.getData().isValid() ) {
                return dlWidget.getData().size();
            }
        }

        return 0;
    }

    /**
     * Returning POSITION_NONE makes the pager drop and recreate every fragment on
     * notifyDataSetChanged, so data passed to setData replaces the pages already shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
