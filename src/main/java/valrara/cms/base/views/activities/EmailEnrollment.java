/*
 * Lets a signed-in user view and change the email programs they receive. onCreate checks for a
 * stored frequent shopper number and an active network; if either is missing, a dialog that cannot
 * be cancelled sends the user back to the main menu. Otherwise fetchEmailPrograms gets an API
 * token (fetching one if none is stored), the program list and the user's current subscriptions,
 * marks each program as opted out unless subscribed, and shows the list. The update menu item
 * copies the adapter's items into emailChanges, and submitEmailUpdate sends them with the token
 * and shopper number, then returns to the main menu.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.adapters.EmailEnrollmentAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.models.EmailProgram;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EmailEnrollment extends AppCompatActivity {

    private ListView emailListView;
    /**
     * Source of the frequent shopper number, which both gates the screen and identifies the
     * account in the API calls.
     */
    protected SQLDbHelper db;
    /**
     * Filled in the background by fetchEmailPrograms; the adapter is built over this list.
     */
    private List<EmailProgram> emailProgramList;
    /**
     * Copy of the adapter's items taken when the user presses update; this is what gets sent.
     */
    private List<EmailProgram> emailChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_enrollment_selection);

        Drawable navBackground = getResources().getDrawable(R.drawable.navigationbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setBackgroundDrawable(navBackground);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.email_enrollment_title));
        db = SQLDbHelper.getDbHelper(this);
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        emailProgramList = new ArrayList<>();
        emailChanges = new ArrayList<>();
        emailListView = (ListView) findViewById(R.id.emailList);

        // A null frequent shopper number is treated as not signed in.
        if (null == db.getFrqShopperNum()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Not Signed In");
            builder.setMessage("Please sign in to update email configuration!");
            builder.setCancelable(false);

            // REORDER_TO_FRONT brings an existing main menu instance forward instead of stacking a
            // new one.
            builder.setNegativeButton("Return to Main Menu", (dialog, which) -> {
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (isOnline(connectivityManager)) {
            new fetchEmailPrograms().execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No internet connection");
            builder.setMessage("Cannot connect to web. Please check network settings and try again.");
            builder.setCancelable(false);

            builder.setNegativeButton("Return to Main Menu", (dialog, which) -> {
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * False when there is no active network at all, and also when one exists but is not connected.
     */
    protected boolean isOnline(ConnectivityManager connectivityManager){
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        return (null != network && network.isConnected());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.segment_menu, menu);
        // The segment_menu resource supplies the update button handled below.
        return  true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.segmentUpdateButton && null != emailListView.getAdapter()) {
            emailChanges.clear();
            for(int i=0; i<this.emailProgramList.size(); i++ ){
                emailChanges.add((EmailProgram)emailListView.getAdapter().getItem(i));
            }
            new submitEmailUpdate().execute();
        }
        return super.onOptionsItemSelected(item);
    }

    private class submitEmailUpdate extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            // No token is fetched here: the one stored by the earlier fetch is reused, and without
            // one nothing is sent but the screen still moves on to the main menu.
            String tempToken = ValraRaAPI.getToken(getApplicationContext());
            if (null != tempToken){
                WebService.valraraAPIEmailUpdate(getApplicationContext(), tempToken, db.getFrqShopperNum(), emailChanges);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A running main menu is brought to the front; otherwise a new one is started. Both
            // paths close this screen.
            if (MainMenuActivity.Active == true) {
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private class fetchEmailPrograms extends AsyncTask<Void, Void, Void> {

        ProgressBar progressBar;

        @Override
        protected Void doInBackground(Void... voids) {
            // Cleared first so that, when no token can be obtained, the list stays empty and
            // onPostExecute shows the no-emails dialog.
            emailProgramList.clear();
            // A token is fetched only when none is stored yet, and the stored one is read back
            // right after.
            if (null == ValraRaAPI.getToken(getApplicationContext())) {
                WebService.valraraAPIFetchToken(getApplicationContext(), getSharedPreferences("ConnectPreferences", 0));
            }
            String tempToken = ValraRaAPI.getToken(getApplicationContext());
            if (null != tempToken){

                emailProgramList = WebService.valraraAPIFetchEmailPrograms(getApplicationContext(), tempToken);
                ValraRaAPIAccountDetails accountDetails = WebService.valraraAPIGetUserInformation(getApplicationContext(), db.getFrqShopperNum(), tempToken);
                List currentEmailIDs = new ArrayList<>();
                if (null != accountDetails) {
                    if (null != accountDetails.UserEmailSubscriptions) {
                        for (int i = 0; i < accountDetails.UserEmailSubscriptions.size(); i++) {
                            try {
                                currentEmailIDs.add(accountDetails.UserEmailSubscriptions.get(i).EmailSubscriptionID);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else return null;
                } else return null;
                // Programs the user is not subscribed to are marked as opted out
                if (null != emailProgramList && emailProgramList.size() > 0) {
                    for (EmailProgram emailProgram : emailProgramList) {
                        // For example, with current subscription IDs {3} and programs 3 and 5,
                        // program 3 gets optoutemail false and program 5 gets true.
                        emailProgram.optoutemail = !currentEmailIDs.contains(emailProgram.EmailSubscriptionID);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress bar is looked up on each run and null-checked, as is the list view,
            // before its visibility is changed.
            progressBar = findViewById(R.id.emailProgress);
            if(null != progressBar){
                progressBar.setVisibility(View.VISIBLE);
            }
            if(null != emailListView) {
                emailListView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A null or empty program list shows a dialog that cannot be cancelled, and its OK
            // button closes the screen; the progress bar is not hidden on that path.
            if (null != emailProgramList && emailProgramList.size() != 0) {
                if(null != progressBar){
                    progressBar.setVisibility(View.GONE);
                }
                if(null != emailListView) {
                    emailListView.setVisibility(View.VISIBLE);
                    EmailEnrollmentAdapter adapter = new EmailEnrollmentAdapter(getApplicationContext(), emailProgramList);
                    emailListView.setAdapter(adapter);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(EmailEnrollment.this);
                View dialogLayout = getLayoutInflater().inflate(
                        R.layout.simple_alertdialog_view, null);
                ((TextView)dialogLayout.findViewById(R.id.tvFirstBox)).setText(getString(R.string.no_emails_found));
                builder.setView(dialogLayout);
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    finish();
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }
}
