/*
 * Inflates the internal ads header layout into this RelativeLayout and exposes its ImageView
 * publicly so callers can set the image. Each constructor calls initView, so imageView is set
 * whichever constructor the layout inflater uses.
 */
package com.quarotor.branded.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarotor.branded.R;

public class InternalAdsHeaderView extends RelativeLayout {

    public ImageView imageView;

    public InternalAdsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public InternalAdsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InternalAdsHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View v = inflate(getContext(), R.layout.widget_internal_ads_header, this);

        imageView = (ImageView) v.findViewById(R.id.imageView);
    }
}
