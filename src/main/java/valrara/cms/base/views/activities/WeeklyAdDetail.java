/*
 * Shows one weekly ad group passed in the launching intent: its image, title, price, description
 * and valid-date range, plus a button that adds the group to or removes it from the shopping list
 * held by SQLDbHelper. When a home store is saved and the group has a master UPC, an AsyncTask
 * looks up the item's in-store location off the main thread and writes it to the shared info
 * field. Its onPostExecute then shows the result. onCreate sets the database helper, the animation
 * and adGroup before wiring the button, so the listener can rely on all three.
 */
package valrara.cms.base.views.activities;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AdGroup;
import valrara.cms.base.models.LocationInfo;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeeklyAdDetail extends AppCompatActivity {
	/**
	 * Ad group unpacked from the "adGroup" intent extra; the click listener and the background
	 * location task both read it.
	 */
	private AdGroup adGroup;
	private SQLDbHelper db;
	private Animation addToListAnim;
	private ImageView adImage;
	/**
	 * Written by the background task's doInBackground and read in its onPostExecute; stays null
	 * until a lookup returns a result.
	 */
	private LocationInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weekly_ad_detail_layout);

		Drawable drawable = this.getResources().getDrawable(R.drawable.navigationbar);
		getSupportActionBar().setBackgroundDrawable(drawable);
		getSupportActionBar().setTitle("Ad Details");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		db = SQLDbHelper.getDbHelper(this);
		// Loaded once here and replayed on the image each time the group is added to the list.
		addToListAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.detail_add_to_list);

		// Get the AdGroup object from the extras in the intent that launched
		// this activity
		adGroup = getIntent().getExtras().getParcelable("adGroup");

		adImage = (ImageView) findViewById(R.id.adGroupImage);
	
		// Images whose path contains "noImgAvailable" are skipped, leaving the layout's own image
		// in place.
		if(adGroup.getImage() != null && !adGroup.getImage().contains("noImgAvailable")) {
			String imageUrl = "";
			// Relative paths get a fixed base prefix, while a value already containing "http" is
			// used as is. Spaces then become %20, so "ads/big sale.jpg" loads as the prefix plus
			// "ads/big%20sale.jpg".
			if(!adGroup.getImage().contains("http")) imageUrl = "http://content.example/";
			imageUrl = imageUrl.concat(adGroup.getImage()).replace(" ", "%20");

			// Picasso shows the ads icon while loading and again if the load fails.
			Picasso.get().load(imageUrl)
			.placeholder(getApplicationContext().getResources().getDrawable(R.drawable.adsicon))
			.error(getApplicationContext().getResources().getDrawable(R.drawable.adsicon))
			.into(adImage);
		}

		// Set text views and button actions
		((TextView) findViewById(R.id.adGroupTitleText)).setText(adGroup.getAdGroupTitle());		
		adImage.setContentDescription(adGroup.getAdGroupTitle() + " Image");

		TextView priceInfo = ((TextView) findViewById(R.id.adGroupPriceInfo));
		if(adGroup.getPriceInfo() != null && !adGroup.getPriceInfo().equals("")) {
			priceInfo.setText(adGroup.getPriceInfo());
		} else {
			// Hiding the view and zeroing its padding removes the empty price row's space.
			priceInfo.setVisibility(View.GONE);
			priceInfo.setPadding(0, 0, 0, 0);
		}
		
		((TextView) findViewById(R.id.adGroupDescriptionText)).setText(adGroup.getAdGroupDescription());
		
		Button button = (Button) findViewById(R.id.adGroupToListButton);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the database on every click instead of keeping a flag, so the button
				// label always follows the stored state.
				if(!db.checkIfOnList(adGroup))
				{
					db.addToList(adGroup);
					((Button)v).setText(getString(R.string.added_to_list));
					adImage.startAnimation(addToListAnim);
				} else {
					db.removeFromList(adGroup);
					((Button)v).setText(getString(R.string.button_add_to_list_text));
				}
			}
		});
		
		// Sets the starting label when the group was already saved before this screen opened.
		if(db.checkIfOnList(adGroup))
		{
			button.setText(getString(R.string.added_to_list));
		}
		
		
		// The input pattern expects month/day/year followed by a time and an AM/PM marker. The
		// output pattern keeps only month/day/year.
		DateFormat weeklyAdFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.ENGLISH);
		DateFormat outFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
		
		TextView adGroupValidDates = ((TextView) findViewById(R.id.adGroupValidDates));
		
		try {
			Date aFromDate = weeklyAdFormat.parse(adGroup.getAdGroupFromDate());
			Date aToDate = weeklyAdFormat.parse(adGroup.getAdGroupToDate());
			adGroupValidDates.setText("Valid: " + outFormat.format(aFromDate) + " - " + outFormat.format(aToDate));
			
		} catch (ParseException e) {
			// If either date fails to parse, the whole valid-date row is hidden rather than partly
			// filled.
			e.printStackTrace();
			adGroupValidDates.setVisibility(View.GONE);
		}
		
		// The lookup runs only with a saved home store and a non-empty master UPC, because both
		// are sent to the web service.
		if(HomeStore.haveHomeStore(getApplicationContext()) && (adGroup.MasterUPC != null) && !adGroup.MasterUPC.equals("")) {
			new ItemLocationWebService().execute();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow closes this screen and returns to the one below it.
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Calls WebService.getItemLocation in the background; the result travels through the outer
	 * info field, not the task's result type.
	 */
	private class ItemLocationWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			info = WebService.getItemLocation(getApplicationContext(), getString(R.string.app_id), adGroup.MasterUPC, HomeStore.getHomeStoreID(getApplicationContext()));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(info != null){
				String locationInfo = "";
				
				// Each present field has its spaces stripped and is appended with a trailing
				// space. For example, Aisle "1 2" and Shelf "B" give "Aisle: 12 Shelf: B ".
				if((info.Aisle != null) && !info.Aisle.equals("")) locationInfo = locationInfo.concat("Aisle: " + info.Aisle.replace(" ", "") + " ");
				if((info.Section != null) && !info.Section.equals("")) locationInfo = locationInfo.concat("Section: " + info.Section.replace(" ", "") + " ");
				if((info.Shelf != null) && !info.Shelf.equals("")) locationInfo = locationInfo.concat("Shelf: " + info.Shelf.replace(" ", "") + " ");
				if((info.Position != null) && !info.Position.equals("")) locationInfo = locationInfo.concat("Position: " + info.Position.replace(" ", "") + " ");
				
				// Show the location info if any was found
				if(locationInfo.length() > 0) {
					// The location view is made visible only when at least one field was present.
					TextView text = ((TextView) findViewById(R.id.adGroupLocationInfo));
					if(text != null) {
						text.setVisibility(View.VISIBLE);
						text.setText(locationInfo);
					}
				}
			}
		}
	}
}
