/*
 * Shows a web page in a WebView under a custom action bar, reading the title, an optional share
 * flag and the URL from intent extras. The back icon closes the page through
 * WebCloseClickListener. The share icon is shown and wired to this activity only when sharing is
 * enabled, and downloads started from the page are handed to an external viewer.
 */
package com.tortemex.fhdt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements View.OnClickListener, DownloadListener {

    /**
     * Intent extra keys that callers use to pass the title, the share flag and the URL.
     */
    public static String EXTRA_TITLE = "title";

    public static String EXTRA_SHARE = "share";

    public static String EXTRA_URL = "url";

    private String title;

    private boolean shareEnabled;

    private String url;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // Sharing defaults to off when the extra is absent.
        shareEnabled = getIntent().getBooleanExtra(EXTRA_SHARE, false);
        url = getIntent().getStringExtra(EXTRA_URL);

        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_back_share, null);
        TextView titleTextView = (TextView) customView.findViewById(R.id.actionbar_title);
        titleTextView.setText(title);
        ImageView backView = (ImageView) customView.findViewById(R.id.actionbar_back);
        backView.setOnClickListener(new WebCloseClickListener(this));
        ImageView shareView = (ImageView) customView.findViewById(R.id.actionbar_share);
        addActionBarView(customView);
        if (shareEnabled) {
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
        } else {
            shareView.setVisibility(View.GONE);
        }

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new UrlOverrideClient(this));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        // JavaScript is on and the cache is not used, so each visit loads the page from the
        // network; zoom works by gesture, without the built-in controls.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);

        webView.loadUrl(url);
        webView.setDownloadListener(this);

    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy runs.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {

        Uri uri = Uri.parse(url);
        // Hand the download over to an external viewer
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // This activity is the click listener only for the share icon, so every click here shares
        // the page title and URL; the other fields are passed as null or empty.
        shareProgram("share_activity", title, null, null, url, "",
                "", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
