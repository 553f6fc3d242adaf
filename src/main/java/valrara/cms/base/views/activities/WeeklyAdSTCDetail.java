/*
 * Shows one shop-to-cook item passed in the launching intent: its image, name, price, valid dates
 * and deal details. A button adds the item to the shopping list through the database helper. A
 * "source" extra equal to "list" hides that button. Everything happens in onCreate, with no
 * background work.
 */
package valrara.cms.base.views.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ShopToCookItem;

import com.squareup.picasso.Picasso;

public class WeeklyAdSTCDetail extends AppCompatActivity {
	private ShopToCookItem stcItem;
	private SQLDbHelper db;
	private Animation addToListAnim;
	private ImageView adImage;
	
	/**
	 * Final image address after the base prefix and space encoding; only onCreate uses it.
	 */
	private String URL;
	private String brand;
	private String name;
	private String priceDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weekly_ad_detail_stc);

		Drawable drawable = this.getResources().getDrawable(R.drawable.navigationbar);

		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setBackgroundDrawable(drawable);
			actionBar.setTitle(getString(R.string.weekly_ad_detail_title));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		db = SQLDbHelper.getDbHelper(this);
		addToListAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.detail_add_to_list);

		// Get the shop-to-cook item from the extras in the intent that launched
		// this activity
		stcItem = getIntent().getExtras().getParcelable("stcItem");
		
		String source = getIntent().getExtras().getString("source");
		// A missing source extra leaves the button visible.
		if(source != null) {
			if(source.equals("list")) {
				findViewById(R.id.adGroupToListButton).setVisibility(View.GONE);
			}
		}

		adImage = (ImageView) findViewById(R.id.adGroupImage);
		
		// Image loading sits in a try block, so any exception is printed and the rest of the
		// screen still fills in.
		try {
			URL = stcItem.item_image;
			
			// Image names without "http" get the shop-to-cook image URL resource prepended; spaces
			// are then encoded as %20.
			if((URL != null) && !URL.contains("http")) {
				URL = getResources().getString(R.string.shoptocook_image_url).concat(stcItem.item_image);
			}

			if(URL != null) URL = URL.replace(" ", "%20");
			
			Picasso.get().load(URL)
			.placeholder(getApplicationContext().getResources().getDrawable(R.drawable.noimage))
			.error(getApplicationContext().getResources().getDrawable(R.drawable.noimage))
			.into(adImage);
			adImage.setContentDescription(stcItem.item_name + " Image");
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Set text views and button actions
		((TextView) findViewById(R.id.adGroupTitleText)).setText(stcItem.item_name);		
		((TextView) findViewById(R.id.adGroupPriceInfo)).setText(stcItem.item_price);	
		
		Button button = (Button) findViewById(R.id.adGroupToListButton);
		// Together with disabling the button after a save, this check writes the item at most once
		// per screen; nothing re-enables the button.
		button.setOnClickListener(view -> {
			if(view.isEnabled()) {
				// The item is stored through addSTCItem before addToList links it to the list.
				db.addSTCItem(stcItem);
				db.addToList(stcItem);

				view.setEnabled(false);
				((Button) view).setText(getString(R.string.added_to_list));
				adImage.startAnimation(addToListAnim);
			}
		});

		TextView adGroupValidDates = ((TextView) findViewById(R.id.adGroupValidDates));
		
		String fromDate = "";
		String toDate = "";

		try{
			fromDate = stcItem.fromDate;
			// Strips "12:00 AM" from the start date only, and the end date is shown unchanged. If
			// fromDate is null, replace throws, the catch prints it, and the row is hidden below.
			fromDate = fromDate.replace("12:00 AM",""); //Remove useless time data...
			toDate = stcItem.toDate;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The row depends only on the start date, so an empty end date still shows as "Valid: X -
		// ".
		if((fromDate != null) && !fromDate.equals("")) {				
			adGroupValidDates.setText("Valid: " + fromDate + " - " + toDate);
		} else {
			adGroupValidDates.setVisibility(View.GONE);
		}
		
		TextView adGroupDealDetails = ((TextView) findViewById(R.id.adGroupDealDetails));
		// Empty or null deal details hide their row.
		if((stcItem.deal_details != null) && !stcItem.deal_details.equals("")) {
			adGroupDealDetails.setText(stcItem.deal_details);
		} else {
			adGroupDealDetails.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}
}
