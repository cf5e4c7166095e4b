/*
 * Loads the URL from the INTENT_HELP_URL extra of the launching intent into a WebView. No settings
 * are changed, so the WebView defaults apply.
 */
package at.ch.gastroorder.login;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import at.ch.gastroorder.R;

/**
 * Shows the online help page whose URL the login screen hands over in INTENT_HELP_URL.
 */
public class WebViewActivity extends Activity {

    public static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * The key is prefixed with the class name so it does not clash with other extras.
     */
    public static final String INTENT_HELP_URL = TAG + "/intent/help/url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((WebView) findViewById(R.id.wv_help)).loadUrl(getIntent().getStringExtra(INTENT_HELP_URL));
    }
}
