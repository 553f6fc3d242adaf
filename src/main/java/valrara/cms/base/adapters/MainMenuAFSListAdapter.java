/*
 * Builds the main menu list for the app selected by the app_id string resource and turns each row
 * tap into a screen launch. The constructor fixes an ordered list of row keys from app_id. getView
 * reads a key by position, inflates an icon-only or a text layout depending on a resource flag,
 * binds the icon, optional label and arrow, and attaches a click listener that switches on the
 * same key. Which screen or web page a key opens depends on further string-resource flags, on the
 * home store held by the shared SQLDbHelper, and on login state. The key strings must match across
 * the constructor and the three switches in getView.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Stores;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.views.activities.AFSRewardsValraRaLoyalty;
import valrara.cms.base.views.activities.Account;
import valrara.cms.base.views.activities.EcomMultipleFlyerSelection;
import valrara.cms.base.views.activities.Login;
import valrara.cms.base.views.activities.QuotientCouponActivity;
import valrara.cms.base.views.activities.SSOShoppingListLanding;
import valrara.cms.base.views.activities.ShoppingList;
import valrara.cms.base.views.activities.StoreLocator;
import valrara.cms.base.views.activities.WebViewActivity;
import valrara.cms.base.views.activities.WeeklyAdActivity;
import valrara.cms.base.views.activities.YoutechCouponClippingCategorized;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAFSListAdapter extends BaseAdapter {
    /**
     * Context used for every resource lookup, layout inflation and activity start in this adapter.
     */
    private Context myContext;
    /**
     * Shared database helper obtained in the constructor; the click handler uses it for the home
     * store lookup and the login check.
     */
    private SQLDbHelper db;
    //Our List which is populated based on the app id in our string.xml
    private List<String> rowList;


    // Constructor
    public MainMenuAFSListAdapter(Context context) {
        // Kept for the adapter's lifetime; getView reads every resource flag through it on each
        // call rather than caching the values.
        myContext = context;
        // Initiate our db class
        db = SQLDbHelper.getDbHelper(myContext);

        // Row keys in display order, so position i in this list is row i on screen. These keys are
        // internal identifiers, not the labels shown: "Ads" and "Weekly Ad", for example, both
        // show "Weekly Ads".
        rowList = new ArrayList<String>();
        // This app only shows ads, store locator, shopping list and account
        if (myContext.getString(R.string.app_id).equals("54")) {
            rowList.add("Ads");
            rowList.add("Store Locator");
            rowList.add("Shopping List");
            rowList.add("Account");
        } else if (myContext.getString(R.string.app_id).equals("32")) {
            // App 32 puts Rewards first and uses the "Ads" key for its ad row.
            rowList.add("Rewards");
            rowList.add("Coupons");
            rowList.add("Ads");
            rowList.add("Online Shopping");
            rowList.add("Pharmacy");
            rowList.add("Account");
        } else if (myContext.getString(R.string.app_id).equals("8") || myContext.getString(R.string.app_id).equals("10")) {
            // Apps 8 and 10 use the "Weekly Ad" and "My Account" keys, which behave the same as
            // "Ads" and "Account" in the click, icon and label switches.
            rowList.add("Weekly Ad");
            rowList.add("Rewards");
            rowList.add("Coupons");
            rowList.add("Online Shopping");
            rowList.add("Pharmacy");
            rowList.add("Shopping List");
            rowList.add("My Account");
        } else if (myContext.getString(R.string.app_id).equals("55") || myContext.getString(R.string.app_id).equals("45") || myContext.getString(R.string.app_id).equals("60")) {
            // Apps 55, 45 and 60 get the same rows as apps 8 and 10 without Online Shopping, and
            // with the "Account" key.
            rowList.add("Weekly Ad");
            rowList.add("Rewards");
            rowList.add("Coupons");
            rowList.add("Pharmacy");
            rowList.add("Shopping List");
            rowList.add("Account");
        } else if (myContext.getString(R.string.app_id).equals("113")) {
            // App 113 has the only list here that includes a Feedback row, and it places Rewards
            // last.
            rowList.add("Weekly Ad");
            rowList.add("Coupons");
            rowList.add("Online Shopping");
            rowList.add("Shopping List");
            rowList.add("Account");
            rowList.add("Feedback");
            rowList.add("Rewards");
        } else {

            // Add each of the rows for rewards, coupons, etc.
            rowList.add("Rewards");
            // Default list for every other app id, including any id not matched above.
            rowList.add("Coupons");
            rowList.add("Ads");
            rowList.add("Shopping List");
            rowList.add("Account");
        }
    }

    @Override
    public int getCount() {
        // The count is fixed after construction because nothing else in the adapter changes
        // rowList.
        return rowList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the row key string, which getView casts back to String.
        return rowList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id; rows never move because the list is fixed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Getting the current row from our rowlist and setting it to a string name
        final String name;
        // Declared final so the click listener created below can capture it.
        name = (String) getItem(i);

        // Getting a boolean if we're using a text menu or not
        Boolean textMenu = myContext.getString(R.string.text_main_menu_list).equals("1");

        // Instanciating our view
        View v = null;
        // A recycled row keeps whichever layout it was inflated with. This stays consistent
        // because text_main_menu_list is a resource and gives the same choice on every call.
        if (convertView == null) {
            // Inflating the correct layout item
            LayoutInflater inflater = (LayoutInflater) myContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(textMenu) {
                // viewGroup is passed only for layout params, with attachToRoot false, because the
                // list adds the row itself.
                v = inflater.inflate(R.layout.main_menu_list_item_text, viewGroup, false);
            } else {
                v = inflater.inflate(R.layout.main_menu_list_item, viewGroup, false);
            }
        } else {
            v = convertView;
        }
        // Getting the click event on the layout item and starting the appropriate activity based on the currently clicked row
        View listLayout = v.findViewById(R.id.listLayout);
        // A new listener is set on every bind and replaces the one a recycled view carried for its
        // previous row, so a tap always acts on the key of the current position.
        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every key the constructor can add has a case here. A new key also needs a case
                // in the icon switch and in the label switch, or its row is inert, unlabeled or
                // without an image.
                switch (name) {
                    case "Store Locator":
                        Intent offerIntent = new Intent(myContext, StoreLocator.class);
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK, and every launch in this switch sets it, so the
                        // adapter works with either kind of context.
                        offerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myContext.startActivity(offerIntent);
                        break;
                    case "Account":
                    case "My Account":
                        // With the ValraRa API the account screen opens natively. Otherwise app 54
                        // uses its own Login screen and every other app opens the hosted account
                        // page in a web view.
                        if(myContext.getString(R.string.using_valrara_api).equals("1")){
                            Intent accountIntent = new Intent(myContext, Account.class);
                            accountIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(accountIntent);
                        } else {
                            if (myContext.getString(R.string.app_id).equals("54")) {

                                Intent loginIntent = new Intent(myContext, Login.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myContext.startActivity(loginIntent);
                            } else {
                                Intent WIntent = new Intent(myContext, WebViewActivity.class);
                                // "URL" and "Title" are the extra keys passed to WebViewActivity
                                // here and in every other web-view launch in this switch.
                                WIntent.putExtra("URL", "https://accounts.example/Mobile/");
                                WIntent.putExtra("Title", "My Account");
                                WIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myContext.startActivity(WIntent);
                            }
                        }
                        break;
                    case "Ads":
                        // With e-commerce on, the flyer selection needs a home store unless the
                        // app is single-store. Otherwise a toast asks the user to pick one and
                        // nothing opens.
                        if (myContext.getString(R.string.using_ecom).equals("1")) {
                            // Looks up the saved home store through the shared helper; null means
                            // none has been chosen.
                            Stores store = HomeStore.getHomeStore(myContext, db);
                            // The toast appears only when there is no home store and the app is
                            // not single-store; either condition alone lets the flyer screen open.
                            if (store == null && !HomeStore.isSingleStore(myContext)) {
                                Toast.makeText(myContext, "Please select a home store first!", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent ecommIntent = new Intent(myContext, EcomMultipleFlyerSelection.class);
                                ecommIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myContext.startActivity(ecommIntent);
                            }
                        } else {
                            // Without e-commerce the weekly ad screen opens directly, with no home
                            // store check.
                            Intent c = new Intent(myContext, WeeklyAdActivity.class);
                            c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(c);
                        }
                        break;
                    case "Weekly Ad":
                        // Same handling as the "Ads" case, so a change to one branch belongs in
                        // both.
                        if (myContext.getString(R.string.using_ecom).equals("1")) {
                            Stores store = HomeStore.getHomeStore(myContext, db);
                            if (store == null && !HomeStore.isSingleStore(myContext)) {
                                Toast.makeText(myContext, "Please select a home store first!", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent ecommIntent = new Intent(myContext, EcomMultipleFlyerSelection.class);
                                ecommIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myContext.startActivity(ecommIntent);
                            }
                        } else {
                            Intent c = new Intent(myContext, WeeklyAdActivity.class);
                            c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(c);
                        }
                        break;
                    case "Online Shopping":
                        // Stays empty if reading the resource throws, and the empty check below
                        // then skips the launch.
                        String website2 = "";
                        try {
                            website2 = myContext.getResources().getString(R.string.website_2);
                            if (!website2.startsWith("http://") && !website2.startsWith("https://"))
                                website2 = "http://" + website2;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (!website2.isEmpty()) {
                            Intent c = new Intent(myContext, WebViewActivity.class);
                            c.putExtra("URL", website2);
                            c.putExtra("Title", myContext.getResources().getString(R.string.website_2_title));
                            c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(c);
                        }
                        break;
                    case "Pharmacy":
                        // Same steps as Online Shopping, using the website_4 resource and its
                        // title.
                        String website4 = "";
                        try {
                            website4 = myContext.getResources().getString(R.string.website_4);
                            if (!website4.startsWith("http://") && !website4.startsWith("https://"))
                                website4 = "http://" + website4;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (!website4.isEmpty()) {
                            Intent c = new Intent(myContext, WebViewActivity.class);
                            c.putExtra("URL", website4);
                            c.putExtra("Title", myContext.getResources().getString(R.string.website_4_title));
                            c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(c);
                        }
                        break;
                    case "Rewards":
                        // The Rewards target is picked in order: the in-app loyalty screen when
                        // using_afs_rewards is "1", then the Account screen for app 54, then the
                        // website_3 page in a web view.
                        if (myContext.getString(R.string.using_afs_rewards).equals("1")) {
                            Intent afsRewardsIntent = new Intent(myContext, AFSRewardsValraRaLoyalty.class);
                            afsRewardsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(afsRewardsIntent);
                            break;
                        } else if (myContext.getString(R.string.app_id).equals("54")) {

                            // For app 54, Rewards opens the same Account screen that its Account
                            // row opens when using_valrara_api is "1".
                            Intent c = new Intent(myContext, Account.class);
                            c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(c);
                            break;
                        } else {
                            String website3 = "";
                            try {
                                website3 = myContext.getResources().getString(R.string.website_3);
                                if (!website3.startsWith("http://") && !website3.startsWith("https://"))
                                    website3 = "http://" + website3;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Intent c = new Intent(myContext, WebViewActivity.class);
                            c.putExtra("URL", website3);
                            c.putExtra("Title", myContext.getResources().getString(R.string.website_3_title));
                            c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(c);
                            // Each Rewards branch ends with its own break, so control never falls
                            // through into the Coupons case.
                            break;
                        }
                        case "Coupons":
                        // The coupon provider is picked in order: Quotient when its flag is "1",
                        // then Youtech, then the coupon_page_url page in a web view. If both flags
                        // are "1", Quotient wins.
                        if (myContext.getString(R.string.using_quotient_coupons).equals("1")) {
                            Intent c = new Intent(myContext, QuotientCouponActivity.class);
                            c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(c);
                            break;
                        } else if (myContext.getString(R.string.using_youtech_coupons).equals("1")) {
                            Intent c = new Intent(myContext, YoutechCouponClippingCategorized.class);
                            c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(c);
                            break;
                        } else {
                            Intent couponIntent = new Intent(myContext, WebViewActivity.class);
                            couponIntent.putExtra("URL", myContext.getString(R.string.coupon_page_url));
                            couponIntent.putExtra("Title", "Coupons");
                            couponIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(couponIntent);
                            break;
                        }
                        case "Shopping List":
                        // The ValraRa API shopping list needs a signed-in user, and
                        // db.isLoggedOn() decides between opening it and showing a toast. The
                        // local ShoppingList screen has no such check.
                        if (myContext.getString(R.string.using_valrara_api_shopping_list).equals("1")) {
                            if (db.isLoggedOn()) {
                                Intent ssoShoppingListIntent = new Intent(myContext, SSOShoppingListLanding.class);
                                ssoShoppingListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myContext.startActivity(ssoShoppingListIntent);
                            } else {
                                // When the user is not signed in, the row shows only this toast
                                // and opens no screen.
                                Toast.makeText(myContext, "Please sign in to use our Shopping List feature!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent shoppingListIntent = new Intent(myContext, ShoppingList.class);
                            shoppingListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(shoppingListIntent);
                        }
                        break;
                    case "Feedback":
                        // This is an implicit ACTION_VIEW intent, so the URL is handled by an
                        // outside app such as the browser. The URL and Title extras are meant for
                        // WebViewActivity and do nothing here. Like every other launch in this
                        // switch, it uses FLAG_ACTIVITY_NEW_TASK.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        // Apps 33 and 69 open website_6; every other app opens website_5.
                        if (myContext.getString(R.string.app_id).equals("33") || myContext.getString(R.string.app_id).equals("69")) {
                            webIntent.setData(Uri.parse(myContext.getString(R.string.website_6)));
                            webIntent.putExtra("URL", myContext.getString(R.string.website_6));
                            webIntent.putExtra("Title", myContext.getString(R.string.website_6_title));
                        } else {
                            webIntent.setData(Uri.parse(myContext.getString(R.string.website_5)));
                            webIntent.putExtra("URL", myContext.getString(R.string.website_5));
                            webIntent.putExtra("Title", myContext.getString(R.string.website_5_title));
                        }
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myContext.startActivity(webIntent);
                        break;
                }
            }
        });
        // Getting the imageview which we will replace the image of
        ImageView imgView = (ImageView) v.findViewById(R.id.listImage);

        // Checking if we tint main menu list
        if (myContext.getString(R.string.tint_main_menu_list).equals("1")) {
            // MULTIPLY blends the icon with the primary colour. The filter is set before the
            // image, and it stays on the ImageView when the image changes.
            imgView.setColorFilter(ContextCompat.getColor(myContext, R.color.primary), PorterDuff.Mode.MULTIPLY);
        }
        // Replacing the image based on which row it's on
        switch (name) {
            // The text layout uses the plain icon drawables. The icon-only layout uses the
            // variants with a "text" suffix, because labels are set only in the text layout.
            case "Rewards":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.rewardsicon);
                } else {
                    imgView.setImageResource(R.drawable.rewardtext);
                }
                break;
            case "Coupons":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.coupon);
                } else {
                    imgView.setImageResource(R.drawable.coupontext);
                }
                break;
            case "Ads":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.adsicon);
                } else {
                    imgView.setImageResource(R.drawable.adtext);
                }
                break;
            case "Weekly Ad":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.adsicon);
                } else {
                    imgView.setImageResource(R.drawable.adtext);
                }
                break;
            case "Shopping List":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.listicon);
                } else {
                    imgView.setImageResource(R.drawable.listtext);
                }
                break;
            case "Account":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.login);
                } else {
                    imgView.setImageResource(R.drawable.accounttext);
                }
                break;
            case "My Account":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.login);
                } else {
                    imgView.setImageResource(R.drawable.accounttext);
                }
                break;
            // Online Shopping, Pharmacy and Feedback use the same drawable in both layouts.
            case "Online Shopping":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.onlineshopping);
                } else {
                    imgView.setImageResource(R.drawable.onlineshopping);
                }
                break;
            case "Pharmacy":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.pharmacy);
                } else {
                    imgView.setImageResource(R.drawable.pharmacy);
                }
                break;
            case "Store Locator":
                if(textMenu){
                    imgView.setImageResource(R.drawable.storesicon);
                }
                break;
            case "Feedback":
                if(textMenu) {
                    imgView.setImageResource(R.drawable.survey);
                } else {
                    imgView.setImageResource(R.drawable.survey);
                }
                break;
        }

        // If we're using a text label on the main menu list
        if(textMenu) {

            // Getting our main menu text label field
            TextView textLabel = (TextView) v.findViewById(R.id.listText);
            // If we enable tintMainMenuList or tint the list text only
            if (myContext.getString(R.string.tint_main_menu_list).equals("1") || myContext.getString(R.string.tint_main_menu_list_text_only).equals("1")) {
                // Either the full-tint flag or the text-only tint flag colours the label with the
                // primary colour.
                textLabel.setTextColor(ContextCompat.getColor(myContext, R.color.primary));
            }
            // If we use our main menu text color override
            if (myContext.getString(R.string.using_main_menu_text_color_override).equals("1")) {
                // Applied after the tint, so this colour wins when both flags are on.
                textLabel.setTextColor(ContextCompat.getColor(myContext, R.color.main_menu_text_color));
            }
            // if we use a custom font
            if (!myContext.getString(R.string.custom_font_header).equals("None")) {
                // "None" means no custom font. Any other value is an asset path, and the typeface
                // is created from assets again on every bind.
                Typeface custom_font = Typeface.createFromAsset(myContext.getAssets(), myContext.getString(R.string.custom_font_header));
                textLabel.setTypeface(custom_font);
            }
            // Setting our text label based on which row we're on
            switch (name) {
                case "Rewards":
                    textLabel.setText("Rewards");
                    break;
                case "Coupons":
                    textLabel.setText("Coupons");
                    break;
                case "Ads":
                    // Two keys share each of these labels: "Ads" and "Weekly Ad" show "Weekly
                    // Ads", and "Account" and "My Account" show "My Account".
                    textLabel.setText("Weekly Ads");
                    break;
                case "Weekly Ad":
                    textLabel.setText("Weekly Ads");
                    break;
                case "Shopping List":
                    textLabel.setText("Shopping List");
                    break;
                case "Account":
                    textLabel.setText("My Account");
                    break;
                case "My Account":
                    textLabel.setText("My Account");
                    break;
                case "Online Shopping":
                    textLabel.setText("Online Shopping");
                    break;
                case "Pharmacy":
                    textLabel.setText("Pharmacy");
                    break;
                case "Store Locator":
                    textLabel.setText("Store Locator");
                    break;
                case "Feedback":
                    textLabel.setText("Feedback");
                    break;
            }
        }
        // The arrow's visibility is set on every bind, so a recycled row always matches the
        // current flag. INVISIBLE keeps the arrow's space, so rows line up the same with or
        // without arrows.
        if (myContext.getString(R.string.main_menu_list_show_arrows).equals("1")) {
            v.findViewById(R.id.listArrow).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.listArrow).setVisibility(View.INVISIBLE);
        }
        // returning our main view!
        return v;
    }


}
