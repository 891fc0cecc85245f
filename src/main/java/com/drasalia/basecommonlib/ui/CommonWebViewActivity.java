/*
 * Shows a web page under a white title bar. Callers open it through startWebView, which puts the
 * URL and title into the intent, and initViews reads both back to fill the bar and load the page.
 * It opts out of the event bus and closes itself when back is tapped.
 */
package com.drasalia.basecommonlib.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.widget.BaseActionBar;

/**
 * 网页界面：标题栏 + WebView
 */
public class CommonWebViewActivity extends BaseActivity {

    /**
     * Intent extra keys written by startWebView and read back in initViews.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public static void startWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // A non-Activity context, such as the application, has no task to join, so startActivity
        // needs the new-task flag there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra becomes an empty string, so the bar shows no title.
        actionBar.setMiddleTitle(title == null ? "" : title, "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
