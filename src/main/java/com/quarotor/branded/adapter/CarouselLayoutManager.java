/*
 * GridLayoutManager that, in horizontal orientation, gives each item a fixed width of half the
 * available horizontal space minus a spacing margin, so two items fit per screen width. All three
 * layout-params factories pass their result through spanLayoutSize, so default, XML-inflated and
 * copied params all get that width.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotor.branded.helper.Utility;

class CarouselLayoutManager extends GridLayoutManager {

    private static final int spanColumnCount = 2;
    private static final int itemSpacing = 15;
    private Context mContext;

    public CarouselLayoutManager(Context context,AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    public CarouselLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        mContext = context;
    }

    public CarouselLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        mContext = context;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return spanLayoutSize(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return spanLayoutSize(super.generateLayoutParams(context, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return spanLayoutSize(super.generateLayoutParams(lp));
    }

    private RecyclerView.LayoutParams spanLayoutSize(RecyclerView.LayoutParams layoutParams) {

        // Vertical orientation leaves the params exactly as the superclass made them.
        if (getOrientation() == HORIZONTAL) {
            // The integer division happens before Math.round, so an odd space loses its half
            // pixel: 1081 px of space gives 540. The 15 dp spacing, converted by
            // Utility.pixelsFromDP, is then subtracted from that.
            layoutParams.width = Math.round(getHorizontalSpace() / 2) - Utility.pixelsFromDP(mContext,itemSpacing);
        }

        return layoutParams;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    /**
     * Width available for children: the view's width minus its left and right padding.
     */
    private int getHorizontalSpace() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }



}
