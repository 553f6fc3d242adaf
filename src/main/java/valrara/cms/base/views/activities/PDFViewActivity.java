/*
 * Shows a weekly ad PDF inside a WebView, taking the document from one of three sources chosen in
 * onCreate. A hardcoded URL resource is used first. Failing that, if a home store is set, a
 * background fetch for that store runs. Otherwise the user is sent to the store locator. After a
 * fetch, onPostExecute picks the PDF by the priority code from the intent, shows a lone PDF at
 * once, or offers a chooser of date ranges. The replaceListView flag, set once in onCreate,
 * decides whether the drawer exists, and it gates every later drawer call.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.PDFContainer;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PDFViewActivity extends AppCompatActivity {
    /**
     * Static and shared by all instances: it is true from onCreate until onDestroy, so other code
     * can test whether this screen is live.
     */
    public static Boolean Active = false;
    private NavigationDrawer NavDrawer;

    /**
     * True only when ad_navigate_directly_to_pdf is "1". NavDrawer is created only in that case,
     * so each use of NavDrawer below is guarded by this flag.
     */
    private Boolean replaceListView = false;
    /**
     * URL of the PDF to display, filled from the hardcoded resource, a priority match, the single
     * fetched item or the chooser pick.
     */
    private String pdfURL;
    /**
     * A value of "0" means no priority was passed, so onPostExecute falls back to the single-item
     * or chooser path.
     */
    private String ccPriorityCode = "0";
    /**
     * An empty string keeps the default weekly ad title set further down.
     */
    private String replaceTitle = "";
    /**
     * Written by doInBackground on the worker thread and read on the UI thread in onPostExecute
     * and in the chooser click handler.
     */
    private List<PDFContainer> pdfList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_view_layout);
        Active = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable background = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(background);
        Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.weekly_ad_title));
        // Initialize SQLite
        SQLDbHelper.getDbHelper(this);

        // Get the passed notification identifier that this is intended for.
        try {
            // getExtras() returns null when the intent has no extras. The resulting exception is
            // caught, so the defaults "0" and "" stay in place.
            ccPriorityCode = getIntent().getExtras().getString("ccPriority", "0");
            replaceTitle = getIntent().getExtras().getString("title", "");
        } catch (Exception e){
            e.printStackTrace();
        }


        // The string "0" means no hardcoded URL. Any other value wins over the home store fetch,
        // and no web service call is made.
        if (!getResources().getString(R.string.weekly_ad_hardcode_pdf_url).equals("0")){
            // Show the PDF
            pdfURL = getResources().getString(R.string.weekly_ad_hardcode_pdf_url);
            // loadUrl returns without waiting for the page, so the progress container is hidden
            // again right after the WebView is shown.
            findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.noPDFText).setVisibility(View.GONE);

            WebView webView = (WebView) findViewById(R.id.TableLayout);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // The PDF link is appended to Google's document viewer in embedded mode, so the
            // WebView renders the file as a web page rather than downloading it.
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url="+pdfURL);
            findViewById(R.id.TableLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressContainer).setVisibility(View.GONE);
        } else if (HomeStore.haveHomeStore(getApplicationContext())){
            // The fetch runs off the main thread. All display or chooser logic happens later in
            // onPostExecute.
            new fetchPDFWebService().execute();


        } else {
            // No home store is set. setCancelable(false) stops the back key from dismissing the
            // dialog, and both buttons finish this activity.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.no_home_store_set));
            alertDialog.setMessage(getString(R.string.no_home_store_please_select));
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Go to the store locator activity
                    StoreLocator.Active = true;
                    // StoreLocator.Active is set before the start. FLAG_ACTIVITY_REORDER_TO_FRONT
                    // brings an existing StoreLocator in the task to the front instead of stacking
                    // a new one.
                    Intent i = new Intent(getApplicationContext(), StoreLocator.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                    // Close current Activity
                    finish();
                }});
            alertDialog.setNegativeButton(getString(R.string.cancel), (dialog, which) ->             // Close current Activity
                    finish());
            // Show the alert DialogInterface dialog
            AlertDialog alert = alertDialog.create();
            alert.show();
        }


        // If this is navigating to the first PDF, replace home store list with title of Weekly ad
        if (getResources().getString(R.string.ad_navigate_directly_to_pdf).equals("1")){
            // Turns on drawer mode; the drawer layout id comes from the foodbazaar resource class
            // rather than the base R.
            replaceListView = true;
            // Navigation Drawer
            NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The title was already set with the custom font above. This either resets it to the plain
        // default title or replaces it with the title extra.
        if (replaceTitle.equals("")){
            getSupportActionBar().setTitle(getString(R.string.weekly_ad_title));
        } else {
            Utils.setCustomFontTitle(getApplicationContext(), this, replaceTitle);
        }

        // Tapping the no-PDF text repeats the web service fetch, starting the whole onPostExecute
        // selection again.
        findViewById(R.id.noPDFText).setOnClickListener((View.OnClickListener) v -> {
            new fetchPDFWebService().execute();
        });
    }
    @Override
    protected void onDestroy(){
        Active = false;
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pdf_view_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (replaceListView){
            // Syncs the drawer icon with the drawer's open/closed state; NavDrawer is null outside
            // drawer mode, hence the guard.
            NavDrawer.mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        // Initialize if needed
        if (replaceListView){
            // Forwards the new configuration to the drawer toggle, behind the same guard as
            // onPostCreate.
            NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }
    /**
     * Non-cancelable dialog whose OK button closes the activity. It is called from async callbacks
     * and from the chooser.
     */
    private void noPDFMessage(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.no_ad_found));
        alertDialog.setMessage(getString(R.string.no_ads));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            // Close current Activity
            finish();
        });

        AlertDialog alert = alertDialog.create();
        // Any exception from show() is printed and swallowed, leaving the activity open with no
        // dialog.
        try {
            // Show the alert DialogInterface dialog
            alert.show();
        } catch (Exception e){
            // Stop any exceptions
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (replaceListView){
            // In drawer mode the toggle gets the first chance at the item; if it declines, control
            // falls through to super.
            if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        } else {
            // Without the drawer, only the Up/Home item is handled, and finishing the activity
            // serves as Up navigation; super is still called afterwards.
            switch (item.getItemId()) {
                // Respond to the action bar's Up/Home button
                case android.R.id.home:
                    finish();
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    // Fetch PDFs in background thread
    private class fetchPDFWebService extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs on the worker thread. It loads the list for the saved home store ID, passing
            // the false flag through unchanged.
            pdfList = WebService.fetchPDFWebService(getString(R.string.app_id), HomeStore.getHomeStoreID(getApplicationContext()), getApplicationContext(), false);
            return null;
        }
        // After done fetching PDFs
        @Override
        protected void onPostExecute(Void result) {
            // An empty result shows the no-ads dialog, and its OK button finishes the activity.
            if (pdfList.isEmpty()){
                noPDFMessage();
            } else {
                // With a priority code, the first container whose Priority equals it supplies the
                // URL. If none matches and pdfURL is still null or empty, nothing is loaded and no
                // message is shown.
                if (!ccPriorityCode.equals("0")) {
                    // Find PDF Container based on priority code
                    for (PDFContainer p : pdfList){
                        if (p.Priority.equals(ccPriorityCode)){
                            pdfURL = p.pdfurl;
                            break;
                        }
                    }
                    // Show the PDF
                    if (pdfURL != null && !pdfURL.equals("")){
                        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
                        findViewById(R.id.noPDFText).setVisibility(View.GONE);

                        WebView webView = (WebView) findViewById(R.id.TableLayout);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setBuiltInZoomControls(true);
                        webView.loadUrl("https://docs.google.com/gview?embedded=true&url="+pdfURL);
                        findViewById(R.id.TableLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.progressContainer).setVisibility(View.GONE);
                    }

                } else {
                    // Exactly one PDF is shown without asking; an empty URL on it counts as having
                    // no ad.
                    if (pdfList.size() == 1) {
                        // Automatically show the only PDF
                        pdfURL = pdfList.get(0).pdfurl;
                        if (!pdfURL.equals("")){
                            // Show the PDF
                            findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
                            findViewById(R.id.noPDFText).setVisibility(View.GONE);

                            WebView webView = (WebView) findViewById(R.id.TableLayout);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setBuiltInZoomControls(true);
                            webView.loadUrl("https://docs.google.com/gview?embedded=true&url="+pdfURL);
                            findViewById(R.id.TableLayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.progressContainer).setVisibility(View.GONE);
                        } else {
                            noPDFMessage();
                        }
                    } else {
                        // Create a list of dates
                        List<CharSequence> adList = new ArrayList<CharSequence>();
                        CharSequence[] list;
                        for (PDFContainer p : pdfList){
                            // New formatters are made on each pass with Locale.US, so digits and
                            // parsing do not depend on the device locale.
                            DateFormat Indate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                            DateFormat Outdate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                            try {
                                Date FORMAT_FROM = Indate.parse(p.FromDate);
                                Date FORMAT_TO = Indate.parse(p.ToDate);
                                // Format dates
                                String fromDate = Outdate.format(FORMAT_FROM);
                                String toDate = Outdate.format(FORMAT_TO);
                                adList.add(getString(R.string.ad_from)  +" "+ fromDate +" "+ getString(R.string.to) +" "+ toDate);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // setItems takes an array, so the label list is copied into one of
                        // matching length.
                        list = adList.toArray(new CharSequence[adList.size()]);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PDFViewActivity.this);
                        alertDialog.setTitle(getString(R.string.select_active));
                        alertDialog.setCancelable(true);
                        alertDialog.setItems(list, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the position tapped in the shown label list, and it is
                                // used directly as the index into pdfList.
                                pdfURL = pdfList.get(which).pdfurl;
                                if (!pdfURL.equals("")){
                                    // Show the PDF
                                    findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
                                    findViewById(R.id.noPDFText).setVisibility(View.GONE);

                                    WebView webView = (WebView) findViewById(R.id.TableLayout);
                                    webView.getSettings().setJavaScriptEnabled(true);
                                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url="+pdfURL);
                                    findViewById(R.id.TableLayout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.progressContainer).setVisibility(View.GONE);
                                } else {
                                    noPDFMessage();
                                }
                            }
                        });
                        // Show the alert DialogInterface dialog, unless the user has left the screen
                        AlertDialog alert = alertDialog.create();
                        // isFinishing() is true once finish() has been called, and show() is
                        // skipped in that case.
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                }
            }
        }
    }
}
