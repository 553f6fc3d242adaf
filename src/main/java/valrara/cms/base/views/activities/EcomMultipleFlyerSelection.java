/*
 * Shows a list of weekly ad flyers for the user's home store and opens the chosen one in
 * XMLAdView. Every onResume starts a new EcomGetAds task: it shows a progress bar, fetches the ads
 * in the background into the static adList, then on the main thread sorts them, binds an adapter
 * and wires item taps. When no ads come back, a dialog that cannot be dismissed any other way
 * closes the screen when OK is pressed. The task reaches the activity, its views and the context
 * only through weak references.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.adapters.EcomFlyerListAdapter;
import valrara.cms.base.models.EcomValraRaAd;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.XMLAdView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EcomMultipleFlyerSelection extends AppCompatActivity {

    /**
     * Static so the static nested task can fill it; each fetch replaces the whole list object, and
     * the adapter and click handler read from it by position.
     */
    static List<EcomValraRaAd> adList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_flyer_selection);

        Drawable navBackground = getResources().getDrawable(R.drawable.navigationbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(navBackground);
        }
        Utils.setCustomFontTitle(getApplicationContext(), this, "Weekly Ads");

        // The background task clears this list before fetching, so a list must exist by the first
        // onResume.
        adList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An AsyncTask can run only once, so each resume, including a return from an ad, starts a
        // fresh task and reloads the list.
        EcomGetAds getAds = new EcomGetAds(getApplicationContext(), this);
        getAds.execute();
    }

    static class EcomGetAds extends AsyncTask<Void, Void, Void>{

        /**
         * Weak references keep a task that is still running from holding the activity alive; the
         * get() calls below assume it still exists.
         */
        private WeakReference<Context> contextRef;
        private WeakReference<ListView> flyerList;
        private WeakReference<ProgressBar> progressBarRef;
        private WeakReference<EcomMultipleFlyerSelection> activityRef;

        EcomGetAds(Context context, EcomMultipleFlyerSelection activity) {
            contextRef = new WeakReference<Context>(context);
            activityRef = new WeakReference<EcomMultipleFlyerSelection>(activity);
            // The views are looked up here, on the main thread, when the task is created in
            // onResume.
            flyerList = new WeakReference<ListView>(activity.findViewById(R.id.ecomFlyerSelectionList));
            progressBarRef = new WeakReference<ProgressBar>(activity.findViewById(R.id.selectionProgressBar));
        }

        @Override
        protected Void doInBackground(Void... voids) {

            EcomMultipleFlyerSelection.adList.clear();
            // The web service result replaces the list object, so the clear above affects only the
            // previous list.
            EcomMultipleFlyerSelection.adList = WebService.fetchEcomAdsWebService(
                    contextRef.get(),
                    contextRef.get().getResources().getString(R.string.app_id),
                    HomeStore.getHomeStoreID(contextRef.get())
            );

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The list is hidden and its adapter dropped so stale rows are not shown during the
            // reload.
            progressBarRef.get().setVisibility(View.VISIBLE);
            flyerList.get().setVisibility(View.GONE);
            flyerList.get().setAdapter(null);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (null != EcomMultipleFlyerSelection.adList && EcomMultipleFlyerSelection.adList.size() > 0) {

                // Ads matching the sorting word come first; ties are ordered by end date
                Collections.sort(EcomMultipleFlyerSelection.adList, (ltEcomAd, rtEcomAd) -> {
                    // The pattern uses a 12-hour clock with an AM/PM marker, so ToDate text must
                    // be in that form to be read; a new formatter is built for each comparison.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                    Date leftToDate = null;
                    Date rightToDate = null;
                    try {
                        leftToDate = simpleDateFormat.parse(ltEcomAd.ToDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        rightToDate = simpleDateFormat.parse(rtEcomAd.ToDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An end date that cannot be read sorts after every readable one.
                    if (null == leftToDate) leftToDate = new Date(Long.MAX_VALUE);
                    if (null == rightToDate) rightToDate = new Date(Long.MAX_VALUE);
                    // Descriptions are lowercased before the check, so the match is
                    // case-insensitive only as long as the sorting word is stored in lowercase.
                    // For example, an ad with the word that ends later still sorts before an ad
                    // without it that ends earlier, and two ads with the word are ordered by end
                    // date, earliest first.
                    if (ltEcomAd.Description.toLowerCase().contains(contextRef.get().getString(R.string.ecom_sorting_word)) && rtEcomAd.Description.toLowerCase().contains(contextRef.get().getString(R.string.ecom_sorting_word))){
                        if (leftToDate.before(rightToDate))
                            return -1;
                        else if (leftToDate.equals(rightToDate))
                            return 0;
                        else
                            return 1;
                    } else if (ltEcomAd.Description.toLowerCase().contains(contextRef.get().getString(R.string.ecom_sorting_word))){
                        return -1;
                    } else if (rtEcomAd.Description.toLowerCase().contains(contextRef.get().getString(R.string.ecom_sorting_word))){
                        return 1;
                    } else {
                        if (leftToDate.before(rightToDate))
                            return -1;
                        else if (leftToDate.equals(rightToDate))
                            return 0;
                        else
                            return 1;
                    }
                });

                // The adapter shows the same list object, so a tapped row's position indexes
                // straight into adList.
                EcomFlyerListAdapter adapter = new EcomFlyerListAdapter(contextRef.get(), EcomMultipleFlyerSelection.adList);
                flyerList.get().setAdapter(adapter);
                flyerList.get().setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(contextRef.get(), XMLAdView.class);
                    intent.putExtra("currentAd", adList.get(position));
                    activityRef.get().startActivity(intent);
                });
                progressBarRef.get().setVisibility(View.GONE);
                flyerList.get().setVisibility(View.VISIBLE);
            } else {
                // A null or empty result leads here; the dialog cannot be cancelled, so OK, which
                // closes the screen, is the only way out. Any exception while building it, such as
                // from an activity that has already gone, is caught and only logged.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                    View dialogLayout = activityRef.get().getLayoutInflater().inflate(
                            R.layout.simple_alertdialog_view, null);
                    ((TextView)dialogLayout.findViewById(R.id.tvFirstBox)).setText(contextRef.get().getString(R.string.shop_to_cook_no_flyers_long));
                    builder.setView(dialogLayout);
                    builder.setCancelable(false);
                    builder.setPositiveButton(contextRef.get().getString(R.string.ok), (dialog, which) -> {
                        activityRef.get().finish();
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up closes the screen, then the call still reaches the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
