/*
 * Loads the shop page into the layout's WebView.
 */
package com.cyveto.mj.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyveto.mj.R;

/**
 * The glasses shop, in a WebView.
 */
public class ShopWebActivity extends BaseActivity {

    static final String SHOP_URL = "http://shop.cyveto.example/glasses";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopweb);
        WebView web = (WebView) findViewById(R.id.shopweb_webView);
        // With a WebViewClient set, links opened on the page load in this WebView instead of being
        // handed to an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(SHOP_URL);
    }
}
