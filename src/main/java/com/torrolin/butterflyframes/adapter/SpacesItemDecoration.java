/*
 * Item offsets for a RecyclerView: a left gap before every item except the one at adapter position
 * 0, plus equal top and bottom gaps on every item.
 */
package com.torrolin.butterflyframes.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a horizontal space between items and a vertical space above and below each.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpace, verticalSpace;

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item sits flush at the start, so the horizontal space appears only between
        // items. With 8 px spacing, three items get left offsets of 0, 8 and 8.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : horizontalSpace;
        outRect.top = verticalSpace;
        outRect.bottom = verticalSpace;
    }
}
