package at.ch.gastroorder.login;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import at.ch.gastroorder.R;

/**
 * Shows the online help page whose URL the login screen hands over in INTENT_HELP_URL.
 */
public class WebViewActivity extends Activity {

    public static final String TAG = WebViewActivity.class.getSimpleName();
    public static final String INTENT_HELP_URL = TAG + "/intent/help/url";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(INTENT_HELP_URL);
        // The login screen sends "null" when it has no URL for the device language.
        if (!URLUtil.isNetworkUrl(url)) {
            Toast.makeText(getApplicationContext(), getString(R.string.tx_webview_error_no_url), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_webview);
        mWebView = (WebView) findViewById(R.id.wv_help);
        // Links stay inside this screen instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
