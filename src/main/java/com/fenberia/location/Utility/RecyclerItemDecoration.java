package com.fenberia.location.Utility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This spaces every cell by the same offset on each side.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public RecyclerItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In pixels. Neighbours' offsets add: with 8, adjacent cells sit 16 apart but 8 from the
        // edge.
        outRect.set(offset, offset, offset, offset);
    }
}
