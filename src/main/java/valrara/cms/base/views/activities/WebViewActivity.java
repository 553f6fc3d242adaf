/*
 * Displays the page given by the URL extra in a WebView, with the action bar titled by the Title
 * extra. onCreate reads both extras, then launchURL sets up zoom, JavaScript, the progress client,
 * third-party cookies and an optional zoomed-out start around the load. Back asks for confirmation
 * in a dialog, while the action bar's home arrow closes the screen at once.
 */
package valrara.cms.base.views.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;

public class WebViewActivity extends AppCompatActivity {
	private String		webURL, pageTitle;
	private WebView		theWebView;
	private CookieManager cookieManager;
	private ProgressDialog progressBar;
	private boolean backPressed;

	private static final String TAG = "WebViewActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		cookieManager = CookieManager.getInstance();
		theWebView = findViewById(R.id.webView);
		Drawable navBarImage = getResources().getDrawable(R.drawable.navigationbar);
		this.getSupportActionBar().setBackgroundDrawable(navBarImage);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The starting intent must carry extras with a URL entry, because webURL is dereferenced
		// again below.
		webURL = getIntent().getExtras().getString("URL");
		try {
			pageTitle = getIntent().getExtras().getString("Title");
		} catch (Exception e) {
			e.printStackTrace();
			pageTitle = getResources().getString(R.string.app_name);
		}
		this.getSupportActionBar().setTitle(pageTitle);
		launchURL();
		// One fixed page address gets a long toast telling the user where its coupons must be
		// printed.
		if (webURL.equals("http://grocer.example/coupons-and-promotions/printable-coupons")) {
			Toast.makeText(getApplicationContext(), "These coupons must be printed at the Shop to Cook kiosk in the store.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Only the dialog's Back button runs the default back handling. Cancel, or tapping outside
		// (the dialog is cancelable), leaves the page open.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.webview_back_text));
		builder.setCancelable(true);

		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.back), (dialog, which) -> super.onBackPressed());
		builder.show();
	}

	@SuppressLint("SetJavaScriptEnabled")

	private void launchURL() {
		theWebView.getSettings().setBuiltInZoomControls(true);
		// JavaScript is switched on only when the resource equals "0"; any other value keeps the
		// WebView default.
		if (getString(R.string.webview_disable_javascript).equals("0")) {
			theWebView.getSettings().setJavaScriptEnabled(true);
		}

		// A plain WebViewClient keeps link navigation inside this WebView rather than handing it
		// to another app.
		theWebView.setWebViewClient(new WebViewClient());
		theWebView.setWebChromeClient(new ConnectWCC() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Activities and WebViews measure progress with different scales.
				// The progress meter will automatically disappear when we reach 100%
				WebViewActivity.this.setProgress(newProgress * 1000);
			}
		});

		theWebView.loadUrl(webURL);

		// setAcceptThirdPartyCookies exists only from API 21, so older devices skip the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptThirdPartyCookies(theWebView, true);
		}

		if (getString(R.string.webview_start_zoomed_out).equals("1")) {
			theWebView.getSettings().setUseWideViewPort(true);
			theWebView.getSettings().setLoadWithOverviewMode(true);
			theWebView.setInitialScale(1);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// Unlike the back button, the home arrow closes the page without the confirmation
			// dialog.
			case android.R.id.home:
				finish();
				break;
			default:
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Adds nothing to WebChromeClient; launchURL subclasses it anonymously to forward load
	 * progress to the activity.
	 */
	public class ConnectWCC extends WebChromeClient {
	}
}
