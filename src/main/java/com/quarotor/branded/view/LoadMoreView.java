/*
 * Footer view that inflates the load-more layout and exposes its button and progress bar as public
 * fields. Each constructor runs initView, so both fields are set before any show or hide call.
 */
package com.quarotor.branded.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontButtonCondensed;

public class LoadMoreView extends RelativeLayout {

    public CustomFontButtonCondensed loadMoreButton;
    public ProgressBar progressBar;

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadMoreView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View v = inflate(getContext(), R.layout.widget_load_more_view, this);
        this.loadMoreButton = v.findViewById(R.id.loadMoreButton);
        this.progressBar = v.findViewById(R.id.progressBar);
    }

    /**
     * Only the button's visibility changes here. The progress bar's visibility is left to callers
     * through the public field.
     */
    public void showLoadMoreView(){
        this.loadMoreButton.setVisibility(VISIBLE);
    }

    public void hideLoadMoreView(){
        // GONE rather than INVISIBLE, so the hidden button takes up no layout space.
        this.loadMoreButton.setVisibility(GONE);
    }
}
