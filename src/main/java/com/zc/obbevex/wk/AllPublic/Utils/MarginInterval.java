package com.zc.obbevex.wk.AllPublic.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a list: horizontalDp on the left and right of each item, verticalDp above
 * and below it.
 */
public class MarginInterval extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public MarginInterval(Context context, int horizontalDp, int verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        horizontal = (int) (horizontalDp * density + 0.5f);
        vertical = (int) (verticalDp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
