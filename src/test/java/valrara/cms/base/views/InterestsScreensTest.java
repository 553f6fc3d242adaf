/*
 * Drives the interests, e-mail subscription and customer service screens under Robolectric and
 * checks both the signed-out and the signed-in paths. Most checks start a screen with start, tick
 * rows through tick, press the update menu item, and then use assertMainMenuNext to confirm the
 * screen finished and opened the main menu. The interests and e-mail tests read the saved choices
 * back through WebService, then write them back unenrolled or opted out so the shopper starts from
 * the same state on the next run. The customer service test runs a local SMTP server built from
 * the app's smtp_* string resources and inspects the mails it receives.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.EmailProgram;
import valrara.cms.base.models.Segment;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.views.activities.CustomerService;
import valrara.cms.base.views.activities.EmailEnrollment;
import valrara.cms.base.views.activities.MainMenuActivity;
import valrara.cms.base.views.activities.SegmentSelection;

/**
 * Interests, e-mail subscriptions and the customer service form as the drawer starts them, on
 * interests.json. James Okafor (41000987654) has no stored interests and no e-mail program; these
 * tests change his and put them back.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestsScreensTest {
    /**
     * Shopper number the signed-in parts log in with through db.login; his segments and e-mail
     * programs are what the tests change and then restore.
     */
    private static final String JAMES = "41000987654";
    private Context context;
    private SQLDbHelper db;

    @Before
    public void setUp() throws Exception {
        // The backend and database are reset before each test, so a login or saved choice from an
        // earlier test can't carry over; only then is the database helper taken for the app
        // context.
        TestSupport.backend();
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        db = SQLDbHelper.getDbHelper(context);
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // setup takes the screen through create, start and resume, so its views exist and its
        // first loads have begun before the test touches them.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The dialog's text: its message, or the text of the simple view the screens give it. */
    private static String dialogText() {
        // tvFirstBox is tried first; only when the latest dialog has no such view is the plain
        // dialog message read.
        TextView box = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvFirstBox);
        return box != null ? box.getText().toString() : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Ticks the rows of the list at these positions, as the user does. */
    private static void tick(ListView list, int... positions) {
        // For each position the adapter builds a fresh row view with no recycled view, and its
        // checkbox gets performClick, which fires the row's click listener instead of only setting
        // the checked state.
        for (int position : positions) {
            ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.segmentCheckBox)).performClick();
        }
    }

    private static void assertMainMenuNext(Activity screen) throws InterruptedException {
        // Waits until the screen is finishing before reading the next started activity, so the
        // check runs after the screen has acted on the update.
        TestSupport.await(screen::isFinishing);
        assertEquals(MainMenuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interestsAreTickedSavedAndShownAgain() throws Exception {
        // signed out, the shopper has no interests to show, and the screen closes on OK
        SegmentSelection signedOut = start(SegmentSelection.class);
        // Signed out, the screen shows a dialog instead of a list, so the test waits for that
        // dialog before reading its text.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context.getString(R.string.no_segments_found), dialogText());

        db.login(JAMES);
        SegmentSelection screen = start(SegmentSelection.class);
        ListView list = screen.findViewById(R.id.segmentSelectionList);
        TestSupport.await(() -> list.getAdapter() != null);
        // Four segments come back, and the one at position 1 starts unenrolled; ticking positions
        // 1 and 2 then enrolls in those two.
        assertEquals(4, list.getAdapter().getCount());
        assertFalse(((Segment) list.getAdapter().getItem(1)).EnrollmentStatus);
        tick(list, 1, 2);
        // The update button is a menu item, so it is clicked through the activity's shadow rather
        // than as a view.
        shadowOf(screen).clickMenuItem(R.id.segmentUpdateButton);
        assertMainMenuNext(screen);

        // A new screen loads the enrollment again, so the titles found ticked here show the
        // earlier ticks were saved, not only held by the first screen.
        SegmentSelection again = start(SegmentSelection.class);
        ListView shown = again.findViewById(R.id.segmentSelectionList);
        TestSupport.await(() -> shown.getAdapter() != null);
        List<String> enrolled = new ArrayList<>();
        for (int i = 0; i < shown.getAdapter().getCount(); i++) {
            CheckBox box = shown.getAdapter().getView(i, null, shown).findViewById(R.id.segmentCheckBox);
            if (box.isChecked()) {
                enrolled.add(((Segment) shown.getAdapter().getItem(i)).Title);
            }
        }
        // The titles are collected in adapter order, which gives the expected order of the joined
        // list.
        assertEquals("[Healthy Living, Pet Owners]", enrolled.toString());

        // Every segment for store "12" is fetched and sent back unenrolled, so the shopper ends
        // with no interests again.
        List<Segment> none = WebService.fetchSegments(context, "12", db);
        for (Segment segment : none) {
            segment.EnrollmentStatus = false;
        }
        WebService.segmentEnrollment(context, "12", db, none);
    }

    @Test
    public void emailSubscriptionsAreChangedAndSubmitted() throws Exception {
        // signed out: nothing to fetch, only the way back to the main menu
        EmailEnrollment signedOut = start(EmailEnrollment.class);
        assertEquals("Please sign in to update email configuration!", dialogText());
        // The negative button is the only way out while signed out; pressing it must finish the
        // screen and open the main menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertMainMenuNext(signedOut);

        // signed in with no token yet: the screen fetches one, then the programs
        db.login(JAMES);
        EmailEnrollment screen = start(EmailEnrollment.class);
        ListView list = screen.findViewById(R.id.emailList);
        TestSupport.await(() -> list.getAdapter() != null);
        // All three programs start opted out; ticking rows 0 and 2 subscribes to those two, which
        // the two subscriptions read back below confirm.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((EmailProgram) list.getAdapter().getItem(i)).optoutemail);
        }
        tick(list, 0, 2);
        shadowOf(screen).clickMenuItem(R.id.segmentUpdateButton);
        assertMainMenuNext(screen);

        // The token the screen fetched is reused here to read the account straight from the
        // service.
        String token = ValraRaAPI.getToken(context);
        List<EmailProgram> subscribed = WebService.valraraAPIGetUserInformation(context, JAMES, token).UserEmailSubscriptions;
        assertEquals(2, subscribed.size());
        assertEquals("Recipes and Tips", subscribed.get(1).EmailSubscriptionProgram);

        List<EmailProgram> programs = WebService.valraraAPIFetchEmailPrograms(context, token);
        // Every program is opted out again and sent back, so the account has no subscriptions for
        // the next run.
        for (EmailProgram program : programs) {
            program.optoutemail = true;
        }
        WebService.valraraAPIEmailUpdate(context, token, JAMES, programs);
    }

    /** The form goes out through submitViaSMTP to the SMTP server of the smtp_* settings, here a GreenMail one. */
    @Test
    public void customerServiceFormIsMailedToCustomerService() throws Exception {
        // The server listens on the host and port the app reads from its smtp_* resources and
        // accepts the same user and password, so the app's sending code reaches it unchanged.
        GreenMail server = new GreenMail(new ServerSetup(Integer.parseInt(context.getString(R.string.smtp_port)),
                context.getString(R.string.smtp_host), ServerSetup.PROTOCOL_SMTP));
        server.setUser(context.getString(R.string.smtp_user), context.getString(R.string.smtp_user), context.getString(R.string.smtp_password));
        server.start();
        try {
            // Stores for "12" are loaded into the database first so the store spinner has entries;
            // the label at position 1 is kept to check the mail body.
            WebService.fetchStoreWebService("12", db);
            CustomerService screen = start(CustomerService.class);
            ((Spinner) screen.findViewById(R.id.subjectTypeSpinner)).setSelection(2);
            Spinner stores = screen.findViewById(R.id.storeSelectionSpinner);
            stores.setSelection(1);
            String store = stores.getSelectedItem().toString();
            ((EditText) screen.findViewById(R.id.firstNameET)).setText("Maria");
            ((EditText) screen.findViewById(R.id.lastNameET)).setText("Gomez");
            ((Spinner) screen.findViewById(R.id.emailOrPhoneSpinner)).setSelection(2);
            ((EditText) screen.findViewById(R.id.emailOrPhoneET)).setText("maria.gomez@example.com");
            ((EditText) screen.findViewById(R.id.commentET)).setText("Great store.");
            screen.findViewById(R.id.sendButton).performClick();
            // Waits at most 10000 ms for the first message to arrive.
            assertTrue(server.waitForIncomingEmail(10000, 1));

            MimeMessage message = server.getReceivedMessages()[0];
            assertEquals("customerservice@example.com", message.getAllRecipients()[0].toString());
            assertEquals("app@example.com", message.getFrom()[0].toString());
            assertEquals("Store Feedback", message.getSubject());
            // SMTP carries text with CRLF line ends, so they are turned into LF and the end
            // trimmed; the expected body is the full name, the contact line, the store, a blank
            // line, then the comment.
            assertEquals("Maria Gomez\nEmail: maria.gomez@example.com\n" + store + "\n\nGreat store.",
                    message.getContent().toString().replace("\r\n", "\n").trim());

            // an empty comment is sent as it is: the code has no check for it
            ((EditText) screen.findViewById(R.id.commentET)).setText("");
            screen.findViewById(R.id.sendButton).performClick();
            assertTrue(server.waitForIncomingEmail(10000, 2));
            // With an empty comment the trimmed body ends with the store label.
            assertTrue(server.getReceivedMessages()[1].getContent().toString().trim().endsWith(store));

            // the mail server can't be reached: the shopper is told the form did not go out
            server.stop();
            // With the server stopped the send fails, and the test waits for the generic error
            // toast.
            screen.findViewById(R.id.sendButton).performClick();
            TestSupport.await(() -> screen.getString(R.string.generic_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopped in finally too, so a failed assertion doesn't leave the server bound to the
            // port.
            server.stop();
        }
    }
}
