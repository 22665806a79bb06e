/*
 * Shows a fixed in-memory list in a two-column grid, with a hard-coded list of banner image
 * addresses passed to NvzhuangAdapter. Each time scrolling stops on the last row, ten more entries
 * are appended and the whole list is redrawn. No network request is made, and onLazyLoad does
 * nothing. Every product click opens the same fixed link in ShopWebActivity, and getScrollableView
 * hands the recycler view to HeaderScrollHelper as this container's scrollable view.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldelor.shoppingCat.BaseLazyFragment;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.ui.activity.ShopWebActivity;
import com.zaldelor.shoppingCat.ui.adapter.NvzhuangAdapter;
import com.zaldelor.shoppingCat.ui.decoration.CardViewtemDecortion;
import com.zaldelor.shoppingCat.ui.widget.HeaderScrollHelper;
import com.zaldelor.shoppingCat.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NvzhuangFragment extends BaseLazyFragment implements HeaderScrollHelper.ScrollableContainer,
NvzhuangAdapter.OnItemClickListener{

    /**
     * Raw string list given to the adapter. It starts with five entries and grows by ten on each
     * stop at the bottom.
     */
    private List mlist;
    private String tag = "NvzhuangFragment";
    private NvzhuangAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;

    @BindView(R.id.nvzhuang_recyclerview)
    RecyclerView mRecyclerview;



    public NvzhuangFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_nvzhuang, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }
    @Override
    public void onLazyLoad() {

    }

    private void initView() {
        mlist = new ArrayList<String>();
        mlist.add("1");
        mlist.add("1");
        mlist.add("1");
        mlist.add("1");
        mlist.add("1");
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.jiange);
        (( SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        // A GridLayoutManager is stored in a LinearLayoutManager field.
        // findLastVisibleItemPosition still works, because GridLayoutManager extends
        // LinearLayoutManager.
        mLayoutManager = new GridLayoutManager(mRecyclerview.getContext(), 2, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.addItemDecoration(new CardViewtemDecortion());
        mRecyclerview.setLayoutManager(mLayoutManager);
        // Banner addresses passed straight to the adapter. The list is not kept in a field.
        List imageList = new ArrayList();
        imageList.add("http://img02.tooopen.com/downs//images/2010/9/16/sy_2010091620583620405.jpg");
        imageList.add("http://pic1.nipic.com/2008-12-15/20081215211851562_2.jpg");
        imageList.add("http://img04.tooopen.com/images/20130805/tooopen_10473021.jpg");
        imageList.add("http://p0.so.qhmsg.com/t01967259c98fd1f5af.jpg");
        imageList.add("http://pic1.nipic.com/2008-12-15/20081215211851562_2.jpg");
        imageList.add("http://img04.tooopen.com/images/20130805/tooopen_10473021.jpg");
        mAdapter = new NvzhuangAdapter(mlist, imageList, getActivity());
        mAdapter.setmOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each stop on the last row appends the entries "0" to "9", so 5 entries become
                // 15, then 25, and so on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    for (int i = 0; i < 10; i++) {
                        mlist.add("" + i);
                    }
                    mAdapter.notifyDataSetChanged();


                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });


    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is only logged, because every item opens the same link.
        LogUtils.e(tag, "onItemClick position=" + position);
        String openUrl = "https://uland.taobao.com/coupon/edetail?e=TRu1Anc%2FXAcN%2BoQUE6FNzGHjfu0b6kAnihJB4OWUHaXzTBe85%2BLz%2BHYom2Bb8gWXIAp%2BAZISLHyySq60ZbeFB8KUixUTTLeu7sRUcQe1PUddLMRHm4Jhh2qCUXZZCYbbpYT5bbYqGAJIMPxZrsoOO2pOfxoE7MHG&pid=YOUR_ALIMAMA_PID&af=1";
        // "&nowake=1" is appended and the result is passed as the taokeUrl extra, in the same way
        // NanshiFragment does it.
        String taokeUrl = openUrl + "&nowake=1";
        Intent intent = new Intent(getActivity(), ShopWebActivity.class);
        intent.putExtra("taokeUrl", taokeUrl);
        startActivity(intent);
    }

    @Override
    public void onBannerItemClick(int position) {
        // Banner clicks are only logged.
        LogUtils.e(tag, "position=" + position);
    }

    @Override
    public View getScrollableView() {
        return mRecyclerview;
    }


}
