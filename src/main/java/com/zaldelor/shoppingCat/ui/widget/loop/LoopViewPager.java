package com.zaldelor.shoppingCat.ui.widget.loop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager that wraps around: the given adapter is shown with a copy of its last page before the
 * first and a copy of its first page after the last; when a swipe settles on a copy, the pager
 * jumps without animation to the page it copies. getAdapter, getCurrentItem and the positions given
 * to added page change listeners are those of the given adapter (0..n-1).
 */
public class LoopViewPager extends ViewPager {
    private PagerAdapter mRealAdapter;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int n = realCount();
                int current = LoopViewPager.super.getCurrentItem();
                if (state == SCROLL_STATE_IDLE && n > 1 && (current == 0 || current == n + 1)) {
                    setCurrentItem(current == 0 ? n : 1, false);
                }
            }
        });
    }

    private int realCount() {
        return mRealAdapter == null ? 0 : mRealAdapter.getCount();
    }

    private int toReal(int position) {
        int n = realCount();
        return n > 1 ? (position - 1 + n) % n : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mRealAdapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter());
        if (realCount() > 1) {
            setCurrentItem(1, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mRealAdapter;
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /** The given adapter plus the two copies; page p shows the given page toReal(p). */
    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int n = realCount();
            return n > 1 ? n + 2 : n;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mRealAdapter.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mRealAdapter.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mRealAdapter.isViewFromObject(view, object);
        }
    }
}
