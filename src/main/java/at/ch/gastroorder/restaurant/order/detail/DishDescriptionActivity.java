/*
 * Builds the description URL by formatting UrlConstants.DISH_DESCRIPTION with the dish id from the
 * intent and the token from GlobalCache, then loads it into the WebView.
 */
package at.ch.gastroorder.restaurant.order.detail;

import android.os.Bundle;
import android.webkit.WebView;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseActivity;
import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.request.UrlConstants;

/**
 * Shows the description page of a dish in a WebView.
 */
public class DishDescriptionActivity extends BaseActivity {

    public static final String TAG = DishDescriptionActivity.class.getSimpleName();

    /**
     * An intent id to transmit the dish id to this screen.
     */
    public static final String TAG_INTENT_DISH_ID = TAG + "/intent/dish/id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_description);
        // The title is a fixed label, not the name of the dish.
        getActionBar().setTitle(getString(R.string.tx_dish_options_info_label));

        WebView webView = (WebView) findViewById(R.id.wv_dish_description);
        GlobalCache globalCache = new GlobalCache(getApplicationContext());
        // A missing extra gives -1. That value still goes into the formatted URL, so the page is
        // requested with that id.
        int dishId = getIntent().getIntExtra(TAG_INTENT_DISH_ID, -1);

        webView.loadUrl(String.format(UrlConstants.DISH_DESCRIPTION, dishId, globalCache.getToken()));
    }
}
