package com.belsalix.webviewactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsalix.module.paymentcomponent.PaymentWrapper;
import com.belsalix.module.paymentcomponent.SelectPaymentActivity;

/**
 * Shows the extra "url" in a WebView. A link that is not http(s) is the page asking the game for
 * payment: it goes to the payment chooser. Closing broadcasts "com.belsalix.webviewactivity" with
 * the current url.
 */
public class WebViewActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in place; any other link is taken as a payment
                // request.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // The link is stored before the chooser starts, so the chooser can read it from
                // PaymentWrapper.
                PaymentWrapper.getInstance().setScheme(url);
                startActivity(new Intent(WebViewActivity.this, SelectPaymentActivity.class));
                // Returning true keeps the WebView from trying to load the link itself.
                return true;
            }
        });
        setContentView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void finish() {
        Intent intent = new Intent("com.belsalix.webviewactivity");
        // This is the page last shown, which can differ from the starting url after navigation.
        intent.putExtra("url", mWebView.getUrl());
        sendBroadcast(intent);
        super.finish();
    }
}
