/*
 * Exercises shopper-interest segments and e-mail program subscriptions from start to finish. Each
 * test reads the current state, saves a change through WebService, reads it back, and then saves
 * the opposite change so the second test card ends as it began. Segments are changed the way the
 * screen changes them, by clicking checkboxes on a SegmentSelectionAdapter built over the fetched
 * list, and that same list is then sent. E-mail programs need a token first: the fetch is given
 * the ConnectPreferences settings, and ValraRaAPI.getToken reads the result back from the context.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.adapters.SegmentSelectionAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.EmailProgram;
import valrara.cms.base.models.Segment;
import valrara.cms.base.utils.ValraRaAPI;

/**
 * Interests and e-mail programs: what a shopper saves is what the next call (and his account)
 * returns. These tests change James Okafor's (41000987654) enrolment and put it back.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestsWebServiceTest {
    /**
     * Card number of the shopper whose enrolment both tests change and then restore; the other
     * card, used only for reads, is written inline.
     */
    private static final String JAMES = "41000987654";
    private Context context;
    private SQLDbHelper db;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        // Reset before the helper is obtained, so each test starts from the same local data.
        TestSupport.resetDatabase();
        db = SQLDbHelper.getDbHelper(context);
    }

    /**
     * Collects the IDs of the segments marked enrolled, in the order the server returned them, so
     * the assertions compare ordered lists; an empty result means no enrolment.
     */
    private static List<String> enrolled(List<Segment> segments) {
        List<String> ids = new ArrayList<>();
        for (Segment segment : segments) {
            if (segment.EnrollmentStatus) {
                ids.add(segment.SegmentID);
            }
        }
        return ids;
    }

    @Test
    public void segmentsTickedInTheListAreSavedAndReadBack() {
        // The logged-in card decides whose segments are fetched: the first card already has
        // segments 2 and 4, and it is logged out before switching cards.
        db.login("41000123456");
        assertEquals(Arrays.asList("2", "4"), enrolled(WebService.fetchSegments(context, "12", db)));
        db.logout();

        db.login(JAMES);
        List<Segment> segments = WebService.fetchSegments(context, "12", db);
        assertEquals(4, segments.size());
        assertTrue(enrolled(segments).isEmpty());

        // SegmentSelection sends the adapter's rows, which its checkboxes change
        SegmentSelectionAdapter adapter = new SegmentSelectionAdapter(context, segments);
        FrameLayout parent = new FrameLayout(context);
        // Positions 1 and 2 hold segments 2 and 3, as the check after the save shows; a click
        // flips EnrollmentStatus on the very objects in segments, which is why that list is what
        // gets sent.
        for (int position : new int[] {1, 2}) {
            ((CheckBox) adapter.getView(position, null, parent).findViewById(R.id.segmentCheckBox)).performClick();
        }
        WebService.segmentEnrollment(context, "12", db, segments);
        assertEquals(Arrays.asList("2", "3"), enrolled(WebService.fetchSegments(context, "12", db)));

        // Clearing the same two rows and saving again puts the card back to no enrolment for later
        // runs.
        segments.get(1).EnrollmentStatus = false;
        segments.get(2).EnrollmentStatus = false;
        WebService.segmentEnrollment(context, "12", db, segments);
        assertTrue(enrolled(WebService.fetchSegments(context, "12", db)).isEmpty());
    }

    @Test
    public void emailProgramsSavedBecomeTheAccountsSubscriptions() {
        // Before any token is fetched, a made-up token gets an empty list rather than null or an
        // exception.
        assertTrue(WebService.valraraAPIFetchEmailPrograms(context, "not-a-token").isEmpty());
        WebService.valraraAPIFetchToken(context, context.getSharedPreferences("ConnectPreferences", 0));
        String token = ValraRaAPI.getToken(context);

        List<EmailProgram> programs = WebService.valraraAPIFetchEmailPrograms(context, token);
        assertEquals(3, programs.size());
        // The first card already subscribes to program 1 and the second card to none; only the
        // second card is changed below.
        assertEquals("1", WebService.valraraAPIGetUserInformation(context, "41000123456", token).UserEmailSubscriptions.get(0).EmailSubscriptionID);
        assertTrue(WebService.valraraAPIGetUserInformation(context, JAMES, token).UserEmailSubscriptions.isEmpty());

        // Every program except ID 2 is marked opted out, so the save leaves the second card
        // subscribed to exactly one program.
        for (EmailProgram program : programs) {
            program.optoutemail = !program.EmailSubscriptionID.equals("2");
        }
        WebService.valraraAPIEmailUpdate(context, token, JAMES, programs);
        List<EmailProgram> subscribed = WebService.valraraAPIGetUserInformation(context, JAMES, token).UserEmailSubscriptions;
        assertEquals(1, subscribed.size());
        assertEquals("Digital Coupons", subscribed.get(0).EmailSubscriptionProgram);

        // Index 1 is the program with ID 2, as the emptied result shows; opting out of it too
        // restores the card's empty subscription list.
        programs.get(1).optoutemail = true;
        WebService.valraraAPIEmailUpdate(context, token, JAMES, programs);
        assertTrue(WebService.valraraAPIGetUserInformation(context, JAMES, token).UserEmailSubscriptions.isEmpty());
    }
}
