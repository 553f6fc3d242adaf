/*
 * Launches MainMenuActivity under Robolectric, with PlayServicesHost shadowing Play services, and
 * checks what a launch does against the test backend. It covers the rotating banners, the one-time
 * spotlight image, the update and rating prompts, the terms dialog, employee mode, the drawer's
 * screens and push notifications. State passes between launches through the ConnectPreferences
 * shared preferences, which tests read directly and sometimes fill before starting. Effects on the
 * backend are read from its launch log, its registered devices and its list of answered calls.
 * Each list's size is recorded before the step, so only new entries count.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;
import valrara.cms.base.PlayServicesHost;
import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.services.CMSFirebaseMessagingService;
import valrara.cms.base.services.GcmIntentService;
import valrara.cms.base.views.activities.MainMenuActivity;

/** The start: the main menu as launched, its drawer, and what it does on the way. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesHost.class, instrumentedPackages = "com.google.android.gms.common")
public class MainMenuScreensTest {
    private static final String MARIA = "41000123456";
    private Backend backend;
    private Application app;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        TestSupport.resetDatabase();
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("ConnectPreferences", 0);
        // Granted before any launch. The first test later passes a denial straight to
        // onRequestPermissionsResult to check that the banner stays.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static MainMenuActivity start() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    /** The banner counter's lit bulb, or -1 while the counter shows none. */
    private static int litBulb(MainMenuActivity menu) {
        ViewGroup bulbs = menu.findViewById(R.id.pager_indicator_container);
        for (int i = 0; i < bulbs.getChildCount(); i++) {
            ImageView bulb = (ImageView) bulbs.getChildAt(i);
            // A bulb counts as lit when its drawable was created from bulb_lit. The shadow
            // remembers which resource each drawable came from.
            if (shadowOf(bulb.getDrawable()).getCreatedFromResId() == R.drawable.bulb_lit) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(View view) {
        // A down event followed by an up event 50 ms later at the same point forms a tap, so the
        // view's touch handling decides what happens, not just a click listener.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Taps a dialog's button; the dialog hands the tap on through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a tile and returns the activity it started, or null if it started none.
     */
    private static Intent opened(MainMenuActivity menu, int tile) {
        menu.findViewById(tile).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheDaysBannersInTurnTheSpotlightOnceAndTheTilesOpenTheirScreens() throws Exception {
        // Device count before the launch, so the later wait looks only for a new registration.
        int devices = backend.mainMenu.devices.size();
        MainMenuActivity menu = start();
        View zoom = menu.findViewById(R.id.bigImageContainer);

        // today's banners (the withdrawn and out-of-date ones left out), one bulb each
        ViewGroup bulbs = menu.findViewById(R.id.pager_indicator_container);
        // Two bulbs mean two banners are showing. The visible spotlight shows that it opened on
        // this first launch.
        TestSupport.await(() -> bulbs.getChildCount() == 2 && zoom.getVisibility() == View.VISIBLE);
        // The spotlight's ID is saved, and a later launch compares against it to avoid showing the
        // spotlight again.
        assertEquals(7, settings.getInt("SplashID", -1));
        // the spotlight's and the banner's pictures, as Picasso loads them from the stand-in
        ImageSwitcher banner = menu.findViewById(R.id.imageswitcher);
        TestSupport.awaitPicture(() -> TestSupport.showsPicture((ImageView) banner.getCurrentView())
                && TestSupport.showsPicture(menu.findViewById(R.id.bigImage)));
        menu.findViewById(R.id.bigImageClose).performClick();
        assertEquals(View.GONE, zoom.getVisibility());

        int shown = litBulb(menu);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With two banners, five seconds moves the lit bulb to the other index. For example,
        // shown=0 gives 1 and shown=1 gives 0.
        assertEquals(1 - shown, litBulb(menu));

        // a banner with a spotlight image zooms it, one with a link opens the link
        if (litBulb(menu) == 1) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        tap(menu.findViewById(R.id.imageswitcher));
        assertEquals(View.VISIBLE, zoom.getVisibility());
        menu.findViewById(R.id.bigImageClose).performClick();
        // Another five seconds shows the second banner. Tapping it starts an activity whose data
        // is the banner's link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(menu.findViewById(R.id.imageswitcher));
        assertEquals("https://www.example.com/holiday-baking", shadowOf(menu).getNextStartedActivity().getDataString());

        // no update asked for (this build is above the minimum), the launch logged, the device registered
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Both lists on the backend are filled by background work, so the test waits for them
        // instead of checking at once.
        TestSupport.await(() -> backend.mainMenu.log.size() > 0 && backend.mainMenu.devices.size() > devices);
        // The newest registered device carries the same RegistrationID that the app saved in its
        // preferences.
        assertEquals(settings.getString("RegistrationID", ""),
                backend.mainMenu.devices.get(backend.mainMenu.devices.size() - 1).getAsJsonObject().get("RegistrationID").getAsString());
        // The barcode stays hidden while no one is signed in.
        assertEquals(View.GONE, menu.findViewById(R.id.mainMenuBarcode).getVisibility());

        Intent weeklyAd = opened(menu, R.id.foodBAds);
        // Only the simple class name is compared, because the regex removes everything up to the
        // last dot.
        assertEquals("WebViewActivity", weeklyAd.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(app.getString(R.string.weekly_ad_url), weeklyAd.getStringExtra("URL"));
        assertTrue(opened(menu, R.id.foodBRecipes).getComponent().getClassName().endsWith(".RecipeLanding"));
        assertTrue(opened(menu, R.id.foodBStores).getComponent().getClassName().endsWith(".StoreLocator"));
        // While signed out, the account tile opens Login.
        assertTrue(opened(menu, R.id.foodBAcct).getComponent().getClassName().endsWith(".Login"));

        // the same spotlight is not shown again
        MainMenuActivity again = start();
        TestSupport.await(() -> ((ViewGroup) again.findViewById(R.id.pager_indicator_container)).getChildCount() == 2);
        // The second launch finds the saved SplashID and keeps the spotlight hidden.
        assertEquals(View.GONE, again.findViewById(R.id.bigImageContainer).getVisibility());
        // storage denied: the banner stays, with no spinner in its place
        again.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, again.findViewById(R.id.imageswitcher).getVisibility());
    }

    @Test
    public void signedInStartShowsTheCardSyncsTheHomeStoreAndAsksOnceForTheNewTerms() throws Exception {
        SQLDbHelper.getDbHelper(app).login(MARIA);
        // The card is signed in before launch, so the menu starts in its signed-in state.
        MainMenuActivity menu = start();

        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.terms_title), shadowOf(terms).getTitle().toString());
        click(terms, AlertDialog.BUTTON_POSITIVE);
        // Accepting saves terms version 2. The default of 1 in this read stands for no version
        // saved.
        assertEquals(2, settings.getInt("TermsVersion", 1));

        assertEquals(View.VISIBLE, menu.findViewById(R.id.mainMenuBarcode).getVisibility());
        // The home store is synced from the signed-in account in the background, so the test waits
        // for it to reach preferences.
        TestSupport.await(() -> "41".equals(settings.getString("HomeStore", null)));
        assertNotNull(settings.getString("apiToken", null));

        // Clearing the shadow's dialog record means a null after the next launch shows that no
        // terms dialog appeared.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aBuildBelowTheServersMinimumMustUpdateAndTheTenthLaunchAsksForARating() throws Exception {
        // Nine recorded launches make this start the tenth, which is the launch that shows the
        // rating prompt.
        settings.edit().putInt("NumLaunches", 9).apply();
        // The backend's minVersion is raised above this build's version, so the launch must ask
        // for an update.
        backend.mainMenu.settings().addProperty("minVersion", 56);
        try {
            MainMenuActivity menu = start();
            // Both dialogs appear, the rating prompt first and then the update prompt. The test
            // waits because the minimum version comes from the backend.
            TestSupport.await(() -> ShadowDialog.getShownDialogs().size() == 2);
            AlertDialog rating = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
            assertEquals(app.getString(R.string.app_ratings_text), shadowOf(rating).getMessage().toString());
            click(rating, AlertDialog.BUTTON_POSITIVE);
            assertTrue(settings.getBoolean("Rated", false));

            AlertDialog update = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
            assertEquals("Update Required", shadowOf(update).getTitle().toString());
            click(update, AlertDialog.BUTTON_NEGATIVE);
            // Declining the update finishes the menu, so the app cannot be used below the minimum
            // version.
            assertTrue(menu.isFinishing());
        } finally {
            // Puts minVersion back to 50, so later tests that use the same backend launch without
            // the update prompt.
            backend.mainMenu.settings().addProperty("minVersion", 50);
        }
    }

    @Test
    public void employeeModeTakesItsPasswordThenATestingDate() {
        MainMenuActivity menu = start();
        // The check passes if the menu item reports that it was handled or if a dialog has
        // appeared.
        assertTrue(shadowOf(menu).clickMenuItem(R.id.employeeMode) || ShadowDialog.getLatestDialog() != null);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.employeePass)).setText("wrong");
        password.findViewById(R.id.employeeContinueButton).performClick();
        assertEquals("Employee password incorrect!", ShadowToast.getTextOfLatestToast());
        // A wrong password shows a toast and leaves employee mode off.
        assertFalse(settings.getBoolean("employee", false));

        ((EditText) password.findViewById(R.id.employeePass)).setText(app.getString(R.string.employee_mode_pass));
        password.findViewById(R.id.employeeContinueButton).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.employeeDate)).updateDate(2027, 2, 5);
        date.findViewById(R.id.employeeSetDateButton).performClick();
        assertTrue(settings.getBoolean("employee", false));
        // The testing date is saved as yyyy-MM-dd text under employeedate.
        assertEquals("2027-03-05", settings.getString("employeedate", null));
    }

    @Test
    public void everyDrawerTitleOpensItsScreenAndThatScreensFirstCallIsAnswered() throws Exception {
        SQLDbHelper db = SQLDbHelper.getDbHelper(app);
        db.login(MARIA);
        // Terms are already accepted and a home store is set, so no terms dialog gets in the way
        // of the drawer clicks.
        settings.edit().putInt("TermsVersion", 2).putString("HomeStore", "41").apply();
        WebService.fetchStoreWebService("12", db);
        MainMenuActivity menu = start();

        // title: the screen it opens, and whether that screen calls the backend as it starts
        Map<String, Object[]> expected = new LinkedHashMap<>();
        expected.put("Home", new Object[] {"MainMenuActivity", true});
        expected.put("Weekly Ads", new Object[] {"ShopToCookFlyer", true});
        expected.put("Coupons", new Object[] {"Coupons", true});
        expected.put("Recipes", new Object[] {"RecipeLanding", true});
        expected.put("Shopping List", new Object[] {"ShoppingList", false});
        expected.put("Store Locator", new Object[] {"StoreLocator", true});
        expected.put("My Card", new Object[] {"Login", true});
        expected.put("My Account", new Object[] {"Account", true});
        expected.put("My Rewards", new Object[] {"CouponRewardRedemption", true});
        expected.put("Weekend Blowouts", new Object[] {"WeeklyAdActivity", true});
        expected.put("What's for Dinner?", new Object[] {"MiscImageView", true});
        expected.put("Catering Menu", new Object[] {"PDFViewActivity", true});
        expected.put("Item Finder", new Object[] {"ItemFinderActivity", false});
        expected.put("Interests", new Object[] {"SegmentSelection", true});
        expected.put("Email Subscriptions", new Object[] {"EmailEnrollment", true});
        expected.put("Customer Service", new Object[] {"CustomerService", false});
        expected.put("Self Checkout", new Object[] {"SelfCheckOut", true});
        expected.put("Website", new Object[] {"WebViewActivity", false});

        String[] titles = app.getResources().getStringArray(R.array.nav_drawer_array);
        assertEquals(expected.keySet(), new java.util.LinkedHashSet<>(java.util.Arrays.asList(titles)));
        ListView drawer = menu.findViewById(R.id.left_drawer);
        // The drawer has one row more than there are titles, and the loop clicks only the title
        // positions.
        assertEquals(titles.length + 1, drawer.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // Position and id are both the title's index, and no view is passed.
            drawer.performItemClick(null, i, i);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            String screen = intent.getComponent().getClassName();
            // The title is the assertion message, so a failure names the drawer entry that went
            // wrong.
            assertEquals(titles[i], expected.get(titles[i])[0], screen.substring(screen.lastIndexOf('.') + 1));

            // The size before the screen starts marks where this screen's answers begin, so
            // answers to earlier screens are not counted.
            int before = backend.answered.size();
            @SuppressWarnings("unchecked")
            Class<android.app.Activity> type = (Class<android.app.Activity>) Class.forName(screen);
            try {
                // The activity is built from the intent the drawer sent, so it starts with the
                // same extras the drawer gave it.
                Robolectric.buildActivity(type, intent).setup();
            } catch (RuntimeException e) {
                // Wraps a start-up failure in an error named after the title, so the failing
                // screen can be identified.
                throw new AssertionError(titles[i], e);
            }
            // Screens marked true must get at least one answer whose entry ends in " 200" after
            // they start.
            if ((Boolean) expected.get(titles[i])[1]) {
                // the stand-in adds to the list from its own threads: it is read under its lock
                TestSupport.await(() -> {
                    synchronized (backend.answered) {
                        return backend.answered.subList(before, backend.answered.size()).stream().anyMatch(a -> a.endsWith(" 200"));
                    }
                });
            }
        }
    }

    @Test
    public void aPushedMessageIsShownAsANotificationThatOpensTheMainMenu() throws Exception {
        // Starting the menu creates the notification channel that the next assertion looks up.
        start();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(CMSFirebaseMessagingService.CHANNEL_ID));

        // Firebase: the host hands the message to the service
        Bundle message = new Bundle();
        // The bundle uses the keys that RemoteMessage reads, and its body is the text expected in
        // the notification.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "Double points this weekend");
        // The service is created through Robolectric and called directly with the message, without
        // going through the messaging host.
        Robolectric.setupService(CMSFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        assertShown(notifications, "Double points this weekend");

        // GCM: the host's broadcast reaches the receiver, which wakes the intent service
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addCategory("valrara.cms.base.foodbazaar").putExtra("message", "Open at 7 on New Year's Day"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts the service through the main looper, and the intent it started is
        // taken back here.
        Intent wakeful = shadowOf(app).getNextStartedService();
        GcmIntentService gcm = Robolectric.buildService(GcmIntentService.class, wakeful).create().get();
        // onHandleIntent is protected, so reflection calls it on the created service with the same
        // intent. This runs the handler on the test thread.
        Method handle = GcmIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(gcm, wakeful);
        assertShown(notifications, "Open at 7 on New Year's Day");
    }

    private static void assertShown(NotificationManager notifications, String text) {
        // Checks the first notification the shadow lists: its text, and whether its content intent
        // opens the main menu.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(text, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent recovers the Intent wrapped inside the PendingIntent, so its target class
        // can be compared.
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
