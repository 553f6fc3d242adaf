/*
 * Shows one coupon in detail, passed in by the launching intent, and lets the user put it on or
 * take it off a saved list in the local database. onCreate fills the title, description, price
 * text, image and validity dates from that one coupon. It sets the list button's label from the
 * stored list state, and each tap on the button reads and changes that same stored state. The
 * action bar's back arrow closes the screen.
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

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Coupon;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This activity is for the purpose of showing a coupon in detail
 */

public class CouponsDetail extends AppCompatActivity {

    /**
     * Shared database helper, read once at startup to pick the button label and again on every
     * button tap.
     */
    private SQLDbHelper db;
    private Animation addToListAnim;
    private ImageView couponImage;
    /**
     * The coupon shown on this screen, and the one added to or removed from the list by the
     * button.
     */
    private Coupon currentCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupons_detail_layout);

        Drawable navBackground = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(navBackground);
        getSupportActionBar().setTitle("Deal Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // show back button in action bar

        db = SQLDbHelper.getDbHelper(this);
        addToListAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.detail_add_to_list);

        // The launching intent must carry a Coupon extra under the key "coupon", because every
        // view below reads it with no null check.
        currentCoupon = (Coupon) getIntent().getExtras().getParcelable("coupon");

        TextView title = findViewById(R.id.couponTitle);
        title.setText(currentCoupon.getTitle());

        TextView description = findViewById(R.id.couponDescriptionText);
        description.setText(currentCoupon.getDescription());

        TextView priceInfo = findViewById(R.id.couponPriceInfo);
        priceInfo.setText(currentCoupon.getPriceDesc());

        couponImage = findViewById(R.id.couponImage);
        // The image is loaded only when a path is present and does not contain "noImgAvailable";
        // otherwise the ImageView keeps whatever the layout gives it.
        if(currentCoupon.getImage() != null && !currentCoupon.getImage().contains("noImgAvailable")){
            String url = "";
            // A path without "http" is treated as relative and gets the host prefix; a path such
            // as "img/spring deal.jpg" becomes the prefix plus "img/spring%20deal.jpg" once spaces
            // are escaped below.
            if (!currentCoupon.getImage().contains("http")) { // relative image paths are served from the CMS host
                url = "http://cms.example/";
            }
            url += currentCoupon.getImage();
            url = url.replace(" ", "%20");
            // The logo drawable is shown while the image loads and also stays in place if loading
            // fails.
            Picasso.get()
                    .load(url)
                    .placeholder(getApplicationContext().getResources().getDrawable(R.drawable.logo))
                    .error(getApplicationContext().getResources().getDrawable(R.drawable.logo))
                    .into(couponImage);
        }

        Button addTolistButton = findViewById(R.id.couponToListButton);

        addTolistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks the database again, so the label and animation follow the stored
                // state even if it changed elsewhere: not yet listed means add, relabel and
                // animate the image; already listed means remove and restore the default label.
                if(!db.checkIfOnList(currentCoupon)){
                    db.addToList(currentCoupon);
                    Button b = (Button)v;
                    b.setText(getString(R.string.added_to_list));
                    couponImage.startAnimation(addToListAnim);
                }
                else {
                    db.removeFromList(currentCoupon);
                    Button b = (Button)v;
                    b.setText(getString(R.string.button_add_to_list_text));
                }
            }
        });


        // The layout's own label is kept unless the coupon is already stored on the list.
        if (db.checkIfOnList(currentCoupon)) {
            addTolistButton.setText(getString(R.string.added_to_list));
        }

        // Parsing and then formatting with the same pattern rewrites each date as two-digit month
        // and day with a four-digit year.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        TextView date = findViewById(R.id.couponValidDates);
        try {
            Date start = df.parse(currentCoupon.getCouponStartDate());
            Date end = df.parse(currentCoupon.getCouponEndDate());
            date.setText(getString(R.string.valid) + " " + df.format(start) + " - " + df.format(end));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            date.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        // Only the Up arrow is handled; after finishing, the call still falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
