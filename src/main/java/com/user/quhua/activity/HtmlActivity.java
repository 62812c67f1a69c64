package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtavia.webapp.webview.inter.WebViewLoadProcess;
import com.ixtavia.webapp.x5webview.H5X5CacheWebview;
import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;

/**
 * Shows one web page (agreements, privacy policy, banners that link to the web). The title bar
 * takes the page's own title once the page reports it.
 */
public class HtmlActivity extends BaseActivity implements WebViewLoadProcess {

    private TextView mTvTitle;
    private View mTitleLayout;
    private H5X5CacheWebview mWebView;

    /**
     * The page address travels under the "url" extra; ProtocolActivity reuses the key.
     */
    protected String url;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        super.onIntentHandle(intent);
        url = intent.getStringExtra("url");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_html;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mTvTitle = findViewById(R.id.tvTitle);
        mTitleLayout = findViewById(R.id.layoutTitle);
        mWebView = findViewById(R.id.webView);
        // The callback must be set before the first load: the web view reports the title and the
        // finished page through it.
        mWebView.setCallback(this);
        if (url != null) {
            mWebView.loadWebUrl(url);
        }
    }

    public void onClickHtmlBack(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only on the first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onTitleReceived(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Page script may ask for full screen from the bridge thread, so the change is posted to the
     * UI thread.
     */
    @Override
    public void onFullscreen() {
        runOnUiThread(() -> mTitleLayout.setVisibility(View.GONE));
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.onDestroy();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
