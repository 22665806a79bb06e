/*
 * Shows a page with JavaScript enabled that opens the address passed in the "taokeUrl" intent
 * extra, with the app name as its title.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldelor.shoppingCat.BaseActivity;
import com.zaldelor.shoppingCat.R;

/**
 * 商品页：加载 "taokeUrl"
 */
public class ShopWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(R.string.app_name);
        showForwardView(0, false);
        showBackwardView(true, R.mipmap.arrow_left2);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("taokeUrl"));
    }
}
