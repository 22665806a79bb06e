/*
 * Shows a paged three-column grid of second-level category items for one category id, fetched from
 * the "pjmc/gett" endpoint. onCreateView binds the views and runs initview, which sets up
 * pull-to-refresh, the grid, a scroll listener and an adapter over mlist; onLazyLoad then fetches
 * the current page. Pulling down reloads page 1, and stopping at the last item loads the next
 * page; both go through getData, whose callback merges results into mlist and records in isLoad
 * whether a short last page arrived. The isLoading flag, shared by the scroll listener, refresh
 * and callbacks, keeps scroll and refresh from starting overlapping requests.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.BaseLazyFragment;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.ErjiFenLeiBean;
import com.zaldelor.shoppingCat.bean.IsLoad;
import com.zaldelor.shoppingCat.ui.activity.FenLeiActivity;
import com.zaldelor.shoppingCat.ui.adapter.FengleiXqAdapter;
import com.zaldelor.shoppingCat.utils.EqualListUtils;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FenleixiangqFragment extends BaseLazyFragment implements FengleiXqAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public final static String TAG = "FenleixiangqFragment";
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    private View view;
    private FengleiXqAdapter mAdapter;
    /**
     * The list the adapter draws; it is changed in place and followed by notify calls, never
     * replaced.
     */
    private List<ErjiFenLeiBean.DataBean> mlist;
    /**
     * Scratch copy of a fresh page 1, used only to compare against mlist before redrawing.
     */
    private List<ErjiFenLeiBean.DataBean> mlist2;

    private int mpage = 1;
    /**
     * A page with fewer items than this marks the end of the data.
     */
    private int mpage_size = 30;
    /**
     * Updated on every scroll so the idle check can tell whether the last row is showing.
     */
    private int lastVisibleItem;
    private GridLayoutManager mLayoutManager;
    /**
     * Set to true once a short page arrives, which stops further scroll loading until a full page
     * comes back.
     */
    private IsLoad isLoad;
    private String str;


    /**
     * An instance field, so it stays set across every getData call: only the first cached response
     * this fragment receives is shown.
     */
    private boolean isInitCache = false;
    private boolean isLoading = false;
    private int mId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fenleixq, container, false);
        ButterKnife.bind(this, view);
        initview();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLazyLoad() {
        // Requests whatever page mpage holds, page 1 on first load; unlike scroll and refresh, it
        // neither checks nor sets isLoading.
        getData(mId);
    }


    private void initview() {
        Bundle mBundle = getArguments();
        // The category id is read from the arguments under the tag string as key; Bundle.getInt
        // gives 0 when the key is absent.
        mId = mBundle.getInt("FenleixiangqFragment");
        LogUtils.i(TAG, "mid=" + mId);
        //刷新的圈圈的样式
        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        // Ends the spinner 24dp from the top, converted to pixels for the current screen density.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));


        //解决下拉刷新闪屏问题
        mRecyclerview.getItemAnimator().setChangeDuration(0);

        //设置recycleview样式
        mLayoutManager = new GridLayoutManager(mRecyclerview.getContext(), 3, GridLayoutManager.VERTICAL, false);

        mRecyclerview.setLayoutManager(mLayoutManager);


        isLoad = new IsLoad();

        mRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last adapter item is visible, no
                // short page has arrived and no request is running. Example: with 30 items, a last
                // visible index of 29 gives 29 + 1 == 30, so page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount() && !isLoad.isload() && !isLoading) {
                    isLoading = true;
                    // The page is advanced before the request, and onError steps it back so the
                    // same page is retried.
                    mpage++;
                    getData(mId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager
                        .findLastVisibleItemPosition();
            }
        });

        mlist = new ArrayList<>();
        mlist2 = new ArrayList<>();

        // The adapter holds mlist itself, so positions it reports index straight into mlist.
        mAdapter = new FengleiXqAdapter(getActivity(), mlist);
        mAdapter.setmOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.re_la1l:

                Intent intent = new Intent(getActivity(), FenLeiActivity.class);
                // Only clicks on the re_la1l view open the category screen, passing that item's
                // name and id.
                intent.putExtra("title", mlist.get(position).getName());
                intent.putExtra("ID", mlist.get(position).getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * 下拉刷新触发的方法
     */
    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            // Restarting at page 1 makes the callback compare rather than append.
            mpage = 1;

            getData(mId);
        }
    }

    /**
     * 获取数据
     */
    public void getData(int mId) {
        LogUtils.i(TAG, "mid=" + mId + "page=" + mpage);
        OkGo.get(Config.api + "pjmc/gett")
                .params("page", mpage)
                .params("pageSize", mpage_size)
                .params("id", mId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        isLoading = false;
                        // Clears the spinner on the cached path as well as the network path.
                        mSwipeLayout.setRefreshing(false);
                        if (s != null) {
                            LogUtils.i(TAG, "s=" + s);
                            Gson gson = new Gson();
                            final ErjiFenLeiBean mHomeBean = gson.fromJson(s, ErjiFenLeiBean.class);
                            int code = mHomeBean.getStatus();
                            if (code == 1) {

                                // Page 1 replaces the list only when its content differs, so an
                                // identical network copy after the cached one causes no redraw.
                                if (mpage == 1) {
                                    mlist2.clear();
                                    mlist2.addAll(mHomeBean.getData());
                                    if (!EqualListUtils.isEqualCollection(mlist, mlist2)) {
                                        mlist.clear();
                                        mlist.addAll(mHomeBean.getData());
                                        mAdapter.notifyDataSetChanged();
                                        LogUtils.i(TAG,"mList分类不相同");
                                    }

                                } else {
                                    mlist.addAll(mHomeBean.getData());
                                    // The start of the inserted range is the old size: with 30
                                    // items shown and 30 more arriving, mlist grows to 60 and rows
                                    // 30 to 59 are announced.
                                    mAdapter.notifyItemRangeInserted(mlist.size() - mHomeBean.getData().size(), mHomeBean.getData().size());
                                }


                                // Example: a page of 12 is below 30 and sets the end flag; a full
                                // page of 30, including a refreshed page 1, clears it again.
                                if (mHomeBean.getData().size() < mpage_size) {
                                    isLoad.setIsload(true);
                                } else {
                                    isLoad.setIsload(false);
                                }
                                LogUtils.i(TAG, "s=" + s);
                            }

                        }
                    }

                    // With FIRST_CACHE_THEN_REQUEST the cached page arrives before the network
                    // one. Only the first cached response of this fragment is shown; later cached
                    // copies are ignored, because the network result follows anyway. It passes a
                    // null Response, so onSuccess must not read that argument. Loading stays on
                    // until the network result arrives, so no next page is asked for before it.
                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        if (!isInitCache) {
                            onSuccess(s, call, null);
                            isInitCache = true;
                            isLoading = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Clearing the flag lets the next scroll or pull start a new request. A
                        // failed next page is asked for again.
                        isLoading = false;
                        if (mpage > 1) {
                            mpage--;
                        }
                        mSwipeLayout.setRefreshing(false);
                        ToastUtils.showShort(getActivity(), "网络异常，稍后重试！");
                    }
                });
    }

}
