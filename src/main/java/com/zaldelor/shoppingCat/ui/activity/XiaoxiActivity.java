/*
 * Shows the message centre as a list with one row, whose entry is the latest stored "notice" text
 * from DBManager, or an empty string when there is none. Tapping the row opens
 * XitongXiaoxiActivity, and a long press offers to clear the stored notices. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, replaces the row's text when a new message
 * arrives. Every update writes index 0 of the same list the adapter was built with.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.Manifest;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.db.DBManager;
import com.zaldelor.shoppingCat.ui.adapter.XiaoxiAdapter;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：消息
 */
public class XiaoxiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XiaoxiAdapter.OnItemClickListener, XiaoxiAdapter.OnItemLongClickListener {

    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mswipeLy;
    @BindView(R.id.rv_preffont)
    RecyclerView mrvPreffont;
    private LinearLayoutManager mLayoutManager;
    private XiaoxiAdapter mAdapter;
    private int lastVisibleItem;
    private String tag = "XiaoxiActivity";
    /**
     * Raw list that initview fills with one element, so the set(0, ...) calls in the dialog and
     * the receiver stay in range.
     */
    private List list;
    private NewsInfoReceiver newsInfoReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        ButterKnife.bind(this);
        setTitle("消息");
        showForwardView(0, false);
        showBackwardView(true, R.mipmap.arrow_left2);
        initview();
        // Registered after initview because onReceive writes to list and mAdapter, which initview
        // creates.
        rigistReceiver();

    }

    /**
     * Listens for the com.shopCat.news.RECEIVER action so a new message updates row 0 while this
     * screen exists. Only senders holding the app's own signature permission reach it.
     */
    private void rigistReceiver() {
        newsInfoReceiver = new NewsInfoReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.shopCat.news.RECEIVER");
        // With a null scheduler, onReceive runs on the main thread, so it can update the adapter
        // directly.
        registerReceiver(newsInfoReceiver, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(newsInfoReceiver);


    }

    @Override
    public void onRefresh() {
        // A pull to refresh only stops the spinner and redraws. It does not read the database
        // again, so the row keeps whatever the list currently holds.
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
        //设置分割线
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.y7);
        // Adds a gap of R.dimen.y7, converted to pixels, above every row.
        mrvPreffont.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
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
        // Only the content of one notice is fetched here. A null or empty result becomes "", so
        // the row is still present for a tap or long press.
        String notice = DBManager.getDBManager().selectNewsContentByType("notice");
        if (!TextUtils.isEmpty(notice)) {
            list.add(notice);
        } else {
            list.add("");
        }

        mAdapter = new XiaoxiAdapter(list, this);
        mAdapter.setmOnItemClickListener(this);
        mAdapter.setmOnItemLongClickListener(this);
        mrvPreffont.setAdapter(mAdapter);
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.rl_preffon:
                // Only row 0 exists, and it leads to the full list of system notices.
                if (position == 0) {
                    UIUtils.startActivity(this, XitongXiaoxiActivity.class);
                }

                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        switch (view.getId()) {
            case R.id.rl_preffon:
                // The item indices match the cases below: 0 clears the notices and 1 only
                // dismisses the dialog.
                final String[] items = {"清空消息", "取消",};
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //    设置一个下拉的列表选择项
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The stored notices are deleted first, then row 0 is blanked and
                                // only that row is redrawn, so the screen matches the database
                                // without reloading it.
                                DBManager.getDBManager().deleteNewsByType("notice");
                                list.set(0, "");
                                mAdapter.notifyItemChanged(0);
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                        }
                    }
                });

                builder.create().show();
                LogUtils.e(tag, "onItemLongClick");
                break;
        }

    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the top offset is set, so the first row also gets a gap above it and the last
            // row gets none below it.
            outRect.top = space;
        }
    }


    /**
     * 1.创建广播接收器类,在接收器类中处理和界面相关的.
     */
    public class NewsInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when the "message" extra is missing, and that null is
            // stored as row 0.
            list.set(0, intent.getStringExtra("message"));
            mAdapter.notifyDataSetChanged();
            LogUtils.e(tag, "onReceive message= " + intent.getStringExtra("message"));
        }

    }
}
