/*
 * Handles a push message: reads its text from the intent, logs it, stores it in the news table as
 * type notice stamped with the current epoch millis, then rebroadcasts the text.
 */
package com.zaldelor.shoppingCat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zaldelor.shoppingCat.Manifest;
import com.zaldelor.shoppingCat.bean.News;
import com.zaldelor.shoppingCat.db.DBManager;
import com.zaldelor.shoppingCat.utils.LogUtils;

/**
 * 推送消息：存为 "notice" 并广播给消息界面
 */
public class PushReceiver extends BroadcastReceiver {

    private String tag = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        LogUtils.i(tag, "message=" + content);
        DBManager.getDBManager().insertIntoNews(new News(content, "notice", System.currentTimeMillis()));
        Intent news = new Intent("com.shopCat.news.RECEIVER");
        news.putExtra("message", content);
        // The text rides under the extra key message, and only receivers holding the JPUSH_MESSAGE
        // permission get this broadcast.
        context.sendBroadcast(news, Manifest.permission.JPUSH_MESSAGE);
    }
}
