/*
 * Shows the user's saved products in a paged list with pull-to-refresh, load-more on scroll,
 * removal of an entry and a buy button. getData fetches one page from collect/get with page and
 * page_size, giving a cached body first and then the network one. On status 1, onSuccess clears
 * the list for page 1, appends the rows, switches between the list and the hint text, and notifies
 * the adapter. The flags isLoading, isjiazaiwan and isQuxiao are shared by the listeners and the
 * callbacks: they hold off overlapping page loads and removals and stop load-more after a short
 * page. initView must run before any load, since the callbacks use mlist, mAdapter and the bound
 * views.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zaldelor.shoppingCat.BaseLazyFragment;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.bean.WoShouCangBean;
import com.zaldelor.shoppingCat.ui.activity.ShopWebActivity;
import com.zaldelor.shoppingCat.ui.adapter.CollectionAdapter;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CollectionFragment extends BaseLazyFragment implements CollectionAdapter.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.rcl_collection)
    RecyclerView rclCollection;
    @BindView(R.id.iv_miao)
    ImageView ivMiao;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    private CollectionAdapter mAdapter;
    private List<WoShouCangBean.DataBean> mlist;
    /**
     * Page number of the last page asked for, starting at 1; refresh resets it to 1, load-more
     * adds one and a failed load-more takes it back.
     */
    private int mpage = 1;
    private int mpage_size = 10;
    /**
     * Set once the first cached body has been shown, so cached bodies of later requests are
     * ignored.
     */
    private boolean isInitCache = false;
    private String tag = "CollectionFragment";
    /**
     * True while a refresh or load-more request is pending; onSuccess and onError clear it.
     */
    private boolean isLoading = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Position of the last visible row, refreshed on every scroll and compared with the item count
     * when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * True while a collect/cancel request is pending, so a second delete tap shows a toast instead
     * of sending another request.
     */
    private boolean isQuxiao = false;

    /**
     * True when the last page had fewer than mpage_size rows, so there is nothing more to load;
     * with 10 per page, a page of 7 rows sets it.
     */
    private boolean isjiazaiwan  =false;

    public CollectionFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);

        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    /**
     * Loads the page in mpage, 1 on first use, without looking at isLoading.
     */
    @Override
    public void onLazyLoad() {

        getData(mpage);
    }

    /**
     * Pull-to-refresh goes back to page 1, and onSuccess then clears the list before adding, so
     * the rows are replaced rather than appended. If a request is already pending the gesture
     * starts nothing, and the spinner stops when that request ends.
     */
    @Override
    public void onRefresh() {

        LogUtils.i(tag, "1111111111111111112");


        if (!isLoading) {
            isLoading = true;
            mpage = 1;
            getData(mpage);
        }
    }

    /**
     * Sets up the spinner, the vertical layout and the scroll listener, then hands the adapter the
     * same mlist instance, so getData only has to change mlist and notify.
     */
    private void initView() {
        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        //下拉标志位置
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        ((SimpleItemAnimator) rclCollection.getItemAnimator()).setSupportsChangeAnimations(false);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rclCollection.setLayoutManager(linearLayoutManager);


        rclCollection.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // Load-more fires only when scrolling stops with the last row in view; with 10
                // rows, lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {


                    // After a short page has set isjiazaiwan, reaching the end asks for no more
                    // pages until a refresh returns a full page.
                    if (!isjiazaiwan) {

                        LogUtils.i(tag, "jjjjjjjjjjjjj");
                        if (!isLoading) {
                            // isLoading is set before the request, so further idle events at the
                            // bottom do nothing until this page arrives or fails.
                            isLoading = true;
                            //加载更多
                            mpage = mpage + 1;
                            getData(mpage);
                        }

                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept here because onScrollStateChanged gets no position; it is read when the
                // state turns idle.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }


        });



        mlist = new ArrayList<>();
        mAdapter = new CollectionAdapter(mlist, getContext());
        mAdapter.setmOnItemClickListener(this);
        rclCollection.setAdapter(mAdapter);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            LogUtils.e(tag, "onActivityResult");





    }



    /**
     * Shows the list and hides the image and hint; hidetView does the reverse and puts its message
     * in the hint.
     */
    private void showListView() {

        rclCollection.setVisibility(View.VISIBLE);
        ivMiao.setVisibility(View.GONE);
        tvTishi.setVisibility(View.GONE);

    }

    private void hidetView(String str) {

        rclCollection.setVisibility(View.GONE);
        ivMiao.setVisibility(View.VISIBLE);
        tvTishi.setVisibility(View.VISIBLE);

        tvTishi.setText(str);

    }


    /**
     * Handles taps passed on by the adapter, told apart by the id of the tapped view.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {

            case R.id.rl_delete:

                LogUtils.i(tag, "delete=" + position);
                // Negative positions are ignored; removal goes through qXshoucang with the product
                // id and row, one request at a time.
                if (position >= 0){
                    if (!isQuxiao) {
                        isQuxiao = true;
                        LogUtils.i(tag, "position=" + position);
                        int Id = mlist.get(position).getId();
                        qXshoucang(Id, position);
                    } else {
                        ToastUtils.showShort(getActivity(), "正在取消收藏，请稍后");
                    }

                }

                break;

            case R.id.btn_buy:

                // Appends "&nowake=1" to the product's yhq_tg_url and passes it to ShopWebActivity
                // under the key taokeUrl.
                String openUrl = mlist.get(position).getYhq_tg_url();

                String taokeUrl = openUrl + "&nowake=1";
                Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                intent.putExtra("taokeUrl", taokeUrl);
                startActivity(intent);
                break;
        }
    }


    /**
     * The page argument goes into the request, but onSuccess chooses between clearing and
     * appending from the field mpage, so callers set mpage first.
     */
    public void getData(final int page) {

        LogUtils.i(tag, "");




        GetRequest request =
                OkGo.get(Config.api + "collect/get")
                        .params("page", page)
                        .params("page_size", mpage_size);//当前的请求是GET
        // FIRST_CACHE_THEN_REQUEST gives a stored body to onCacheSuccess and then sends the
        // request, whose body reaches onSuccess.
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        LogUtils.i(tag, "page=" + page);
                        isLoading = false;
                        // Loading state and spinner are cleared for the cached body as well as the
                        // network one.
                        mSwipeLayout.setRefreshing(false);

                        if (s != null) {
                            LogUtils.i(tag, "s=" + s);
                            Gson gson = new Gson();
                            WoShouCangBean bean = gson.fromJson(s, WoShouCangBean.class);
                            int status = bean.getStatus();
                            // Only status 1 carries rows; -1 shows the login hint, and any other
                            // status leaves the screen as it is.
                            if (status == 1) {


                                // Page 1 replaces the list, so a refresh or the network body after
                                // the cached one does not add duplicates.
                                if (mpage == 1){
                                    mlist.clear();

                                    LogUtils.i(tag, "kkkkkkkkk=" + mlist.size());

                                }

                                // A page shorter than mpage_size marks the end of the data; a full
                                // page leaves load-more on.
                                if (bean.getData().size()<mpage_size){

                                    isjiazaiwan = true;


                                }else {
                                    isjiazaiwan = false;

                                }

                                mlist.addAll(bean.getData());

                                // The empty hint depends on the whole list, so an empty later page
                                // keeps the earlier rows shown.
                                if (mlist.size() > 0) {
                                    showListView();
                                } else {
                                    hidetView("您还没有收藏的商品喵~\n下拉刷新试试");
                                }
                                // After page 1 every row is rebound, since the old rows were
                                // cleared.
                                if (mpage==1){

                                    mAdapter.notifyDataSetChanged();

                                }else {

                                    // The appended rows start at the old size. For example, 10
                                    // rows plus a page of 5 gives 5 rows from 15 - 5 = 10.
                                    mAdapter.notifyItemRangeInserted(mlist.size() - bean.getData().size(), bean.getData().size());

                                }


                            } else if (status == -1) {

                                hidetView("您还没有登录喵~\n请先去我的猫窝登录");
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        if (!isInitCache) {
                            // The cached body takes the same path as a network body, with a null
                            // Response. Loading stays on until the network body arrives.
                            onSuccess(s, call, null);
                            isInitCache = true;
                            isLoading = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // Failure clears loading and the spinner so the next refresh or scroll can
                        // retry.
                        isLoading = false;
                        mSwipeLayout.setRefreshing(false);
                        // A failed next page is asked for again on the next scroll.
                        if (page > 1) {
                            mpage--;
                        }
                        ToastUtils.showShort(getActivity(), "网络异常，稍后重试！");


                    }
                });


    }

    /**
     * Posts collect/cancel for product ID, and on status 1 removes row clikpostion from mlist and
     * from the adapter. The toast shows the server's msg for any parsed response. clikpostion is
     * the row at tap time, and isQuxiao keeps it valid by blocking a second removal meanwhile.
     */
    public void qXshoucang(final int ID, final int clikpostion) {
        PostRequest request =
                OkGo.post(Config.api + "collect/cancel")
                        .params("pid", ID);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        int status = bean.getStatus();
                        if (status == 1) {
                            // The row is removed from the data before notifyItemRemoved, so the
                            // adapter count already matches when it is told.
                            mlist.remove(clikpostion);//移除数据源
                            mAdapter.notifyItemRemoved(clikpostion);//刷新被删除的地方
                            // Removing row 0 rebinds the new first row, or shows the empty hint
                            // when no row is left.
                            if (clikpostion == 0) {
                                if (mlist.size() > 0) {

                                    mAdapter.notifyItemChanged(0);
                                } else {
                                    hidetView("您还没有收藏的商品喵~\n下拉刷新试试");
                                }

                            }



                            // Rebinds the row now at the end, if any is left. For example, after
                            // removing the last of 3 rows, clikpostion 2 equals the new size 2 and
                            // row 1 is rebound.
                            if (mlist.size() > 0 && (clikpostion == mlist.size() || mlist.size() > 1)){
                                mAdapter.notifyItemChanged(mlist.size() - 1);

                            }

                        }
                        // Cleared for every parsed response, whatever the status, so the next
                        // delete tap is accepted.
                        isQuxiao = false;

                        ToastUtils.showShort(getActivity(), bean.getMsg());



                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Also cleared on network failure so removal can be tried again.
                        isQuxiao = false;

                        ToastUtils.showShort(getActivity(), "网络异常，稍后重试！");

                    }
                });

    }







}
