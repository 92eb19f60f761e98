/*
 * Shows a horizontally scrolling strip of deep link buttons with back and forward arrows. The
 * arrows move the strip by a quarter of its width and appear only in directions that can still
 * scroll. initView inflates the layout, wires the arrows, attaches the adapter and registers a
 * scroll listener that calls updateArrows. setData passes new results to the adapter, jumps to the
 * selected position and refreshes the arrows. updateArrows skips its work when the horizontal
 * offset equals the one stored in currentScrollX at the previous check.
 */
package com.quarotor.branded.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotor.branded.R;
import com.quarotor.branded.adapter.DeepLinkButtonsAdapter;
import com.quarotor.branded.model.DeepLinkButton;

import io.realm.RealmResults;

public class DeepLinkButtonsView extends RelativeLayout {

    public RecyclerView recyclerView;
    private ImageButton backButton;
    private ImageButton forwardButton;
    private DeepLinkButtonsAdapter mAdapter;
    private RealmResults<DeepLinkButton> deepLinkButtons;
    /**
     * Starts at -1 so the first updateArrows call is not skipped, even when the list sits at
     * offset 0.
     */
    private int currentScrollX = -1;

    public DeepLinkButtonsView(Context context) {
        super(context);
        initView();
    }

    public DeepLinkButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeepLinkButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View v = inflate(getContext(), R.layout.widget_deep_link_buttons_view, this);
        // Set up the recycler view & it's layout manager
        recyclerView = v.findViewById(R.id.deep_link_buttons_layout);
        LinearLayoutManager llm = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);

        backButton = v.findViewById(R.id.backButton);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollLeft();
            }
        });

        forwardButton = v.findViewById(R.id.forwardButton);
        forwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollRight();
            }
        });

        // Put data into the recycler view adapter
        mAdapter = new DeepLinkButtonsAdapter(this.getContext(), deepLinkButtons);
        // initView runs from the constructors before setData can be called, so the adapter is
        // built while deepLinkButtons is still null and gets real data later through setData.
        recyclerView.setAdapter(mAdapter);

        // The listener sits on the view tree observer, so it also fires for scrolls elsewhere in
        // the window. The offset comparison in updateArrows filters out the calls where this list
        // did not move.
        recyclerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                updateArrows();
            }
        });

    }

    public void setData(RealmResults<DeepLinkButton> deepLinkButtons, int selectedPosition){
        this.deepLinkButtons = deepLinkButtons;
        if(mAdapter != null){
            mAdapter.setData(deepLinkButtons);
            mAdapter.notifyDataSetChanged();
            // The list is moved to the selected item before the arrows are refreshed, so the arrow
            // check sees the new position.
            recyclerView.scrollToPosition(selectedPosition);
            updateArrows();
        }
    }

    private void updateArrows(){
        if(recyclerView == null || backButton == null || forwardButton == null) return;

        int newScrollX = recyclerView.computeHorizontalScrollOffset();
        // Skips a repeat call at an unchanged offset so no redundant visibility update is posted.
        if(newScrollX == this.currentScrollX) return;

        // The visibility decision waits 200 ms, so that canScrollHorizontally reads the list after
        // the scroll or layout has settled. The new offset is stored at once, without that delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Positive direction means more content to the right. At offset 0 with content
                // wider than the view, only the forward arrow shows.
                if(recyclerView.canScrollHorizontally(1) && !recyclerView.canScrollHorizontally(-1)){ //left edge
                    backButton.setVisibility(GONE);
                    forwardButton.setVisibility(VISIBLE);
                }else if(recyclerView.canScrollHorizontally(-1) && !recyclerView.canScrollHorizontally(1)){ //right edge
                    backButton.setVisibility(VISIBLE);
                    forwardButton.setVisibility(GONE);
                }else if(recyclerView.canScrollHorizontally(1) && recyclerView.canScrollHorizontally(-1)){ //middle
                    backButton.setVisibility(VISIBLE);
                    forwardButton.setVisibility(VISIBLE);
                }else{ //no scroll
                    backButton.setVisibility(GONE);
                    forwardButton.setVisibility(GONE);
                }
            }
        }, 200);
        this.currentScrollX = newScrollX;
    }

    private void scrollLeft(){
        // Integer division of the width. For example, a 1080 px wide list scrolls 270 px left per
        // tap.
        recyclerView.smoothScrollBy(-recyclerView.getWidth() / 4, 0); //shift view to the left
    }

    private void scrollRight(){
        recyclerView.smoothScrollBy(recyclerView.getWidth() / 4, 0); //shift view to the right
    }
}
