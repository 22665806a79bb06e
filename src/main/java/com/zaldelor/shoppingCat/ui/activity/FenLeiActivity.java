/*
 * Shows a two-column grid of products for the category id passed in the intent, loaded page by
 * page from the p/git endpoint. SaiXuan chooses the sort key and direction and restarts at page 1,
 * onRefresh reloads page 1 with the current sort, and an idle scroll at the last item asks for the
 * next page. Every path goes through getData, whose callback fills mlist and the one-flag loaded
 * list that were handed to FenLeiAdapter, while isLoading and mpage are shared across these paths
 * to keep page loads from overlapping. Item taps open a web page or toggle a like through
 * collect/save and collect/cancel.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.bean.FenLeiBean;
import com.zaldelor.shoppingCat.ui.adapter.FenLeiAdapter;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;
import com.zaldelor.shoppingCat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as its own swipe-refresh listener and adapter click listener, so pull-to-refresh arrives
 * at onRefresh and row taps at onItemClick.
 */
public class FenLeiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, FenLeiAdapter.OnItemClickListener {

    @BindView(R.id.shangxin_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.shangxin_swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_moren)
    TextView tvMoren;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.tv_xiaoliang)
    TextView tvXiaoliang;
    @BindView(R.id.ll_jiage)
    LinearLayout llJiage;
    @BindView(R.id.ll_xiaoliang)
    LinearLayout llXiaoliang;
    @BindView(R.id.iv_jiage)
    ImageView ivJiage;
    @BindView(R.id.iv_xiaoliang)
    ImageView ivXiaoliang;

    private FenLeiAdapter mAdapter;
    private String tag = "FenLeiActivity";
    /**
     * Sort codes passed to SaiXuan; they must equal its switch cases 0, 1 and 2, or the headers
     * will pick the wrong branch.
     */
    private int MO_REN = 0;
    private int JIA_GE = 1;
    private int XIAO_LIANG = 2;

    /**
     * Direction for the next price tap: 0 means the next tap sorts up, 1 means down. It is reset
     * to 0 whenever another header is chosen.
     */
    private int mJiagepaixu = 0;
    /**
     * Same toggle for the sales header: 0 sends many next, 1 sends small.
     */
    private int mXiaoliangpaixu = 0;

    /**
     * Rows shown by the adapter, which was given this instance, so it is cleared and appended in
     * place and never reassigned after initview.
     */
    private List<FenLeiBean.DataBean> mlist;
    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with the
     * item count once scrolling stops.
     */
    private int lastVisibleItem;

    /**
     * 1-based page sent to the server; raised before a next-page request and lowered again by
     * onError.
     */
    private int mpage = 1;
    /**
     * A page shorter than this marks the end of the data.
     */
    private int mpage_size = 10;
    /**
     * Name of the sort parameter, sent with mSJx as its value; empty for the default order.
     */
    private String mpaixu;
    private String mSJx;//排序为 up->  down-<  many多-> small少-<
    /**
     * Set after the first cached answer is shown; later cache hits are ignored for the rest of the
     * activity.
     */
    private boolean isInitCache = false;

    private GridLayoutManager mLayoutManager;
    /**
     * True while a page request is pending; onRefresh and the scroll listener do nothing while it
     * is set.
     */
    private boolean isLoading = false;
    /**
     * Holds at most one flag, cleared and refilled on each successful load: true once a page came
     * back short, false otherwise. While it is empty, before the first load, scroll paging is
     * blocked.
     */
    private List<Boolean> loaded = new ArrayList<>();
    /**
     * Category id from the ID extra, 0 when absent, sent as tid.
     */
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fenleisx);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        mId = getIntent().getIntExtra("ID", 0);
        LogUtils.i(tag, "mid=" + mId);
        if (title != null) {
            setTitle(title);

        }
        showForwardView(0, false);
        showBackwardView(true, R.mipmap.arrow_left2);
        // initview must run before SaiXuan, because it creates mlist and mAdapter, which the load
        // callback uses.
        initview();
        SaiXuan(MO_REN);
    }


    @Override
    public void onRefresh() {
        // Skipped while a load is pending; the spinner keeps showing until that load's callback
        // stops it.
        if (!isLoading) {
            isLoading = true;
            mpage = 1;
            getData(mpaixu, mSJx);
        }
    }

    public void initview() {
        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner travels from 0 to 24dp below the top, converted to pixels for the screen
        // density.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.x8);
        ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerview.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        // Two columns, which the even/odd rule in SpaceItemDecoration relies on.
        mLayoutManager = new GridLayoutManager(mRecyclerview.getContext(), 2, GridLayoutManager.VERTICAL, false);

        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetches the next page only when scrolling has stopped with the last adapter
                // position in view, a load has happened without ending short, and nothing is
                // pending. Example: 11 items with position 10 visible gives 10 + 1 == 11.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !loaded.isEmpty() && !loaded.get(0) && !isLoading) {
                    isLoading = true;
                    mpage++;
                    getData(mpaixu, mSJx);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mlist = new ArrayList<>();

        // The adapter is given the same list objects that the load callback later mutates in
        // place.
        mAdapter = new FenLeiAdapter(mlist, loaded, this);
        mAdapter.setmOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);

    }

    /**
     * Adds the gap above every cell and to the left of odd layout positions, which in two one-span
     * columns puts the gutter before the right column. Example: with space 8, position 3 gets top
     * 8 and left 8, while position 2 gets top 8 and left 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.top = space;
            int spanIndex = parent.getChildLayoutPosition(view);

            if (spanIndex % 2 == 0) {
                outRect.left = 0;
            } else {
                outRect.left = space;
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Dispatches on the id of the tapped child view inside the row; position selects the row.
        switch (v.getId()) {
            case R.id.nvzhuang_list_layout:
                String openUrl = mlist.get(position).getYhq_tg_url();
                // The item's coupon link, with nowake=1 appended, goes to ShopWebActivity as the
                // taokeUrl extra.
                String taokeUrl = openUrl + "&nowake=1";
                Intent intent = new Intent(this, ShopWebActivity.class);
                intent.putExtra("taokeUrl", taokeUrl);
                startActivity(intent);
                break;

            case R.id.rl_shoucang:
                // A negative position is ignored, so no list lookup is made.
                if (position >= 0) {
                    // Without a current user no request is sent; a toast asks for login and
                    // DengluActivity is opened.
                    if (MyApp.getInstance().getCurrentUser() != null) {
                        int pid = mlist.get(position).getId();
                        LogUtils.i(tag, "pid=" + pid);
                        // isLike picks the request: an unliked row sends a save and a liked row
                        // sends a cancel. The flag itself changes only when the server answers
                        // with status 1.
                        if (!mlist.get(position).isLike()) {
                            shoucang(pid, position);
                        } else {
                            qXshoucang(pid, position);
                        }
                    } else {
                        ToastUtils.showShort(this, "请先登录！");
                        UIUtils.startActivity(this, DengluActivity.class);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.tv_moren, R.id.ll_jiage, R.id.ll_xiaoliang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_moren:
                SaiXuan(MO_REN);
                break;
            case R.id.ll_jiage:
                SaiXuan(JIA_GE);
                break;

            case R.id.ll_xiaoliang:
                SaiXuan(XIAO_LIANG);
                break;
        }
    }


    /**
     * Restyles the headers for the chosen sort, sets the sort parameter name and value, and
     * reloads from page 1. The default branch clears both direction flags and sends empty values.
     * Price and sales alternate on repeated taps, first up or many, then down or small. Choosing
     * one resets the other's flag, so returning to price after sales starts at up again. Example:
     * price, price, sales sends desc=up, then desc=down, then buyCount=many.
     */
    public void SaiXuan(int postion) {
        switch (postion) {

            case 0:
                tvMoren.setTextColor(getResources().getColor(R.color.fontcolor12));
                tvJiage.setTextColor(getResources().getColor(R.color.fontcolor6));
                tvXiaoliang.setTextColor(getResources().getColor(R.color.fontcolor6));
                ivJiage.setImageResource(R.drawable.digao);
                mJiagepaixu = 0;
                ivXiaoliang.setImageResource(R.drawable.digao);
                mXiaoliangpaixu = 0;
                tvJiage.setText("价格");
                tvXiaoliang.setText("销量");

                mpaixu = "";
                mSJx = "";
                mpage = 1;
                getData(mpaixu, mSJx);
                break;

            case 1:

                tvMoren.setTextColor(getResources().getColor(R.color.fontcolor6));
                tvJiage.setTextColor(getResources().getColor(R.color.fontcolor12));
                tvXiaoliang.setTextColor(getResources().getColor(R.color.fontcolor6));

                ivXiaoliang.setImageResource(R.drawable.digao);
                mXiaoliangpaixu = 0;
                tvXiaoliang.setText("销量");
                if (mJiagepaixu == 0) {
                    ivJiage.setImageResource(R.drawable.digao);
                    tvJiage.setText("价格升序");
                    mJiagepaixu = 1;

                    mpaixu = "desc";
                    mSJx = "up";
                    mpage = 1;
                    getData(mpaixu, mSJx);
                } else {
                    ivJiage.setImageResource(R.drawable.gaodi);
                    tvJiage.setText("价格降序");
                    mJiagepaixu = 0;

                    mpaixu = "desc";
                    mSJx = "down";
                    mpage = 1;
                    getData(mpaixu, mSJx);
                }

                break;
            case 2:

                tvMoren.setTextColor(getResources().getColor(R.color.fontcolor6));
                tvJiage.setTextColor(getResources().getColor(R.color.fontcolor6));
                tvXiaoliang.setTextColor(getResources().getColor(R.color.fontcolor12));
                ivJiage.setImageResource(R.drawable.digao);
                mJiagepaixu = 0;
                tvJiage.setText("价格");
                if (mXiaoliangpaixu == 0) {
                    ivXiaoliang.setImageResource(R.drawable.digao);
                    tvXiaoliang.setText("销量升序");
                    mXiaoliangpaixu = 1;

                    mpaixu = "buyCount";
                    mSJx = "many";
                    mpage = 1;
                    getData(mpaixu, mSJx);
                } else {
                    ivXiaoliang.setImageResource(R.drawable.gaodi);
                    tvXiaoliang.setText("销量降序");
                    mXiaoliangpaixu = 0;

                    mpaixu = "buyCount";
                    mSJx = "small";
                    mpage = 1;
                    getData(mpaixu, mSJx);

                }
                break;

        }
    }

    /**
     * Requests page mpage of category mId with the given sort pair and fills the list from the
     * answer. The callback reads mpage and the other fields when the reply arrives, not when the
     * request was sent.
     */
    public void getData(String mpaixu, String mSJx) {
        LogUtils.i(tag, "mid=" + mId + "mpaixu=" + mpaixu + "----------mSJx=" + mSJx);
        // A new sort replaces the list, so an older page still on its way is dropped.
        OkGo.getInstance().cancelTag(this);
        // Set here too because SaiXuan calls this directly, without the guard, so scroll paging
        // also waits for sort loads.
        isLoading = true;
        // The sort field is sent as the parameter name and the direction as its value, for example
        // buyCount=small; with the default sort both are empty.
        OkGo.<String>get(Config.api + "p/git")
                .tag(this)
                .params("page", mpage)
                .params("pageSize", mpage_size)
                .params("tid", mId)
                .params(mpaixu, mSJx)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Cleared before parsing, so answers with any status leave refresh and
                        // paging enabled again.
                        isLoading = false;
                        mSwipeLayout.setRefreshing(false);
                        if (s != null) {
                            LogUtils.i(tag, "s=" + s);
                            Gson gson = new Gson();
                            FenLeiBean bean = gson.fromJson(s, FenLeiBean.class);
                            int status = bean.getStatus();
                            if (status == 1) {
                                // Fewer than 10 items means no more pages: 7 items sets the flag
                                // to true and stops scroll paging, while exactly 10 keeps it
                                // false.
                                if (bean.getData().size() < mpage_size) {
                                    loaded.clear();
                                    loaded.add(true);
                                    LogUtils.i(tag, "loaded=" + loaded);
                                } else {
                                    loaded.clear();
                                    loaded.add(false);
                                }
                                // Page 1 replaces the list, whether it comes from a new sort, a
                                // refresh or the first load.
                                if (mpage == 1) {
                                    mlist.clear();
                                }
                                mlist.addAll(bean.getData());
                                if (mpage == 1) {
                                    if (mlist.size() == 0)
                                        ToastUtils.showShort(FenLeiActivity.this, "暂时没有商品，下次再来看看!");
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // Position of the first new item and how many there are. With
                                    // 10 existing and 10 new items, it is 20 - 10 = 10.
                                    mAdapter.notifyItemRangeInserted(mlist.size() - bean.getData().size(), bean.getData().size());
                                    // A short page ends the list, and the footer after it goes.
                                    if (loaded.get(0)) {
                                        mAdapter.notifyItemRemoved(mlist.size());
                                    }
                                }
                                LogUtils.i(tag, "s=" + s);
                            } else if (status == -1) {
                                ToastUtils.showShort(FenLeiActivity.this, "暂时没有商品，下次再来看看!");
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        if (!isInitCache) {
                            onSuccess(s, call, null);
                            isInitCache = true;
                            // The network's answer is still to come; no next page before it.
                            isLoading = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Clearing the guard and going back to the last loaded page lets the next
                        // scroll or refresh ask for the failed page again.
                        isLoading = false;
                        if (mpage > 1) {
                            mpage--;
                        }
                        mSwipeLayout.setRefreshing(false);
                        ToastUtils.showShort(FenLeiActivity.this, "网络异常，稍后重试！");
                    }
                });

    }

    //收藏
    public void shoucang(int ID, final int clikpostion) {
        // Posts a like for product ID. On status 1 it marks the row at clikpostion as liked and
        // redraws only that cell; the server's message is shown after every parsed answer.
        OkGo.<String>post(Config.api + "collect/save")
                .params("pid", ID) //商品收藏
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        int status = bean.getStatus();
                        if (status == 1) {
                            mlist.get(clikpostion).setLike(true);
                            mAdapter.notifyItemChanged(clikpostion);
                        }
                        ToastUtils.showShort(FenLeiActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FenLeiActivity.this, "网络异常，稍后重试！");
                    }
                });
    }

    //取消收藏
    public void qXshoucang(int ID, final int clikpostion) {
        // Mirrors shoucang, clearing the like flag on status 1 and showing the server's message.
        OkGo.<String>post(Config.api + "collect/cancel")
                .params("pid", ID)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        int status = bean.getStatus();
                        if (status == 1) {
                            mlist.get(clikpostion).setLike(false);
                            mAdapter.notifyItemChanged(clikpostion);
                        }
                        ToastUtils.showShort(FenLeiActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FenLeiActivity.this, "网络异常，稍后重试！");
                    }
                });
    }

}
