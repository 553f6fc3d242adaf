/*
 * Shows one e-commerce ad space passed in the launching intent. Its display text comes from the ad
 * space's name/value item list, or from values saved on the object when that list is empty. The
 * image is the bitmap XMLAdView holds in a static field. The add button takes one of two list
 * paths, chosen by a string resource: one hands the ad space to Utils.addItemToSSOList, the other
 * writes it to the local database together with any store location found. A background task fills
 * the info field with the item's location for the home store. The add button reads that field, so
 * a tap before the lookup finishes saves no location.
 */
package valrara.cms.base.views.activities;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.EcomAdSpace;
import valrara.cms.base.models.EcomItem;
import valrara.cms.base.models.ListObject;
import valrara.cms.base.models.LocationInfo;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.TextFixer;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.XMLAdView;

import java.util.HashMap;

public class WeeklyAdEcomDetail extends AppCompatActivity {
	private EcomAdSpace adSpace;
	private SQLDbHelper db;
	/**
	 * Filled by the background location task; the add button stores it only when it holds a
	 * non-empty aisle.
	 */
	private LocationInfo info;
	
	// Ad display text variables
	private String brand = ""; // Item attribute
	/**
	 * These five strings start empty, but the stored-values branch below may set them to null,
	 * hence the null checks wherever they are displayed.
	 */
	private String title = ""; // Item attribute
	private String customText = ""; //Other text from ad space
	private String priceDesc = ""; //Price shown on ad space
	private String size = ""; //Size information from the ad space items

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weekly_ad_detail_ecom);

		Drawable drawable = this.getResources().getDrawable(R.drawable.navigationbar);

		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setBackgroundDrawable(drawable);
			actionBar.setTitle("Ad Details");
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		db = SQLDbHelper.getDbHelper(this);

		// Get the AdSpace object from the extras in the intent that launched
		// this activity
		adSpace = getIntent().getExtras().getParcelable("adSpace");

		// Get the Item attributes from the adSpace and store them
		if(adSpace.itemList != null && adSpace.itemList.size() > 0) {
			// Empty values are skipped, so they never clear a value, and a later item with the
			// same name overwrites an earlier one. Each value is also copied to the matching
			// stored field on adSpace, which the empty-list branch reads.
			for(EcomItem item : adSpace.itemList) {
				if(!item.ItemValue.equals("")) {
					// Unknown item names fall to default and are ignored.
					switch (item.ItemName) {
						case "TITLE":
							title = item.ItemValue;
							adSpace.storedTitle = item.ItemValue;
							break;
						case "BRAND":
							brand = item.ItemValue;
							adSpace.storedBrand = item.ItemValue;
							break;
						case "CUSTOMTEXT":
							customText = item.ItemValue;
							adSpace.storedCustomText = item.ItemValue;
							break;
						case "PRICE":
							priceDesc = item.ItemValue;
							adSpace.storedPriceDesc = item.ItemValue;
							break;
						case "SIZE":
							size = item.ItemValue;
							adSpace.storedSize = item.ItemValue;
							break;
						default:
							break;
					}
				}
			}
		} else{ //The item list was empty, so use the stored values
			// Stored values come from an earlier pass over the item list and may be null; the
			// display checks below allow for that.
			brand = adSpace.storedBrand;
			title = adSpace.storedTitle;
			priceDesc = adSpace.storedPriceDesc;
			customText = adSpace.storedCustomText;
			size = adSpace.storedSize;
		}

		// Shows the bitmap XMLAdView kept for the current detail, or the noimage drawable when
		// that bitmap is null.
		ImageView adImage = (ImageView) findViewById(R.id.adGroupImage);
	
		// Show the image if an image exists
		if(adImage != null && XMLAdView.currentDetailImage != null) adImage.setImageBitmap(XMLAdView.currentDetailImage);
		else adImage.setImageResource(R.drawable.noimage);

		// Set text views and button actions
		TextView adGroupTitle = ((TextView) findViewById(R.id.adGroupTitleText));
		if(adGroupTitle != null) {
			String temp = "";
			// Brand and title are joined with a space, e.g. "Fresh" and "Apples" give "Fresh
			// Apples", then passed through TextFixer.fixText. A lone title has no leading space.
			if(brand != null && !brand.equals("")) temp = brand + " ";
			if(title != null && !title.equals("")) temp = temp.concat(title);
			adGroupTitle.setText(TextFixer.fixText(temp));
			// The image description reuses the title text as finally set.
			adImage.setContentDescription(adGroupTitle.getText() + " Image");
		}
		
		TextView priceInfo = ((TextView) findViewById(R.id.adGroupPriceInfo));
		if(priceInfo != null) {
			// An empty or null price hides the price row.
			if(priceDesc == null || priceDesc.equals("")) priceInfo.setVisibility(View.GONE);
			else priceInfo.setText(priceDesc);
		}
		
		TextView description = ((TextView) findViewById(R.id.adGroupDescriptionText));
		if(description != null) {
			// Description and size views are only touched when there is text; otherwise they keep
			// the visibility set in the layout.
			if(customText != null && !customText.equals("")) {
				description.setVisibility(View.VISIBLE);
				description.setText(TextFixer.fixText(customText));
			}
		}

		// Display the size, if it exists
		TextView sizeInfo = ((TextView) findViewById(R.id.adGroupSize));
		if(sizeInfo != null) {
			if(size != null && !size.equals("")) {
				sizeInfo.setVisibility(View.VISIBLE);
				sizeInfo.setText(TextFixer.fixText(size));
			}
		}

		Button button = (Button) findViewById(R.id.adGroupToListButton);

		if(button != null) {
			button.setOnClickListener(view -> {
				// Disabled taps are ignored. Only the local-database path disables the button, so
				// a second tap there does nothing, while the other path leaves it enabled.
				if(view.isEnabled()) {
					// When the string resource equals "1", the ad space is sent with a quantity of
					// 1 to Utils.addItemToSSOList, and no local write happens.
					if(getString(R.string.using_valrara_api_shopping_list).equals("1")) {
						HashMap<ListObject, Integer> adSpaceList = new HashMap<>();
						adSpaceList.put(adSpace, 1);
						Utils.addItemToSSOList(WeeklyAdEcomDetail.this, db, adSpaceList);
					} else {
						// The displayed title and price text are copied into OffsetX and OffsetY
						// before addEcomAdSpace saves the ad space and addToList adds it.
						adSpace.OffsetX = adGroupTitle.getText().toString();
						adSpace.OffsetY = priceInfo.getText().toString();
						db.addEcomAdSpace(adSpace);
						db.addToList(adSpace);

						// The location is saved, keyed by UPC and home store ID, only when the
						// lookup has already finished and found an aisle.
						if((info != null) && (info.Aisle != null) && !info.Aisle.equals("")) {
							db.addItemLocation(adSpace.UPC, HomeStore.getHomeStoreID(getApplicationContext()), info);
						}

						view.setEnabled(false);
						((Button) view).setText(getString(R.string.added_to_list));
					}
				}
			});
		}

		TextView adGroupValidDates = ((TextView) findViewById(R.id.adGroupValidDates));
		if(adGroupValidDates != null) {				
			// StartDate and EndDate are shown exactly as stored, with no parsing.
			adGroupValidDates.setText("Valid from: " + adSpace.StartDate + " - " + adSpace.EndDate);
		}

		// Get location information for this ad item
		if(HomeStore.haveHomeStore(getApplicationContext()) && (adSpace.UPC != null) && !adSpace.UPC.equals("")) {
			// The lookup needs a saved home store and a non-empty UPC, both of which are sent to
			// the web service.
			new ItemLocationWebService().execute();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow closes this screen.
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The same lookup as the ad group screen's, but keyed by the ad space's UPC.
	 */
	private class ItemLocationWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			info = WebService.getItemLocation(getApplicationContext(), getString(R.string.app_id), adSpace.UPC, HomeStore.getHomeStoreID(getApplicationContext()));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(info != null) {
				String locationInfo = "";
				
				// Present fields are appended with inner spaces removed and a trailing space each.
				// For example, Section "A 4" gives "Section: A4 ".
				if((info.Aisle != null) && !info.Aisle.equals("")) locationInfo = locationInfo.concat("Aisle: " + info.Aisle.replace(" ", "") + " ");
				if((info.Section != null) && !info.Section.equals("")) locationInfo = locationInfo.concat("Section: " + info.Section.replace(" ", "") + " ");
				if((info.Shelf != null) && !info.Shelf.equals("")) locationInfo = locationInfo.concat("Shelf: " + info.Shelf.replace(" ", "") + " ");
				if((info.Position != null) && !info.Position.equals("")) locationInfo = locationInfo.concat("Position: " + info.Position.replace(" ", "") + " ");
				
				// Show the location info if any was found
				if(locationInfo.length() > 0) {
					// The location view is made visible only when some field was found.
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
