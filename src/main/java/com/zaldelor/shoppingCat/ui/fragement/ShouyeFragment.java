/*
 * Builds the home screen: a looping banner of remote images with a dot indicator, above a
 * scrolling row of eight category tabs that each have their own child page. onCreateView inflates
 * the layout and binds the view fields, then initView sets up the adapters and listeners.
 * onDestroyView releases the bindings. Whenever the selected page changes, the HeaderViewPager is
 * told which page now scrolls, so the header collapses against that page's content.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.ui.activity.WebActivity;
import com.zaldelor.shoppingCat.ui.adapter.ShouyeAdapter;
import com.zaldelor.shoppingCat.ui.widget.HeaderScrollHelper;
import com.zaldelor.shoppingCat.ui.widget.HeaderViewPager;
import com.zaldelor.shoppingCat.ui.widget.loop.LoopViewPager;
import com.zaldelor.shoppingCat.ui.widget.tab.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class ShouyeFragment extends Fragment {
    /**
     * ButterKnife.bind in onCreateView fills these fields from the layout ids, so they stay null
     * until that call runs.
     */
    @BindView(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.ci)
    CircleIndicator ci;
    @BindView(R.id.pagerHeader)
    LoopViewPager pagerHeader;
    private Unbinder unbinder;


    /**
     * No arguments are set, so the fragment has nothing to read back from a Bundle.
     */
    public static ShouyeFragment newInstance() {

        ShouyeFragment fragment = new ShouyeFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shouye, container, false);
        // Binding has to happen before initView, which reads the bound view fields. The bindings
        // are cleared when the view goes.
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {


        // The list holds six banner URLs, two of them repeated, so the banner shows six pages, two
        // of which are duplicates. HeaderAdapter.getCount returns this size.
        List images = new ArrayList();
        images.add("http://img02.tooopen.com/downs//images/2010/9/16/sy_2010091620583620405.jpg");
        images.add("http://pic1.nipic.com/2008-12-15/20081215211851562_2.jpg");
        images.add("http://img04.tooopen.com/images/20130805/tooopen_10473021.jpg");
        images.add("http://p0.so.qhmsg.com/t01967259c98fd1f5af.jpg");
        images.add("http://pic1.nipic.com/2008-12-15/20081215211851562_2.jpg");
        images.add("http://img04.tooopen.com/images/20130805/tooopen_10473021.jpg");

        pagerHeader.setAdapter(new HeaderAdapter(images));

        ci.setViewPager(pagerHeader);


        // With eight tabs, the strip scrolls sideways instead of dividing its width evenly among
        // them.
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        final List<String> titles = new ArrayList<>();

        titles.add("上新");
        titles.add("女装");
        titles.add("鞋包");
        titles.add("母婴");
        titles.add("居家数码");
        titles.add("男士");
        titles.add("美妆");
        titles.add("美食");
        tabs.addTab(tabs.newTab().setText(titles.get(0)));
        tabs.addTab(tabs.newTab().setText(titles.get(1)));
        tabs.addTab(tabs.newTab().setText(titles.get(2)));
        tabs.addTab(tabs.newTab().setText(titles.get(3)));
        tabs.addTab(tabs.newTab().setText(titles.get(4)));
        tabs.addTab(tabs.newTab().setText(titles.get(5)));
        tabs.addTab(tabs.newTab().setText(titles.get(6)));
        tabs.addTab(tabs.newTab().setText(titles.get(7)));

        // There are eight pages, one per title, and all are NvzhuangFragment. The page listener
        // below looks them up by pager position, so this list's order must match the order of the
        // pages.
        final List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            fragments.add(new NvzhuangFragment());
        }

        final ShouyeAdapter myAdapter = new ShouyeAdapter(getChildFragmentManager(), titles, fragments);
        viewpager.setAdapter(myAdapter);
        // A limit of 8 covers the seven other pages, so every tab page stays alive while this view
        // exists.
        viewpager.setOffscreenPageLimit(8);
        tabs.setupWithViewPager(viewpager);
        tabs.setTabsFromPagerAdapter(myAdapter);

        // Page 0 is registered by hand because onPageSelected does not fire for the first page
        // shown. The cast requires NvzhuangFragment to implement ScrollableContainer; if it does
        // not, a ClassCastException is thrown here and on every page change.
        scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragments.get(0));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position runs from 0 to 7, matching the indices in fragments, so selecting the
                // third tab hands fragments.get(2) to the header layout.
                scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragments.get(position));
            }
        });

        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

            }
        });


        viewpager.setCurrentItem(0);


    }


    /**
     * Each banner position gets a new ImageView, which Glide fills from the URL at that index.
     * destroyItem removes the view from the container when the pager releases it.
     */
    private class HeaderAdapter extends PagerAdapter {
        private List images;

        public HeaderAdapter(List images) {
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // thumbnail(0.1f) shows a tenth-size version while the full image loads, and
            // dontAnimate skips the fade-in when the image arrives.
            Glide.with(getContext()).load(images.get(position)).dontAnimate().thumbnail(0.1f).into(imageView);
            container.addView(imageView);
            // Every banner opens the same fixed page in WebActivity, passed under the "url" extra;
            // the clicked position is not used.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开网页
                    String openUrl = "http://www.shop.example";
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", openUrl);
                    startActivity(intent);
                }
            });
            // The ImageView itself serves as the page key, which is why isViewFromObject can
            // compare by identity.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
