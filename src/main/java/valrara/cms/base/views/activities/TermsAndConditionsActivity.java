/*
 * Shows the bundled terms page in a WebView under a styled action bar. When the user accepts, it
 * forwards to a registration screen and closes itself with RESULT_OK. The static Active flag is
 * true from onCreate until onDestroy. The options menu adds a privacy policy entry that opens
 * WebViewActivity, and the home arrow simply closes the screen.
 */
package valrara.cms.base.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.utils.Utils;

import com.google.android.material.button.MaterialButton;

public class TermsAndConditionsActivity extends AppCompatActivity {
	public static Boolean	Active		= false;
	Intent					intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_layout);
		Active = true;

		Drawable navBarImage = getResources().getDrawable(R.drawable.navigationbar);
		ActionBar mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setBackgroundDrawable(navBarImage);
			Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.terms_title));
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}

		WebView mTableLayout = findViewById(R.id.TableLayout);
		// Without that view the screen still opens but shows no terms text.
		if (mTableLayout != null) {
			mTableLayout.loadUrl("file:///android_asset/terms.html");
		}

		MaterialButton accpetBtn = findViewById(R.id.acceptBtn);
		accpetBtn.setOnClickListener(v -> {
			acceptBtnClick();
		});

	}

	@Override
	protected void onDestroy() {
		Active = false;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.terms_menu, menu);
		return true;
	}

	/**
	 * The Title and URL extra keys must match the names WebViewActivity reads in onCreate.
	 */
	public void privacyPopup() {
		Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
		intent.putExtra("Title", "Privacy Policy");
		intent.putExtra("URL", "http://company.example/connectprivacypolicy/");
		startActivity(intent);
	}

	public void acceptBtnClick() {
		// Picks one of three targets. If the string flag is "1", it routes to
		// RegistrationActivity. Otherwise, if a Register screen is already alive, it is brought
		// forward with termsAccepted set to true. Failing both, a fresh Register is started. Every
		// branch sets RESULT_OK before finish, so a caller waiting for a result sees the terms as
		// accepted.
		if (getResources().getString(R.string.new_registration_flow).equals("1")) {
			Intent registration = new Intent(getApplicationContext(), RegistrationActivity.class);
			// REORDER_TO_FRONT reuses an existing instance in the task instead of stacking a new
			// one on top.
			registration.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			setResult(Activity.RESULT_OK);
			startActivity(registration);
			finish();
		} else if (Boolean.TRUE.equals(Register.Active)) {
			Intent registration = new Intent(getApplicationContext(), Register.class);
			registration.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			registration.putExtra("termsAccepted", true);
			setResult(Activity.RESULT_OK);
			startActivity(registration);
			finish();
		} else {
			Intent registration = new Intent(getApplicationContext(), Register.class);
			setResult(Activity.RESULT_OK);
			startActivity(registration);
			finish();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		} else if (itemId == R.id.privacypolicy) {
			privacyPopup();
		}
		return super.onOptionsItemSelected(item);
	}

}
