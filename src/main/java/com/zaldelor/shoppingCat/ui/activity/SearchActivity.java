/*
 * Shows the saved search history and runs a search for a typed or tapped keyword. onCreate loads
 * the history from DBManager into list and hands it to SuggestAdapter. Every later change edits
 * that same list object in place and then calls notifyDataSetChanged. The search button and a
 * history row both end in search(), which saves the keyword with the current time, reloads the
 * history and opens SearchInfoActivity with the keyword under "keyWord".
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.History;
import com.zaldelor.shoppingCat.db.DBManager;
import com.zaldelor.shoppingCat.ui.adapter.SuggestAdapter;
import com.zaldelor.shoppingCat.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 搜索：关键字输入、搜索历史（最新在前）、清空历史
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, SuggestAdapter.OnItemClickListener {

    private EditText etSearch;
    /**
     * Holds the keywords in the order getHistorys returns them. onItemClick indexes this list by
     * row position, so it has to stay in step with what the adapter shows.
     */
    private List<String> list;
    private SuggestAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle("搜索");
        showForwardView(0, false);
        showBackwardView(true, R.mipmap.arrow_left2);
        etSearch = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.bt_search).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        RecyclerView rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        list = DBManager.getDBManager().getHistorys();
        mAdapter = new SuggestAdapter(list, this);
        mAdapter.setmOnItemClickListener(this);
        rvHistory.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search:
                // Trimming means input made only of spaces counts as empty, and search() rejects
                // it with a toast.
                search(etSearch.getText().toString().trim());
                break;
            case R.id.tv_clear:
                // The database is cleared first, then the in-memory list, then the adapter is
                // told, so storage and screen both end up empty.
                DBManager.getDBManager().deleteAll();
                list.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping a history row searches that keyword again, which also refreshes its saved time.
        search(list.get(position));
    }

    /**
     * 保存关键字（已有则只更新时间），刷新历史并打开搜索结果
     */
    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showShort(this, "请输入内容");
            return;
        }
        History history = new History();
        history.setContent(keyWord);
        // The timestamp is formatted to the second in the device locale.
        history.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        DBManager dbManager = DBManager.getDBManager();
        // An exact-content lookup keeps one row per keyword: a repeat search overwrites the found
        // row's time by its id instead of adding a duplicate.
        History found = dbManager.queryByContent(keyWord);
        if (found != null) {
            dbManager.update(history, found.getId());
        } else {
            dbManager.insert(history);
        }
        // The list is refilled from the database rather than edited locally, so its order follows
        // getHistorys after the insert or update.
        list.clear();
        list.addAll(dbManager.getHistorys());
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent(this, SearchInfoActivity.class);
        intent.putExtra("keyWord", keyWord);
        startActivity(intent);
    }
}
