package valrara.cms.base.views.widgets;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;

/**
 * Shows a static web page in place of a native screen: the weekly ad page when the weekly ad is
 * sent here (weekly_ad_to_html_view), or the bottle shop's page when started with the boolean
 * extra "Bottle Shop".
 */
public class HTMLView extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        Drawable navBarImage = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(navBarImage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without the extra this is false, which shows the weekly ad.
        boolean bottleShop = getIntent().getBooleanExtra("Bottle Shop", false);
        getSupportActionBar().setTitle(getString(bottleShop ? R.string.html_view_bottle_shop_title : R.string.weekly_ad_title));

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setBuiltInZoomControls(true);
        // JavaScript is turned on only when the resource is exactly "0"; any other value leaves it
        // off.
        if (getString(R.string.webview_disable_javascript).equals("0")) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        // With a WebViewClient set, links the page follows open in this WebView rather than in a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(bottleShop ? R.string.html_view_bottle_shop_url : R.string.weekly_ad_url));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up ends this screen, so the user goes back to whichever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
