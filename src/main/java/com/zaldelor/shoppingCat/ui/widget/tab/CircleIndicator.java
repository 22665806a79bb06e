/*
 * setViewPager adds one plain View per adapter page, and select restyles all of them on each page
 * selection. The pager must already have its adapter when setViewPager is called. A LoopViewPager
 * reports its given adapter and maps positions to 0..n-1, so the dots match its real pages.
 */
package com.zaldelor.shoppingCat.ui.widget.tab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot is larger and orange.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        // Old dots are dropped first, so calling setViewPager again does not add to the row.
        removeAllViews();
        // The count is read once here, and later changes to the adapter do not add or remove dots.
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            addView(new View(getContext()));
        }
        // The starting dot is set here because onPageSelected only fires on later changes.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            boolean current = i == position;
            // Sizes are in dp. At density 2 the current dot is 16px, the others are 12px, and each
            // has 6px of margin on both sides.
            int size = (int) ((current ? 8 : 6) * density);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins((int) (3 * density), 0, (int) (3 * density), 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(current ? 0xFFFF6600 : 0x99999999);
            View child = getChildAt(i);
            child.setLayoutParams(params);
            // Each call builds fresh params and a fresh drawable for every child, so nothing from
            // the previous selection is left over.
            child.setBackgroundDrawable(dot);
        }
    }
}
