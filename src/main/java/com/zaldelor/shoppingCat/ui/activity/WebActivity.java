/*
 * Shows a WebView with JavaScript enabled that loads the "url" intent extra, with the "title"
 * extra as the bar title. It uses the same layout and setup as ShopWebActivity.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.R;

/**
 * 网页：标题取自 "title"，加载 "url"
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // getStringExtra returns null when the extra is absent.
        setTitle(getIntent().getStringExtra("title"));
        showForwardView(0, false);
        showBackwardView(true, R.mipmap.arrow_left2);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
