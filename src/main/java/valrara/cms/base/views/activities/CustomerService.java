/*
 * Runs a customer service contact form inside a navigation drawer screen and sends what the user
 * fills in as an email over SMTP. A contact-method spinner shows or hides one extra input field
 * with a hint that matches the choice, and an inquiry-type spinner supplies the subject. The store
 * spinner is rebuilt from the local database each time the screen resumes. Send starts a
 * background thread that builds the message from the current form fields and sends it; a failure
 * is reported back on the UI thread. The drawer toggle must be synced in onPostCreate and told
 * about configuration changes so its icon stays in step with the drawer.
 */
package valrara.cms.base.views.activities;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.databinding.CustomerServiceBinding;
import valrara.cms.base.models.Stores;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class CustomerService extends AppCompatActivity {

    /**
     * Drawer wrapper whose toggle handles action bar presses and is synced in the lifecycle
     * methods below.
     */
    private NavigationDrawer NavDrawer;
    private CustomerServiceBinding binding;
    /**
     * Stores read from the database in onResume; each store's Description becomes one spinner row.
     */
    private List<Stores> storeList;
    private SQLDbHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CustomerServiceBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Built right after the content view is set, because onPostCreate and
        // onOptionsItemSelected use its toggle without checking for null.
        NavDrawer = new NavigationDrawer(this, binding.drawerLayout);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        Utils.setCustomFontTitle(getApplicationContext(), this, "Customer Service");

        Drawable navBackground = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(navBackground);

        db = SQLDbHelper.getDbHelper(getApplicationContext());

        ArrayAdapter<CharSequence> emailOrPhoneArray = ArrayAdapter.createFromResource(this,
                R.array.emailOrPhoneArray, R.layout.spinner_item);
        emailOrPhoneArray.setDropDownViewResource(R.layout.spinner_item);
        binding.emailOrPhoneSpinner.setAdapter(emailOrPhoneArray);

        binding.emailOrPhoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // These positions must match the order of the emailOrPhoneArray resource: 1 asks
                // for a phone number, 2 for an email, and position 0 or any other hides the field.
                switch (position){
                default: binding.emailOrPhoneLayout.setVisibility(View.GONE);
                    break;
                case 1: binding.emailOrPhoneET.setHint(getString(R.string.register_phone));
                    binding.emailOrPhoneLayout.setVisibility(View.VISIBLE);
                    break;
                case 2: binding.emailOrPhoneET.setHint(getString(R.string.email));
                    binding.emailOrPhoneLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<CharSequence> inquiryTypeArray = ArrayAdapter.createFromResource(this,
                R.array.inquiryTypeArray, R.layout.spinner_item);
        inquiryTypeArray.setDropDownViewResource(R.layout.spinner_item);
        binding.subjectTypeSpinner.setAdapter(inquiryTypeArray);

        // Transport.send blocks on the network, so sending runs on a new thread; each tap starts
        // its own thread and sends a separate message.
        findViewById(R.id.sendButton).setOnClickListener(v -> new Thread(this::submitViaSMTP).start());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the spinner shows the stores currently in the database.
        storeList = db.getAllStores();

        // With no stores the spinner keeps whatever adapter it already had. Row 0 is the "Select
        // Location" prompt, so the store at list index i sits at spinner position i + 1; two
        // stores give three rows.
        if (null != storeList && storeList.size() > 0) {
            List locationList = new ArrayList();
            locationList.add("Select Location");
            for (Stores aStore : storeList){
                locationList.add(aStore.Description);
            }
            ArrayAdapter spinnerAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, locationList);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
            binding.storeSelectionSpinner.setAdapter(spinnerAdapter);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only items the drawer toggle consumes are reported as handled; every other item returns
        // false without reaching the superclass.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle has to be told about the new configuration so its drawer indicator is redrawn
        // correctly.
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds an authenticated SMTP session with STARTTLS and sends the form, with the inquiry
     * type as its subject, to the customer service address of the smtp_* settings.
     * Transport.send does network I/O and blocks, so this must not run on the main thread.
     */
    private void submitViaSMTP() {
        // Sender, recipient, server and credentials all come from the smtp_* string resources, so
        // changing the destination needs no code change.
        String from = getString(R.string.smtp_from);
        String to = getString(R.string.smtp_to);

        String host = getString(R.string.smtp_host);
        String port = getString(R.string.smtp_port);

        Properties properties = new Properties();
        // Authentication plus STARTTLS means the connection is upgraded to TLS before the user
        // name and password are sent.
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", port);


        // The Authenticator hands over the credentials only when the session asks for them during
        // the send.
        Session session = Session.getInstance(properties,
                new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(getString(R.string.smtp_user), getString(R.string.smtp_password));
                    }
                });

        try {
            // Create a default MimeMessage object.
            MimeMessage message = new MimeMessage(session);

            // Set From: header field of the header.
            message.setFrom(new InternetAddress(from));

            // Set To: header field of the header.
            message.setRecipients(Message.RecipientType.TO,
                    InternetAddress.parse(to));

            // Set Subject: header field
            message.setSubject(binding.subjectTypeSpinner.getSelectedItem().toString());

            // Now set the actual message: who wrote, how to reach them, the store, the comment
            message.setText(binding.firstNameET.getEditableText() + " " + binding.lastNameET.getEditableText() + "\n"
                    + binding.emailOrPhoneSpinner.getSelectedItem() + ": " + binding.emailOrPhoneET.getEditableText() + "\n"
                    + binding.storeSelectionSpinner.getSelectedItem() + "\n\n" + binding.commentET.getEditableText().toString());

            // Send message
            Transport.send(message);
        } catch (Exception e) {
            // A send failure is logged and the user is told that the message did not go out.
            e.printStackTrace();
            // The Toast must be created on the main thread, and this method runs on the worker
            // thread started by the Send button.
            runOnUiThread(() -> Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_LONG).show());
        }
    }
}
