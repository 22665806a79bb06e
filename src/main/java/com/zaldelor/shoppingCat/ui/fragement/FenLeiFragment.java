/*
 * Shows a vertical list of top-level categories and, in fragment_container, a FenleixiangqFragment
 * for the selected one. getData loads the categories from pjmc/gettt, cached body first, and drops
 * the first entry. When the result differs from the shown list, it rebuilds the list, discards the
 * child fragments and selects row 0. A tap on a row calls sletpostion, which records the row in
 * the static mPosition, marks it in the SelectedItem the adapter holds, scrolls to it and calls
 * switchFrament. Child fragments are created on first selection, kept in mfragmenList by position,
 * and then shown and hidden rather than replaced.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.zaldelor.shoppingCat.BaseLazyFragment;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.SelectedItem;
import com.zaldelor.shoppingCat.bean.YijiFenLeiBean;
import com.zaldelor.shoppingCat.ui.adapter.FenleiLbiaoAdapter;
import com.zaldelor.shoppingCat.utils.EqualListUtils;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FenLeiFragment extends BaseLazyFragment implements FenleiLbiaoAdapter.OnItemClickListener ,SwipeRefreshLayout.OnRefreshListener{



    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerview;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;


    /**
     * Selected row; static, so it is shared by every instance and read by MoveToPosition.
     */
    public static int mPosition;
    /**
     * Row selected before the current change, whose fragment switchFrament hides.
     */
    public static int mPosition1;

    private SelectedItem mSelected_item;

    private List<YijiFenLeiBean.DataBean> mlist;
    private List<YijiFenLeiBean.DataBean> mlist2;

    /**
     * Raw map from row position to that row's FenleixiangqFragment; values are cast back to
     * Fragment on use.
     */
    private HashMap mfragmenList;

    private FenleiLbiaoAdapter mAdapter;

    private String tag = "FenLeiFragment";

    private Fragment mContent;

    private int lastVisibleItem;

    private LinearLayoutManager mLayoutManager;

    private View view;

    /**
     * Set after the first cached body is handled, so later cached bodies are ignored.
     */
    private boolean isInitCache = false;

    private boolean isLoading = false;


    public FenLeiFragment() {
        // Required empty public constructor
    }

    @Override
    public void onLazyLoad() {
        getData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fenlei, container, false);

        ButterKnife.bind(this, view);
        initView();

        return view;
    }


    /**
     * Refresh reloads the list, which changes the list and child fragments only if the categories
     * differ.
     */
    @Override
    public void onRefresh() {

        if (!isLoading) {

            isLoading = true;

            getData();
        }
    }

    /**
     * The SelectedItem starts at row 0 and is given to the adapter, so sletpostion can change it
     * and notify.
     */
    private void initView() {
        mSelected_item = new SelectedItem();
        mSelected_item.setSelected_item(0);
        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        //下拉标志位置
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);


        // mlist is what the adapter shows, while mlist2 is only used to compare a new response
        // with it.
        mlist = new ArrayList<>();
        mlist2 = new ArrayList<>();
        mfragmenList = new HashMap();

        mAdapter = new FenleiLbiaoAdapter(mlist, mSelected_item, getActivity());
        mAdapter.setmOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);



    }




    @Override
    public void onItemClick(View view, int position) {

        // Only taps on rel1 change the selection, and tapping the selected row does nothing.
        // mPosition1 takes the old row before sletpostion so its fragment can be hidden, then the
        // new row afterwards.
        switch (view.getId()) {

            case R.id.rel1:

                mPosition1 = mPosition;
                if (mPosition != position) {
                    sletpostion(position);
                    mPosition1 = mPosition;
                }
                break;

        }

    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager        设置RecyclerView对应的manager
     */

    public static void MoveToPosition(LinearLayoutManager manager, int n) {

        // Puts row n at the top. The stacking choice reads the static mPosition, not n;
        // sletpostion passes mPosition, so the two match there. For example, row 12 lays out from
        // the end and row 3 from the start.
        manager.scrollToPositionWithOffset(n, 0);

        if (mPosition > 10) {
            manager.setStackFromEnd(true);
        } else {
            manager.setStackFromEnd(false);
        }
    }

    public void getData() {


        LogUtils.i(tag, "getData()sssss");
        GetRequest request = OkGo.get(Config.api + "pjmc/gettt");//当前的请求是GET
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        isLoading = false;
                        mSwipeLayout.setRefreshing(false);
                        if (s != null) {
                            LogUtils.i(tag, "s=" + s);
                            Gson gson = new Gson();
                            YijiFenLeiBean bean = gson.fromJson(s, YijiFenLeiBean.class);

                            // Only status 1 is handled; any other status leaves the list and
                            // fragments unchanged.
                            if (bean.getStatus() == 1) {


                                // The first entry is left out here and again below, so the
                                // comparison uses the same rows the list shows.
                                mlist2.clear();
                                mlist2.addAll(bean.getData());
                                mlist2.remove(0);

                                if (!EqualListUtils.isEqualCollection(mlist, mlist2)) {

                                    mlist.clear();
                                    mlist.addAll(bean.getData());
                                    mlist.remove(0);
                                    // The stored fragments belong to the old positions, so they
                                    // are removed and dropped. Row 0 is then selected again, which
                                    // creates its fragment.
                                    for (Object old : mfragmenList.values()) {
                                        getChildFragmentManager().beginTransaction().remove((Fragment) old).commit();
                                    }
                                    mfragmenList.clear();
                                    sletpostion(0);


                                    LogUtils.i(tag, "mlist分类不相同");




                                }
                            }


                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        if (!isInitCache) {
                            // The first cached body goes through onSuccess as if it came from the
                            // network; unlike in CollectionFragment, isLoading is not held on
                            // afterwards.
                            onSuccess(s, call, null);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        isLoading = false;
                        mSwipeLayout.setRefreshing(false);
                        ToastUtils.showShort(getActivity(), "网络异常，稍后重试！");


                    }
                });

    }


    /**
     * Changes the selection: updates mPosition and the SelectedItem, rebinds every row, scrolls,
     * then shows the fragment for position and hides the one for mPosition1. Callers set
     * mPosition1 to the row being left beforehand.
     */
    public void sletpostion(int position){

        mPosition = position;
        mSelected_item.setSelected_item(mPosition);
        mAdapter.notifyDataSetChanged();
        MoveToPosition(mLayoutManager, mPosition);
        switchFrament((Fragment) mfragmenList.get(position), (Fragment) mfragmenList.get(mPosition1), position);

    }




    /**
     * to is the stored fragment for the new row, or null if that row has none yet; fromt is the
     * stored fragment for the row being left.
     */
    private void switchFrament(Fragment to, Fragment fromt, int position) {

        mContent = to;

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (to == null) {
            // A row selected for the first time gets a new FenleixiangqFragment, which is stored
            // under its position for later switches.
            Fragment to1 = new FenleixiangqFragment();

            // The row being left is hidden, else its grid stays drawn under the new one.
            if (fromt != null) {
                ft.hide(fromt);
            }
            ft.add(R.id.fragment_container, to1).show(to1).commit();
            Bundle bundle = new Bundle();
            // The fragment gets its category id under the key "FenleixiangqFragment"; commit only
            // schedules the transaction, so the arguments are set before the fragment starts.
            bundle.putInt("FenleixiangqFragment", mlist.get(position).getId());
            to1.setArguments(bundle);
            mfragmenList.put(position, to1);

        } else if (to != null) {

            // A row that already has a fragment reuses it, showing it and hiding the one being
            // left.
            ft.show(to).hide(fromt).commit();
        }
    }



}
