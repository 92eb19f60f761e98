/*
 * Item decoration that puts the given pixel space above, below and to the right of every item, and
 * to the left only of the item at layout position 0. Neighbouring items therefore share a single
 * gap.
 */
package com.quarotor.branded.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselSpacesItemDecoration  extends  RecyclerView.ItemDecoration {
    private int space;

    public CarouselSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = this.space;
        outRect.right = this.space;
        outRect.top = this.space;
        outRect.bottom = this.space;

        // Add left margin only for the first item to avoid double space between items
        if(parent.getChildLayoutPosition(view) == 0) {
            outRect.left = this.space;
        } else {
            // For example, with space 8 the first item gets left 8 and every later item gets left
            // 0.
            outRect.left = 0;
        }
    }
}
