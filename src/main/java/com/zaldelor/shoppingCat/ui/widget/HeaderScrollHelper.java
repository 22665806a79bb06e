package com.zaldelor.shoppingCat.ui.widget;

import android.view.View;

/**
 * Knows the scrollable view of the page on screen, for HeaderViewPager.
 */
public class HeaderScrollHelper {

    /** A page whose view scrolls under the header (RecyclerView, AbsListView, ScrollView, WebView). */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentScrollableContainer = container;
    }

    /** True when the current page's view shows its top, or there is no such view yet. */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        // All four kinds report their scroll offset, so one test covers them.
        return view == null || !view.canScrollVertically(-1);
    }
}
