/*
 * Shows the main category tabs, filled from a category list fetched over HTTP each time onLazyLoad
 * runs. initview creates the shared lists and hands titles and fragments to the pager adapter.
 * getData fetches the categories, and redraw then refills those same lists, rebuilds the tabs and
 * notifies the adapter. Because the request uses FIRST_CACHE_THEN_REQUEST, a cached response can
 * redraw the screen once before the network result redraws it again.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.BaseLazyFragment;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.ShangxinBean;
import com.zaldelor.shoppingCat.bean.YijiFenLeiBean;
import com.zaldelor.shoppingCat.ui.adapter.ShangxinMainAdapter;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*** 主页
 */

public class ZhuyeMainFragment extends BaseLazyFragment {

    private TabLayout tabs = null;
    /**
     * titles and fragments are the same list objects given to ShangxinMainAdapter in initview, and
     * redraw clears and refills them instead of assigning new lists.
     */
    private List<String> titles;
    private List<String> titles2;
    private View view;
    private ViewPager viewPager;
    private ShangxinBean bean;
    private ShangxinMainAdapter myAdapter;
    private String tag = "ZhuyeMainFragment";

    private List<Fragment> fragments;
    private List<ShangxinBean.SourceBean> mlist;
    /**
     * mlist1 holds the categories from the latest response with status 1, and redraw reads from
     * it. Id and Id2 hold the matching category ids.
     */
    private List<YijiFenLeiBean.DataBean> mlist1;
    private List<YijiFenLeiBean.DataBean> mlist2;
    private List Id2;
    private List Id;
    /**
     * This flag is set after the first cached response is applied and is never reset, so later
     * getData calls ignore the cache and only the network result redraws.
     */
    private boolean isInitCache = false;

    @Override
    public void onLazyLoad() {
        LogUtils.i(tag,"onLazyLoad()2");

        LogUtils.i(tag,"onLazyLoad()2");

        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shangxin_main, container, false);
        initview();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initview runs inside onCreateView, which comes before onActivityCreated, so mlist
        // already exists here.
        LogUtils.i(tag, "mlist.size2222222=" + mlist.size());

    }


    /**
     * 数据初始化
     */
    private void initview() {

        LogUtils.i(tag, "initview()");
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        titles = new ArrayList<>();
        titles2 = new ArrayList<>();
        fragments = new ArrayList<>();
        mlist = new ArrayList<>();
        mlist1 = new ArrayList<>();
        mlist2 = new ArrayList<>();
        Id2 = new ArrayList<>();
        Id = new ArrayList<>();

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        myAdapter = new ShangxinMainAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(myAdapter);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabsFromPagerAdapter(myAdapter);
        // A limit of 9 keeps up to nine pages on each side of the current one alive, so with ten
        // or fewer categories no page is recreated when switching tabs.
        viewPager.setOffscreenPageLimit(9);
    }

    /**
     * 网络请求分类数据，成功后更新界面
     */
    public void getData() {

        LogUtils.i(tag, "getdata");
        // With FIRST_CACHE_THEN_REQUEST, any stored response is delivered to onCacheSuccess and
        // the request is still sent, with its result arriving in onSuccess. The tag links the
        // request to the cancelTag call in onDestroy.
        OkGo.get(Config.api + "pjmc/gettt")
                .tag(tag)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        if (s != null) {
                            LogUtils.i(tag, "s=" + s);
                            Gson gson = new Gson();
                            YijiFenLeiBean bean = gson.fromJson(s, YijiFenLeiBean.class);

                            // Only status 1 updates the screen; any other status leaves the
                            // current tabs unchanged and shows no message.
                            if (bean.getStatus() == 1) {

//            分类名
                                mlist1.clear();
                                mlist1.addAll(bean.getData());
                                LogUtils.i(tag, "s=" + s);
                                LogUtils.i(tag, "mlist=" + mlist.size());

                                titles2.clear();
                                Id2.clear();
                                // titles2 and Id2 are built in the same order as mlist1, so index
                                // i in each refers to the same category.
                                for (int i = 0; i < mlist1.size(); i++) {

                                    titles2.add(mlist1.get(i).getName());
                                    Id2.add(mlist1.get(i).getId());
                                }

                                LogUtils.i(tag, "equalList(titles2,titles)==false");


                                //                        更新界面
                                redraw();
                                LogUtils.i(tag, "mlist标题不相同");

                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        if (!isInitCache) {
                            // The cached body goes through onSuccess, which never reads response,
                            // so null is passed for it.
                            onSuccess(s, call, null);
                            isInitCache = true;
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        ToastUtils.showShort(getActivity(), "网络异常，稍后重试！");

                    }


                });

    }


    /**
     * 界面刷新，加载数据
     */
    private void redraw() {


        LogUtils.i(tag, "mlist666=" + mlist.size());
        // Each list is cleared before it is refilled, so a second redraw (cache, then network)
        // does not duplicate titles, ids, pages or tabs.
        titles.clear();

        Id.clear();

        fragments.clear();

        tabs.removeAllTabs();


        for (int i = 0; i < mlist1.size(); i++) {
            titles.add(mlist1.get(i).getName());
            Id.add(mlist1.get(i).getId());
            tabs.addTab(tabs.newTab().setText(titles.get(i)));
        }
        LogUtils.i(tag, "tabs=" + tabs);
        LogUtils.i(tag, "tabs=" + tabs);


        if (titles.size() > 0) {
            // When there is at least one category, page 0 is a ShangxinFragment with no arguments
            // and every later category gets a NanshiFragment. For example, categories with ids 5,
            // 8 and 12 give ShangxinFragment, NanshiFragment(tag 1, SpID 8) and NanshiFragment(tag
            // 2, SpID 12).
            fragments.add(new ShangxinFragment());
        }

        for (int i = 1; i < titles.size(); i++) {


            // This local Id shadows the Id list field inside the loop; the log after the loop
            // reads the field again.
            final int Id = mlist1.get(i).getId();
            NanshiFragment df = new NanshiFragment();
            fragments.add(df);
            Bundle bundle = new Bundle();

            bundle.putInt("tag", i);
            bundle.putInt("SpID", Id);
            df.setArguments(bundle);

        }

        LogUtils.i(tag, "titles=" + titles);
        LogUtils.i(tag, "ID=" + Id);
        LogUtils.i(tag, "titles.size222222222222=" + titles.size());


        // The adapter is notified only after all the lists it was given have been rebuilt.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels any request still carrying this fragment's tag, so its callbacks do not run
        // after the fragment is destroyed.
        OkGo.getInstance().cancelTag(tag);
    }

}
