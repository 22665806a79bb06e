/*
 * Adds nothing to ShangxinMainAdapter: it passes the fragment manager, titles and fragments
 * straight through, so pages and titles behave the same.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * ShouyeFragment's name for ShangxinMainAdapter.
 */
public class ShouyeAdapter extends ShangxinMainAdapter {

    public ShouyeAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
