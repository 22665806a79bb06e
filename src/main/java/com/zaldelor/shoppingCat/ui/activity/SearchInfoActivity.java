/*
 * Shows paged search results for the keyword in the "keyWord" extra as a two-column grid, with
 * default, price and sales sort tabs, pull-to-refresh, paging at the end of a scroll, and a
 * favorite toggle on each item. Every load goes through getData, which reads the shared fields
 * mpage, proName and the current sort pair. On success it either replaces mlist (page 1) or
 * appends to it. The one-element list loaded is shared with the adapter and records whether the
 * last page has arrived, while isLoading keeps refresh and paging from starting a second request.
 * SaiXuan must run after initview, because its first load fills the adapter that initview creates.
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

public class SearchInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, FenLeiAdapter.OnItemClickListener {
    private String tag = "FenLeiActivity";
    private FenLeiAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Position of the last visible grid item, updated on every scroll callback so the idle check
     * can tell whether the last adapter position is on screen.
     */
    private int lastVisibleItem;
    /**
     * Tab codes passed to SaiXuan; their values 0, 1 and 2 must match its case labels.
     */
    private int MO_REN = 0;
    private int JIA_GE = 1;
    private int XIAO_LIANG = 2;
    /**
     * Direction toggles for the price and sales tabs: 0 means the next tap sorts ascending, 1
     * means descending. Choosing another tab resets a toggle to 0, so coming back to that tab
     * starts ascending again.
     */
    private int mJiagepaixu = 0;
    private int mXiaoliangpaixu = 0;
    /**
     * Current sort, sent as one query parameter whose name is mpaixu and whose value is mSJx, e.g.
     * odprice=asc; both are empty for the default tab.
     */
    private String mpaixu;
    private String mSJx;
    /**
     * 1-based page to request. A sort change or refresh resets it to 1, scroll paging increments
     * it, and a failed later page steps it back.
     */
    private int mpage = 1;
    /**
     * Page size sent to the server; a reply with fewer items than this marks the end of the list.
     */
    private int mpage_size = 10;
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
    private String proName;
    private List<FenLeiBean.DataBean> mlist;
    /**
     * Lets onCacheSuccess use only the first cached reply during this activity's life; it is never
     * reset.
     */
    private boolean isInitCache = false;
    /**
     * True while a getData request is out. onRefresh and scroll paging check it, and both response
     * callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Holds at most one flag and is shared with the adapter: true once a short page has arrived,
     * false while more may follow, empty before the first reply. Scroll paging does nothing while
     * it is empty or true.
     */
    private List<Boolean> loaded = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_info);
        ButterKnife.bind(this);
        // proName is the search term sent by every getData call, as well as the title.
        proName = getIntent().getStringExtra("keyWord");
        if (proName != null) {
            setTitle(proName);
        }
        showForwardView(0, false);
        showBackwardView(true, R.mipmap.arrow_left2);
        initview();
        SaiXuan(MO_REN);//默认选中“默认”排序

    }

    @Override
    public void onRefresh() {
        // A refresh during a running load is ignored; that load's callback still stops the
        // spinner.
        if (!isLoading) {
            isLoading = true;
            // Back to page 1 so onSuccess clears mlist instead of appending; the current sort is
            // kept.
            mpage = 1;
            getData(mpaixu, mSJx);
        }
    }

    public void initview() {
        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);//下拉监听器
        // 设置下拉进度指示器的位置
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, this.getResources().getDisplayMetrics()));
        // Pixel gap used by SpaceItemDecoration both above each cell and to the left of
        // right-column cells.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.x8);//设置item间隔
        ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerview.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // Two columns, which SpaceItemDecoration relies on when it treats odd positions as the
        // right column.
        mLayoutManager = new GridLayoutManager(mRecyclerview.getContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    //条件成立执行上拉加载
                    if (loaded.isEmpty() || loaded.get(0)) {
                        //所有内容已加载完毕
                        return;
                    }
                    // Only one page request at a time. mpage is advanced before the call so
                    // getData asks for the next page, and onError steps it back if that fails.
                    if (!isLoading) {
                        isLoading = true;
                        mpage = mpage + 1;
                        getData(mpaixu, mSJx);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The code below only changes mlist and loaded in place (clear, add, addAll) and never
        // reassigns them, so they stay the same list objects handed to the adapter here.
        mlist = new ArrayList<>();
        mAdapter = new FenLeiAdapter(mlist, loaded, this);
        mAdapter.setmOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);

    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter passes the clicked child view, so its id tells a tap on the card apart from
        // a tap on the favorite button.
        switch (view.getId()) {
            case R.id.nvzhuang_list_layout:
                String openUrl = mlist.get(position).getYhq_tg_url();
                // Appends nowake=1 with & to the item's link and opens the result in
                // ShopWebActivity under the extra taokeUrl.
                String taokeUrl = openUrl + "&nowake=1";
                Intent intent = new Intent(this, ShopWebActivity.class);
                intent.putExtra("taokeUrl", taokeUrl);
                startActivity(intent);
                break;
            case R.id.rl_shoucang:
                // Favoriting needs getCurrentUser() to be non-null. Otherwise the user is sent to
                // DengluActivity instead.
                if (MyApp.getInstance().getCurrentUser() != null) {
                    // The item's id is sent as pid to the favorite endpoints. isLike decides
                    // between save and cancel, and position is passed on so the reply can update
                    // that card.
                    int pid = mlist.get(position).getId();
                    LogUtils.i(tag, "pid=" + pid);
                    if (!mlist.get(position).isLike()) {
                        shoucang(pid, position);
                    } else {
                        qXshoucang(pid, position);
                    }
                } else {
                    UIUtils.startActivity(this, DengluActivity.class);
                }
                break;
        }
    }

    /**
     * Each tab maps to its SaiXuan code; tapping the price or sales tab again flips its direction.
     */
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
     * Applies a sort tab. It highlights the chosen label, resets the other tabs' arrows, text and
     * toggles, sets mpaixu and mSJx, and reloads from page 1. For price, the first tap sends
     * odprice=asc and sets mJiagepaixu to 1; the next tap sends odprice=desc and sets it back to
     * 0. Sales works the same way with odsales. It doesn't check isLoading, so the cancel in
     * getData takes the place of that guard.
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
                    mpaixu = "odprice";
                    mSJx = "asc";
                    mpage = 1;
                    getData(mpaixu, mSJx);
                } else {
                    ivJiage.setImageResource(R.drawable.gaodi);
                    tvJiage.setText("价格降序");
                    mJiagepaixu = 0;
                    mpaixu = "odprice";
                    mSJx = "desc";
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
                    mpaixu = "odsales";
                    mSJx = "asc";
                    mpage = 1;
                    getData(mpaixu, mSJx);

                } else {
                    ivXiaoliang.setImageResource(R.drawable.gaodi);
                    tvXiaoliang.setText("销量降序");
                    mXiaoliangpaixu = 0;
                    mpaixu = "odsales";
                    mSJx = "desc";
                    mpage = 1;
                    getData(mpaixu, mSJx);
                }
                break;
        }
    }

    /**
     * Requests page mpage for proName with the given sort pair and merges the reply into mlist.
     * The parameters shadow the fields of the same name, and every caller here passes those
     * fields.
     */
    public void getData(String mpaixu, String mSJx) {
        LogUtils.i(tag, "proName=" + proName + "mpaixu=" + mpaixu + "----------mSJx=" + mSJx);
        // A new sort replaces the list, so an older page still on its way is dropped.
        OkGo.getInstance().cancelTag(this);
        // Set here as well, because SaiXuan reaches getData without passing through the isLoading
        // checks.
        isLoading = true;
        OkGo.get(Config.api + "p/getPro")
                .tag(this)
                .params("page", mpage)
                .params("pageSize", mpage_size)
                .params("proName", proName)
                .params(mpaixu, mSJx)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        isLoading = false;
                        mSwipeLayout.setRefreshing(false);
                        if (s != null) {
                            LogUtils.i(tag, "s=" + s);
                            Gson gson = new Gson();
                            FenLeiBean bean = gson.fromJson(s, FenLeiBean.class);
                            int status = bean.getStatus();
                            // Only a status of 1 changes the list; any other status just stops the
                            // spinner and clears isLoading.
                            if (status == 1) {
                                // For example, 7 items against a page size of 10 marks the end,
                                // while exactly 10 leaves paging on even if no more items exist.
                                if (bean.getData().size() < mpage_size) {
                                    //页面所有内容已加载完毕
                                    loaded.clear();
                                    loaded.add(true);
                                    LogUtils.i(tag, "loaded=" + String.valueOf(loaded));
                                } else {
                                    loaded.clear();
                                    loaded.add(false);
                                }
                                // Page 1 comes from a new sort, a refresh or the first load, so
                                // the old items are dropped before adding.
                                if (mpage == 1) {
                                    mlist.clear();
                                }
                                mlist.addAll(bean.getData());
                                // Page 1 redraws everything and shows a toast if nothing matched;
                                // later pages notify only the inserted range.
                                if (mpage == 1) {
                                    if (mlist.size() == 0) {
                                        ToastUtils.showShort(SearchInfoActivity.this, "暂时没有商品，下次再来看看!");
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // The index of the first new item and how many, e.g. a list of
                                    // 20 after adding 10 gives 10.
                                    mAdapter.notifyItemRangeInserted(mlist.size() - bean.getData().size(), bean.getData().size());
                                    // A short page ends the list, and the footer after it goes.
                                    if (loaded.get(0)) {
                                        mAdapter.notifyItemRemoved(mlist.size());
                                    }
                                }
                                LogUtils.i(tag, "s=" + s);
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        // Sends the cached string through the normal success path with no
                        // Response. Only the first cached reply in this activity's life is used.
                        if (!isInitCache) {
                            onSuccess(s, call, null);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Cleared so the next refresh or scroll can try again.
                        isLoading = false;
                        // A failed next page is asked for again by the next scroll.
                        if (mpage > 1) {
                            mpage--;
                        }
                        mSwipeLayout.setRefreshing(false);
                        ToastUtils.showShort(SearchInfoActivity.this, "网络异常，稍后重试！");
                    }
                });
    }

    /**
     * 商品收藏接口
     */
    public void shoucang(int ID, int clikpostion) {
        // Posts pid to collect/save with FIRST_CACHE_THEN_REQUEST. On status 1 it marks the item
        // at clikpostion liked and redraws only that card; the server's message is shown whatever
        // the status.
        OkGo.post(Config.api + "collect/save")
                .params("pid", ID)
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
                        ToastUtils.showShort(SearchInfoActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(SearchInfoActivity.this, "网络异常，稍后重试！");
                    }
                });
    }

    /**
     * 取消收藏商品
     */
    public void qXshoucang(int ID, int clikpostion) {
        // Mirror of shoucang against collect/cancel: on status 1 it clears the item's like flag
        // and redraws that card.
        OkGo.post(Config.api + "collect/cancel")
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
                        ToastUtils.showShort(SearchInfoActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(SearchInfoActivity.this, "网络异常，稍后重试！");
                    }
                });
    }

    /**
     * Spaces grid cells: every cell gets space above it, and odd positions also get space on the
     * left, which in two columns puts a gap only between them. For example, position 4 is in the
     * left column with left 0, and position 5 is in the right column with left equal to space.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            } else {
                outRect.left = space;
            }
        }
    }
}
