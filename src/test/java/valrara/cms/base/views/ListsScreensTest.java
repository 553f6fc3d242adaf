/*
 * Drives the shopping-list activities under Robolectric against the test backend that TestSupport
 * sets up, and checks what the screens show and what ends up in the local database or on the
 * server. Every test starts from a reset database. setUp keeps the application context and
 * database helper, which signIn and the assertions share. The first test works the local
 * ShoppingList screen through search, checking, the detail screen, e-mail and deletion. The second
 * creates a server list on the landing screen, fills and edits it in SSOShoppingList, then empties
 * and deletes it.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.Item;
import valrara.cms.base.models.ValraRaAPIShoppingList;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.views.activities.SSOShoppingList;
import valrara.cms.base.views.activities.SSOShoppingListLanding;
import valrara.cms.base.views.activities.ShoppingList;
import valrara.cms.base.views.activities.ShoppingListDetail;

/** The shopping list screens: the local list, the server lists and their dialogs, run as a shopper runs them. */
@RunWith(RobolectricTestRunner.class)
public class ListsScreensTest {
    /**
     * Card number stored as the local login and passed as the account whose server lists the
     * second test fetches directly.
     */
    private static final String MARIA = "41000123456";
    private Context context;
    private SQLDbHelper db;

    @Before
    public void setUp() throws Exception {
        // The backend is set and the database reset before the helper is fetched, so every test
        // starts with an empty list.
        TestSupport.backend();
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        db = SQLDbHelper.getDbHelper(context);
    }

    /** Signs Maria in as the app does: her card in the login table and a ValraRa API token. */
    private String signIn() {
        db.login(MARIA);
        // The login row is written first, then a token is fetched into the ConnectPreferences
        // file. The method returns the token that getToken reports, which the test passes to each
        // direct server call.
        WebService.valraraAPIFetchToken(context, context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE));
        return ValraRaAPI.getToken(context);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the owner's own class, not inherited ones;
        // an unknown name throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong T fails only where the caller uses the value, not
        // here.
        return (T) f.get(owner);
    }

    private static ValraRaAPIShoppingList find(List<ValraRaAPIShoppingList> lists, String description) {
        for (ValraRaAPIShoppingList list : lists) {
            // Exact match on Description; the first match wins, and null means no list has that
            // name, which the last assertions rely on.
            if (list.Description.equals(description)) {
                return list;
            }
        }
        return null;
    }

    private static List<String> rows(RecyclerView view, int textId) {
        // A RecyclerView creates its child views only on measure and layout, so it is given a
        // fixed 480 by 1600 frame first. Only rows that fit in that frame are read.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Children are read in child order, which after layout is the on-screen order of the
            // rows.
            texts.add(((TextView) view.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<String> groups(ExpandableListView list) {
        List<String> titles = new ArrayList<>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // Headers are built through the adapter rather than taken from laid-out children, so
            // no measuring is needed and the titles come in adapter order.
            View header = list.getExpandableListAdapter().getGroupView(g, true, null, list);
            titles.add(((TextView) header.findViewById(R.id.lblListHeader)).getText().toString());
        }
        return titles;
    }

    /** The child of the group titled so, whose title reads so, as the list shows it. */
    private static View child(ExpandableListView list, String group, String title) {
        // The group is expanded first because getFlatListPosition counts only the children of
        // expanded groups.
        int g = groups(list).indexOf(group);
        list.expandGroup(g);
        for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
            View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                // The flat position is kept in the row's title tag, because performItemClick takes
                // a flat list position, not group and child indexes.
                row.setTag(R.id.title, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
                return row;
            }
        }
        // A missing row fails the test with a message naming both the row and its group.
        throw new AssertionError(title + " not in " + group);
    }

    /** Presses a dialog's positive button: its handler runs on the main looper, as on a device. */
    private static void press(android.app.Dialog dialog) {
        // The dialog may be either the AndroidX or the framework AlertDialog; any other dialog
        // type fails the second cast with ClassCastException.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Idling the main looper runs the work that the click handler posted before the caller
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void shoppingListAddsFromSuggestionsChecksOpensMailsAndDeletes() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible.
        ShoppingList screen = Robolectric.buildActivity(ShoppingList.class, new Intent(context, ShoppingList.class)).setup().get();
        TestSupport.await(() -> true);
        // With the database just reset the list is empty, so the empty-state layout shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyListLayout).getVisibility());
        SearchView search = field(screen, "searchView");

        // two letters: only the typed text is offered; three or more: the server's suggestions too
        search.setQuery("mi", false);
        ListView typed = field(screen, "enteredTextListView");
        ListView suggested = field(screen, "searchResultsListView");
        // A two-letter query fills only the typed-text list, with one row.
        assertEquals(1, typed.getAdapter().getCount());
        assertEquals(0, suggested.getAdapter().getCount());
        search.setQuery("milk", false);
        // A four-letter query asks the server for suggestions; the wait ends once both rows have
        // arrived.
        TestSupport.await(() -> suggested.getAdapter().getCount() == 2);
        assertEquals("Whole Milk 1 Gal", ((Item) suggested.getAdapter().getItem(0)).getDescription());
        // Clicking suggestion 0 adds Whole Milk 1 Gal to the local list.
        suggested.performItemClick(null, 0, 0);

        // a typed name is added as it is; an empty one adds nothing
        search.setQuery("Paper Towels", true);
        search.setQuery("", true);
        // Two rows: the milk from the suggestion and Paper Towels from the submitted query. The
        // empty submit added nothing.
        assertEquals(2, db.getListContents().size());
        ExpandableListView list = screen.findViewById(R.id.expandListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The milk sits under Dairy and the typed name under the added-items group, in that order.
        assertEquals(List.of("Dairy", screen.getString(R.string.added_items)), groups(list));

        // checking moves the item to the checked group, last
        child(list, "Dairy", "Whole Milk 1 Gal").findViewById(R.id.listCheckButton).performClick();
        String checked = screen.getString(R.string.shopping_list_checked_items);
        // With its only item checked, Dairy no longer appears, and the checked group comes after
        // the added-items group.
        assertEquals(List.of(screen.getString(R.string.added_items), checked), groups(list));

        // a row opens its detail
        View towels = child(list, screen.getString(R.string.added_items), "Paper Towels");
        // The flat position stored by child() lets the click go to the right row.
        list.performItemClick(towels, (Integer) towels.getTag(R.id.title), 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShoppingListDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Paper Towels", ((CustomItem) detail.getParcelableExtra("currentItem")).getDescription());

        // the list goes out by e-mail, grouped, quantities other than one in brackets
        shadowOf(screen).clickMenuItem(R.id.emailOption);
        // The e-mail option starts a chooser; the mail intent and its text body are inside its
        // EXTRA_INTENT.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Both quantities here are one, so neither item shows brackets. Each group title is
        // followed by its items and a blank line, and startsWith allows text after the list.
        assertTrue(body, body.startsWith(screen.getString(R.string.added_items) + "\nPaper Towels\n\n" + checked + "\nWhole Milk 1 Gal\n"));

        // delete checked leaves the rest; delete all empties the list
        shadowOf(screen).clickMenuItem(R.id.deleteCheckedOption);
        // Confirms the deletion through the positive button of the latest alert.
        press(ShadowAlertDialog.getLatestAlertDialog());
        // Only the unchecked Paper Towels remains, so the checked group is gone.
        assertEquals(1, db.getListContents().size());
        assertEquals(List.of(screen.getString(R.string.added_items)), groups(list));
        shadowOf(screen).clickMenuItem(R.id.deleteAllOption);
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(db.isListEmpty());
        // Deleting everything brings back the empty-state layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyListLayout).getVisibility());
    }

    @Test
    public void serverListsAreCreatedFilledEditedEmptiedAndDeleted() throws Exception {
        // Server calls need the stored login and token, so the test signs in before the landing
        // screen starts.
        String token = signIn();
        SSOShoppingListLanding landing = Robolectric.buildActivity(SSOShoppingListLanding.class, new Intent(context, SSOShoppingListLanding.class)).setup().get();
        RecyclerView lists = landing.findViewById(R.id.ssoListLandingRecyclerView);
        // The RecyclerView becomes visible once the server lists have loaded.
        TestSupport.await(() -> lists.getVisibility() == View.VISIBLE);
        // containsAll allows the backend to hold more lists than the two named.
        assertTrue(rows(lists, R.id.ssoLandingRecyclerViewItem).containsAll(List.of("Weekly Groceries", "Party")));

        // a list needs a name
        landing.findViewById(R.id.ssoListLandingFAB).performClick();
        AlertDialog named = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK with no name shows the empty-name toast and opens nothing, so the button is
        // pressed again for a named list.
        press(named);
        assertEquals(landing.getString(R.string.sso_shopping_list_empty_list_name), ShadowToast.getTextOfLatestToast());
        landing.findViewById(R.id.ssoListLandingFAB).performClick();
        named = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.editText)).setText("Camping");
        press(named);
        // The list is created asynchronously; peek waits without consuming the started intent, and
        // the next line takes it.
        TestSupport.await(() -> shadowOf(landing).peekNextStartedActivity() != null);
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(SSOShoppingList.class.getName(), opened.getComponent().getClassName());
        assertEquals("Camping", opened.getStringExtra("listName"));
        // The listId extra must match the id the server now reports for Camping, which is fetched
        // directly through WebService.
        assertEquals(find(WebService.valraraAPIGetShoppingList(context, token, MARIA), "Camping").ShoppingListID, opened.getStringExtra("listId"));

        // The new screen is built from the very intent that the landing screen started.
        SSOShoppingList screen = Robolectric.buildActivity(SSOShoppingList.class, opened).setup().get();
        RecyclerView items = screen.findViewById(R.id.ssoListRecyclerView);
        // A new list has no items, so the empty view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ssoShoppingListEmpty).getVisibility());
        addItem(screen, "Marshmallows", "2");
        TestSupport.await(() -> items.getAdapter().getItemCount() == 1);
        // A blank name adds nothing, which is why the count after Cocoa is two, not three.
        addItem(screen, "", "1");
        addItem(screen, "Cocoa", "1");
        TestSupport.await(() -> items.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.ssoShoppingListEmpty).getVisibility());
        // Rows keep the order in which they were added.
        assertEquals(List.of("Marshmallows", "Cocoa"), rows(items, R.id.ssoListRecyclerViewItem));

        // a tap edits the quantity; the row keeps its place
        items.getChildAt(0).performClick();
        // The tap shows a DialogFragment; executing pending transactions commits it so
        // findFragmentByTag can find it.
        screen.getSupportFragmentManager().executePendingTransactions();
        DialogFragment edit = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("edit_item_details");
        ((EditText) edit.getDialog().findViewById(R.id.sso_list_alert_edit_quantity)).setText("4");
        press(edit.getDialog());
        // The wait ends when row 0 shows quantity 4, and the name check that follows shows the
        // edit did not reorder the rows.
        TestSupport.await(() -> rows(items, R.id.ssoListRecyclerViewQuantity).get(0).equals("4"));
        assertEquals(List.of("Marshmallows", "Cocoa"), rows(items, R.id.ssoListRecyclerViewItem));

        // remove checked takes only the checked item, on the server too
        items.getChildAt(1).findViewById(R.id.ssoListCheckBox).performClick();
        // Only Cocoa, row 1, is ticked, so Remove checked leaves Marshmallows with its edited
        // quantity.
        shadowOf(screen).clickMenuItem(R.id.ssoListMenuRemoveChecked);
        TestSupport.await(() -> items.getAdapter().getItemCount() == 1);
        ValraRaAPIShoppingList saved = find(WebService.valraraAPIGetShoppingList(context, token, MARIA), "Camping");
        // Reading the server copy shows the removal went there too, and the quantity of 4 was
        // saved.
        assertEquals(1, saved.ShoppingListDetails.size());
        assertEquals("4", saved.ShoppingListDetails.get(0).Quantity);

        shadowOf(screen).clickMenuItem(R.id.ssoListMenuRemoveAll);
        press(ShadowAlertDialog.getLatestAlertDialog());
        // Remove all needs confirmation, then the adapter and the server list both end up empty.
        TestSupport.await(() -> items.getAdapter().getItemCount() == 0);
        assertTrue(find(WebService.valraraAPIGetShoppingList(context, token, MARIA), "Camping").ShoppingListDetails.isEmpty());

        // back on the landing screen, the list is deleted from its row's menu
        List<ValraRaAPIShoppingList> shown = field(lists.getAdapter(), "lists");
        int row = shown.indexOf(find(shown, "Camping"));
        // The menu callback is called directly with the row's list and position, as the row's menu
        // would call it.
        landing.onMenuAction(shown.get(row), new RoboMenuItem(1), row);
        TestSupport.await(() -> find(shown, "Camping") == null);
        // The server no longer has a list named Camping.
        assertNull(find(WebService.valraraAPIGetShoppingList(context, token, MARIA), "Camping"));
    }

    /**
     * Opens the add dialog with the floating button, fills in name and quantity, and presses OK.
     */
    private static void addItem(FragmentActivity screen, String name, String quantity) {
        screen.findViewById(R.id.ssoListFAB).performClick();
        // The fragment is committed before the lookup, and again after the press so its dismissal
        // is done before the next call opens another dialog.
        screen.getSupportFragmentManager().executePendingTransactions();
        DialogFragment add = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("add_item_alert");
        ((EditText) add.getDialog().findViewById(R.id.sso_list_item_to_add_text)).setText(name);
        ((EditText) add.getDialog().findViewById(R.id.sso_list_item_quantity)).setText(quantity);
        press(add.getDialog());
        screen.getSupportFragmentManager().executePendingTransactions();
    }
}
