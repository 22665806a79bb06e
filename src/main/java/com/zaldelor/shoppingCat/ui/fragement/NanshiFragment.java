/*
 * Shows one category's products as a paged two-column grid under a few full-width header rows,
 * loaded from the pjmc/get endpoint. initView creates the shared lists, the NanshiAdapter that
 * reads them and a scroll listener. onLazyLoad, pull-to-refresh and reaching the bottom each call
 * getShangPing, which fills those lists in place and notifies the adapter. mpage is the page to
 * request and mpage1 the page to fall back to when a request fails, is cancelled or returns no
 * products. isLoading keeps scroll and refresh loads from overlapping, and favourite clicks call
 * shoucang or qXshoucang.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.bean.IsLoad;
import com.zaldelor.shoppingCat.bean.ShangxinBean;
import com.zaldelor.shoppingCat.ui.activity.DengluActivity;
import com.zaldelor.shoppingCat.ui.activity.MyApp;
import com.zaldelor.shoppingCat.ui.activity.ShopWebActivity;
import com.zaldelor.shoppingCat.ui.activity.WebActivity;
import com.zaldelor.shoppingCat.ui.adapter.NanshiAdapter;
import com.zaldelor.shoppingCat.utils.EqualListUtils;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;
import com.zaldelor.shoppingCat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NanshiFragment extends BaseLazyFragment implements NanshiAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * A product's adapter position is its index here plus zhanwei, because the header rows come
     * first.
     */
    private List<ShangxinBean.SourceBean.NewProductsBean> mlist;//商品的集合
    /**
     * Banner image addresses read by the adapter, rebuilt from mImage only when a first page
     * brings a different banner list.
     */
    private List mImageList;
    /**
     * Second-level categories read by the adapter, replaced only when a first-page response
     * differs from them.
     */
    private List<ShangxinBean.SourceBean.ChildsBean> mChildsList;
    /**
     * Scratch list that each first page fills so it can be compared with mChildsList without
     * changing what is shown.
     */
    private List<ShangxinBean.SourceBean.ChildsBean> mChildsList2;//2级分类集合
    /**
     * mImage holds the banners shown and is read by onBannerItemClick, while mImage1 is the
     * scratch copy that a first page is compared against.
     */
    private List<ShangxinBean.Activitys> mImage, mImage1;
    /**
     * Used both as the OkGo request tag and as the log tag. initView appends the position, so each
     * instance cancels only its own requests.
     */
    private String tag = "NanshiFragment";
    /**
     * Index into the response's source list that picks this fragment's category, read from the
     * "tag" argument.
     */
    private int mpostion;
    /**
     * Category id sent as the "id" request parameter, read from the "SpID" argument.
     */
    private int mId;
    /**
     * mpage is the page being requested. mpage1 keeps the page before the last change so it can be
     * restored.
     */
    private int mpage = 1, mpage1 = 1;
    /**
     * Page size sent to the server. A response with fewer products is taken as the last page.
     */
    private int mpage_size = 16;
    private NanshiAdapter mAdapter;
    /**
     * Shared with the adapter. Its isload flag records whether the last page was full, and so
     * whether more pages are expected.
     */
    private IsLoad mYoumeiData;
    /**
     * Set after the first cached response is drawn, so later cache hits on this instance are
     * ignored.
     */
    private boolean isInitCache = false;
    /**
     * True while a page request is pending. The scroll listener and onRefresh start no new load
     * while it is set.
     */
    private boolean isLoading = false;
    /**
     * Rows placed before the first product. They span both columns, and product indexes are
     * shifted by this amount.
     */
    private int zhanwei = 3;//占位的数量
    /**
     * Last visible adapter position, updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    private GridLayoutManager mLayoutManager;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.shangxin_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.shangxin_swipeLayout)
    SwipeRefreshLayout mSwipeLayout;


    public NanshiFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with two string arguments, which onCreate copies into mParam1 and
     * mParam2.
     */
    public static NanshiFragment newInstance(String param1, String param2) {
        NanshiFragment fragment = new NanshiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shangxin, container, false);
        // Binding has to come before initView, which uses mRecyclerview and mSwipeLayout straight
        // away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // The bundle must be non-null here. Missing "tag" or "SpID" keys read as 0, which picks
        // the first category and sends id 0.
        Bundle bundle = getArguments();
        mpostion = bundle.getInt("tag");
        tag ="NanshiFragment" + mpostion;
        mId=bundle.getInt("SpID");
        LogUtils.i(tag,"mid=" + mId);

        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        //设置下拉出现小圆圈是否是缩放出现，出现的位置，最大的下拉位置
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));
        // The x7 dimension converted to pixels, used as the gap between product cells.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.x7);
        (( SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);//解决notifyitemchange 闪烁
        mRecyclerview.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mlist =new ArrayList<>();
        mChildsList=new ArrayList<>();
        mChildsList2=new ArrayList<>();
        mImageList=new ArrayList();
        mImage =new ArrayList<>();
        mImage1 =new ArrayList<>();
        mYoumeiData=new IsLoad();
        // The grid has two columns. The lookup gives the first zhanwei rows both columns, so with
        // 3 headers positions 0 to 2 are full width and products pair up from position 3.
        mLayoutManager = new GridLayoutManager(mRecyclerview.getContext(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < zhanwei){
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);//recycle设置布局形式
        mAdapter = new NanshiAdapter(mChildsList, mlist, mImageList, getActivity(),mYoumeiData);
        mAdapter.setmOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);
        // Infinite scroll: when scrolling stops on the last adapter row and nothing is loading,
        // the next page is requested.
        mRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisibleItem + 1 matches the item count only when the last adapter row is on
                // screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount()) {

                    if (!isLoading) {
                        isLoading = true;
                        // The current page is saved so that onError, or an empty page, can put
                        // mpage back.
                        mpage1 = mpage;
                        mpage++;
                        LogUtils.i(tag, "hhhhh");
                        getShangPing();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // While still on page 1, a downward scroll of more than 20 pixels that reaches
                // position 10 (16 - 6) cancels this fragment's pending requests, clears the
                // loading state and restores the saved page. This applies only when the list does
                // not hold exactly 16 products.
                if (mpage == 1 && dy > 20 && lastVisibleItem == mpage_size - 6
                        && mlist.size() != mpage_size) {
                    OkGo.getInstance().cancelTag(tag);
                    isLoading = false;
                    mSwipeLayout.setRefreshing(false);
                    mpage = mpage1;
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        LogUtils.i(tag,"onLazyLoad()");
        setRefreshing(true);
        getShangPing();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions are adapter positions, so the product index is the position minus zhanwei.
        switch (view.getId()) {
            case R.id.nvzhuang_list_layout://点击
                // Opens the product's URL in ShopWebActivity with "&nowake=1" appended, passed as
                // the taokeUrl extra.
                String openUrl = mlist.get(position - zhanwei).getYhq_tg_url();
                String taokeUrl = openUrl + "&nowake=1";
                Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                intent.putExtra("taokeUrl", taokeUrl);
                startActivity(intent);


                break;
            case R.id.rl_shoucang://收藏
                // Header rows carry no product, so only positions from zhanwei onward toggle a
                // favourite.
                if (position >= zhanwei) {
                    // A user who is not logged in gets a toast and is sent to DengluActivity
                    // instead.
                    if (MyApp.getInstance().getCurrentUser() != null) {
                        int clikpostion = position - zhanwei;
                        int ID = mlist.get(position - zhanwei).getId();
                        // The current like flag picks the call: a product that is not liked is
                        // saved, a liked one is cancelled. The adapter position is passed so the
                        // callback can redraw that row.
                        if (!mlist.get(clikpostion).isLike()) {
                            shoucang(ID, position);
                        } else {
                            qXshoucang(ID, position);
                        }
                    } else {
                        ToastUtils.showShort(getActivity(), "请先登录！");
                        UIUtils.startActivity(getActivity(), DengluActivity.class);
                    }
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onBannerItemClick(int position) {
        // The position indexes mImage, the banner list last taken from a first page.
        String openUrl = mImage.get(position).getUrl();
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", openUrl);
        intent.putExtra("title",mImage.get(position).getTitle());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 and keeps the current page in mpage1, so a failure
        // restores it. The refresh is ignored while a load is pending.
        if (!isLoading) {
            isLoading = true;
            mpage1 = mpage;
            mpage = 1;
            getShangPing();
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request that carries this fragment's tag.
        OkGo.getInstance().cancelTag(tag);
    }


    public void getShangPing() {
        LogUtils.i(tag,"mpage=" + mpage);
        // Requests page mpage of category mId with FIRST_CACHE_THEN_REQUEST, so a cached body may
        // reach onCacheSuccess before the network body reaches onSuccess. Callers must set mpage
        // (and mpage1) before calling.
        OkGo.get(Config.api +"pjmc/get")
                .tag(tag)
                .params("page", mpage)
                .params("page_size", mpage_size)
                .params("id", mId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        setRefreshing(false);
                        isLoading = false;
                        if (s != null) {
                            Gson gson = new Gson();
                            ShangxinBean bean = gson.fromJson(s, ShangxinBean.class);
                            // Only page 1 redraws the banners and subcategories, and each is
                            // redrawn only when it differs from what is shown.
                            if (mpage == 1) {
                                //绘制轮播图
                                LogUtils.i(tag,"bean.getActivitys()=" + bean.getActivitys());
                                // The new banners go into the scratch list first, so they can be
                                // compared with mImage without losing it.
                                mImage1.clear();
                                mImage1.addAll(bean.getActivitys());
                                if (!EqualListUtils.isEqualCollection(mImage1, mImage)) {
                                    mImage.clear();
                                    mImage.addAll(bean.getActivitys());
                                    mImageList.clear();
                                    for (int i=0; i<mImage.size(); i++){
                                        mImageList.add(mImage.get(i).getImg());
                                    }
                                    LogUtils.i(tag, "轮播图不相同");
                                    mAdapter.notifyDataSetChanged();
                                }
                                //绘制二级分类
                                mChildsList2.clear();
                                // mpostion must be a valid index into the source list, or get
                                // throws.
                                mChildsList2.addAll(bean.getSource().get(mpostion).getChilds());
                                if (!EqualListUtils.isEqualCollection(mChildsList,mChildsList2)){
                                    mChildsList.clear();
                                    mChildsList.addAll(bean.getSource().get(mpostion).getChilds());
                                    // A subcategory change notifies only adapter position 2, not
                                    // the whole list.
                                    mAdapter.notifyItemChanged(2);
                                    LogUtils.i(tag, "二级分类分类不相同");
                                }
                                LogUtils.i(tag,"" + String.valueOf(mChildsList));
                                // A non-empty first page clears the old products before the append
                                // below. An empty one keeps them and just redraws.
                                if (bean.getSource().get(mpostion).getNewProducts().size() > 0) {
                                    mlist.clear();
                                } else {
                                    //无商品时刷新Adapter
                                    mAdapter.notifyDataSetChanged();
                                }

                            }
                            if (bean.getSource().get(mpostion).getNewProducts().size() > 0) {
                            mlist.addAll(bean.getSource().get(mpostion).getNewProducts());
                                if (mpage == 1) {
                                    // Page 1 replaced a list that may have been longer (after
                                    // paging), so every row is redrawn.
                                    mAdapter.notifyDataSetChanged();

                                } else {
                                    // Example: 16 shown plus 16 new makes 32, so 16 rows are
                                    // inserted from 32 - 16 + 3 = 19.
                                    mAdapter.notifyItemRangeInserted(mlist.size()-bean.getSource().get(mpostion).getNewProducts().size() + zhanwei, bean.getSource().get(mpostion).getNewProducts().size());

                                }
                            } else {
                                // An empty page does not count as progress, so mpage returns to
                                // the page saved before the request.
                                mpage = mpage1;
                            }
                            // A page shorter than 16 items sets the adapter's IsLoad flag to
                            // false, and the footer row it drops is reported removed. A full page
                            // sets it to true.
                            if (bean.getSource().get(mpostion).getNewProducts().size() < mpage_size) {
                                // A removal is reported only when the flag goes from true to
                                // false, so two short pages in a row do not remove a second row.
                                if (mYoumeiData.isload()) {
                                    mAdapter.notifyItemRemoved(mAdapter.getItemCount() - 1);
                                }
                                mYoumeiData.setIsload(false);
                            } else {
                                mYoumeiData.setIsload(true);
                            }
                            mSwipeLayout.setRefreshing(false);


                            LogUtils.i(tag, "s=" + s);
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        // Cached data is rendered at most once per fragment instance. onSuccess
                        // receives a null Response here and does not read it. Loading stays on
                        // until the network answer to this request arrives.
                        if (!isInitCache) {
                            onSuccess(s, call, null);
                            isInitCache = true;
                            isLoading = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request restores the previous page, so the next bottom scroll
                        // asks for the same page again.
                        super.onError(call, response, e);
                        setRefreshing(false);
                        isLoading = false;
                        mSwipeLayout.setRefreshing(false);
                        mpage = mpage1;
                        ToastUtils.showShort(getActivity(), "网络异常，稍后重试！");


                    }
                });
    }

    /**
     * Saves product ID as a favourite. clikpostion is an adapter position, so the product index is
     * clikpostion minus zhanwei. On status 1 the like flag is set and only that row is redrawn,
     * and the server's message is shown whatever the status.
     */
    public void shoucang(int ID,int clikpostion) {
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
                            mlist.get(clikpostion - zhanwei).setLike(true);
                            mAdapter.notifyItemChanged(clikpostion);
                        }
                        ToastUtils.showShort(getActivity(), bean.getMsg());

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(getActivity(), "网络异常，稍后重试！");


                    }
                });
    }

    /**
     * Cancels the favourite for product ID on collect/cancel. On status 1 the like flag is cleared
     * and only that row is redrawn, and the server's message is shown either way.
     */
    public void qXshoucang(int ID, int clikpostion) {
        OkGo.post(Config.api + "collect/cancel")
                .params("pid", ID)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getStatus() == 1) {
                            mlist.get(clikpostion - zhanwei).setLike(false);
                            mAdapter.notifyItemChanged(clikpostion);
                        }
                        ToastUtils.showShort(getActivity(), bean.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(getActivity(), "网络异常，稍后重试！");
                    }
                });
    }


    //设置刷新状态
    public void setRefreshing(final boolean refreshing){
        // The change is posted through the view instead of being set directly, so it runs on the
        // UI thread after work already queued for the view.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(refreshing);
            }
        });
    }

    //绘制商品项的间距
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        /**
         * Gap in pixels, taken from the x7 dimension.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Header rows get no offsets. Product cells get a top gap, and those at odd layout
            // positions get no left inset while even ones get a left gap. Example: with 3 headers,
            // position 3 is the left cell and gets no left gap, and position 4 gets a gap on its
            // left.
            if (parent.getChildPosition(view) >= zhanwei){
                outRect.top = space;
                if (parent.getChildLayoutPosition(view) % 2 !=0)
                    outRect.left = 0;
                else outRect.left = space;
            } else {
                outRect.left = 0;
            }
        }
    }
}
