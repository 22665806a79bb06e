package com.zaldelor.shoppingCat.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldelor.shoppingCat.R;

/**
 * Puts half of R.dimen.jiange around every grid card, so neighbouring cards are jiange apart.
 */
public class CardViewtemDecortion extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = parent.getResources().getDimensionPixelSize(R.dimen.jiange) / 2;
        outRect.set(half, half, half, half);
    }
}
