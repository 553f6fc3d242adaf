/*
 * Lets a frequent shopper set a new password after arriving through a link whose frqShopper query
 * parameter names the account. The submit handler checks that both fields match and that the
 * password is at least four characters, then starts ResetPass. ResetPass sends the change through
 * WebService off the UI thread. On success, the local database session is replaced by a login as
 * that shopper, and the main menu opens. The screen finishes whenever it stops, so it is never
 * returned to from the back stack.
 */
package valrara.cms.base.views.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.networks.WebService;

public class PasswordReset extends AppCompatActivity {

    SQLDbHelper db;
    String newPassword, frqShopper, confirmPass;
    Button submitButton;
    EditText confirmPassET, passET;
    Uri uri;

    // Result of last API call
    private Boolean changeSuccessful;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_reset);
        // 0xffffffff is opaque white in ARGB.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        LayoutInflater inflator = LayoutInflater.from(this);
        View view = inflator.inflate(R.layout.custom_activity_label, null);

        ((TextView) view.findViewById(R.id.title)).setText("Password Reset");
        Typeface myraid = Typeface.createFromAsset(this.getAssets(), this.getString(R.string.custom_font));
        ((TextView) view.findViewById(R.id.title)).setTypeface(myraid);

        getSupportActionBar().setCustomView(view);


        // Get the frequent shopper ID from the intent data
        try{
            // If the activity was started without data, uri is null and the next line throws; the
            // catch leaves frqShopper null and the form still appears.
            uri = getIntent().getData();
            frqShopper = uri.getQueryParameter("frqShopper");

        } catch (Exception e){
            e.printStackTrace();
        }



        // Initialize SQL Database
        db = SQLDbHelper.getDbHelper(getApplicationContext());
        // Get UI
        confirmPassET = (EditText)findViewById(R.id.confirmNewPass);
        passET = (EditText)findViewById(R.id.newPass);
        submitButton = (Button)findViewById(R.id.changePassButton);
        // Guards against a layout without the button, in which case nothing can be submitted.
        if (submitButton != null){
            submitButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Make sure new password entered and confirmed
                    newPassword = passET.getEditableText().toString();
                    confirmPass = confirmPassET.getEditableText().toString();

                    // Matching is checked first, so mismatched inputs report the mismatch even
                    // when one of them is empty or short.
                    if (!newPassword.equals(confirmPass)){
                        Toast.makeText(PasswordReset.this, getString(R.string.password_match), Toast.LENGTH_SHORT).show();
                        passET.requestFocus();
                    } else {
                        if (newPassword.length() == 0){
                            Toast.makeText(PasswordReset.this, getString(R.string.password_cannot_empty), Toast.LENGTH_SHORT).show();
                            passET.requestFocus();
                        } else if (newPassword.length() < 4){
                            Toast.makeText(PasswordReset.this, getString(R.string.password_min_size), Toast.LENGTH_SHORT).show();
                            passET.requestFocus();
                        } else {
                            new ResetPass().execute();
                        }
                    }
                }
            });
        }


    }
    @Override
    protected void onStop(){
        super.onStop();
        // Finishing on stop removes this screen from the back stack, so leaving it ends the reset
        // flow.
        finish();
    }
    // Reset password
    private class ResetPass extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            changeSuccessful = WebService.passwordResetChangePass(getResources().getString(R.string.app_id), getApplicationContext(), frqShopper, newPassword);
            if (!getString(R.string.app_id).equals("12")){
            }
            return null;
        }

        // After
        @Override
        protected void onPostExecute(Void result) {
            // On failure nothing is shown, and the form stays open for another attempt.
            if (changeSuccessful){
                // Show change successful toast and drop to main menu with frq shopper ID
                Toast.makeText(PasswordReset.this, getString(R.string.password_change_success_log), Toast.LENGTH_LONG).show();
                // Clear DB and save frq shopper
                if (db.isLoggedOn()){
                    // Any existing session is cleared before logging in as the shopper from the
                    // link.
                    db.logout();
                }
                // Login with success
                db.login(frqShopper);
                // The main menu opens with the new login already stored, and finish closes the
                // reset form behind it.
                Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
                startActivity(i);
                finish();
            }
        }
    }
}
