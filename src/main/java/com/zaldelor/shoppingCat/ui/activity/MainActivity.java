/*
 * Main screen with four bottom tabs in a RadioGroup; each check change builds one transaction that
 * shows or lazily creates the chosen tab's fragment and hides the others. Fragments are looked up
 * by the tags tab0 to tab3, so those the FragmentManager already holds are reused instead of
 * recreated. The left title text opens XiaoxiActivity and the right action opens SearchActivity.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.ui.fragement.CollectionFragment;
import com.zaldelor.shoppingCat.ui.fragement.FenLeiFragment;
import com.zaldelor.shoppingCat.ui.fragement.PersonalCenterFragment;
import com.zaldelor.shoppingCat.ui.fragement.ZhuyeMainFragment;
import com.zaldelor.shoppingCat.utils.UIUtils;

/**
 * 主界面：底部四个标签切换首页、分类、收藏、我的
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index i here matches tag "tab"+i and case i of newTab, so reordering one means reordering
     * the others.
     */
    private static final int[] TAB_IDS = {R.id.rb_shouye, R.id.rb_fenlei, R.id.rb_shoucang, R.id.rb_wode};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);
        showLeftText(R.string.main_xiaoxi);
        showForwardView(R.string.main_sousuo, true);
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        // Checking the first tab fires onCheckedChanged, which adds the first fragment; no tab is
        // shown before this call.
        rgTab.check(R.id.rb_shouye);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab is added once under its tag, then only shown or hidden; committed at once, as
        // RadioGroup.check reports the same check twice.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // E.g. checking rb_fenlei for the first time: tab0 exists and is hidden, tab1 is
            // missing and is added, tab2 and tab3 are missing and skipped.
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (TAB_IDS[i] == checkedId) {
                if (fragment == null) {
                    ft.add(R.id.fragment_container, newTab(i), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitNow();
    }

    /**
     * Index 3 and any index outside 0 to 2 fall to PersonalCenterFragment.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new ZhuyeMainFragment();
            case 1:
                return new FenLeiFragment();
            case 2:
                return new CollectionFragment();
            default:
                return new PersonalCenterFragment();
        }
    }

    @Override
    protected void onBackward() {
        UIUtils.startActivity(this, XiaoxiActivity.class);
    }

    @Override
    protected void onForward() {
        UIUtils.startActivity(this, SearchActivity.class);
    }
}
