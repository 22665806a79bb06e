/*
 * Lists every stored "notice" record from DBManager in a vertical RecyclerView, on the same layout
 * the message centre uses. The list is loaded once in initview. A pull to refresh clears it,
 * refills it from the database and redraws it.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.News;
import com.zaldelor.shoppingCat.db.DBManager;
import com.zaldelor.shoppingCat.ui.adapter.XitongXiaoxiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：系统消息
 */
public class XitongXiaoxiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XitongXiaoxiAdapter.OnItemClickListener {

    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mswipeLy;
    @BindView(R.id.rv_preffont)
    RecyclerView mrvPreffont;
    private LinearLayoutManager mLayoutManager;
    private XitongXiaoxiAdapter mAdapter;
    private int lastVisibleItem;
    private String tag = "XitongXiaoxiActivity";
    /**
     * Always the object passed to the adapter's constructor, so later updates change this list in
     * place and never replace it.
     */
    private List<News> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        ButterKnife.bind(this);
        setTitle("系统通知");
        showForwardView(0, false);
        showBackwardView(true, R.mipmap.arrow_left2);
        initview();
    }

    @Override
    public void onRefresh() {
        // Clearing before reloading keeps records from appearing twice when the same notices are
        // fetched again.
        list.clear();

        List<News> newsList = DBManager.getDBManager().queryNewsByType("notice");
        for (News news : newsList) {
            list.add(news);
        }
        // The spinner stops only after the list has been refilled, and notifyDataSetChanged then
        // redraws every row.
        mswipeLy.setRefreshing(false);
        mAdapter.notifyDataSetChanged();

    }

    public void initview() {
        //给SwipeRefreshLayout设置颜色  
        mswipeLy.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //给SwipeRefreshLayout 添加监听器 实现接口SwipeRefreshLayout.OnRefreshListener  
        mswipeLy.setOnRefreshListener(this);
        //设置SwipeRefreshLayout显示的位置  
        mswipeLy.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        /** layoutManager*/
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mrvPreffont.setLayoutManager(mLayoutManager);
        mrvPreffont.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        list = new ArrayList<>();
        List<News> newsList = DBManager.getDBManager().queryNewsByType("notice");
        for (News news : newsList) {
            list.add(news);
        }
        mAdapter = new XitongXiaoxiAdapter(list, this);
        mAdapter.setmOnItemClickListener(this);
        mrvPreffont.setAdapter(mAdapter);
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            // Tapping a notice row currently takes no action.
            case R.id.rl_preffon:


                break;
        }

    }

}
