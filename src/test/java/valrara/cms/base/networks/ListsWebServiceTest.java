/*
 * Covers three levels of shopping lists: server lists reached through WebService with a fetched
 * token, the item suggestion search, and the local SQLDbHelper list together with the
 * ShoppingListDetail screen that edits it. The server test creates its own list on the second test
 * card and deletes it at the end, so the card's other lists stay as they were. The local tests
 * reset the database first so their adds are the whole list.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.Item;
import valrara.cms.base.models.ValraRaAPIShoppingList;
import valrara.cms.base.models.ValraRaAPIShoppingListDetails;
import valrara.cms.base.utils.ValraRaAPI;

/** The shopping lists: the server lists of a shopper, the item suggestions, the local list. */
@RunWith(RobolectricTestRunner.class)
public class ListsWebServiceTest {
    private static final String JAMES = "41000987654";
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Linear search by list ID that returns null when the list is absent, which the check after
     * deletion relies on.
     */
    private static ValraRaAPIShoppingList find(List<ValraRaAPIShoppingList> lists, String id) {
        for (ValraRaAPIShoppingList list : lists) {
            if (list.ShoppingListID.equals(id)) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void serverListsKeepWhatIsCreatedAddedEditedAndDeleted() {
        WebService.valraraAPIFetchToken(context, context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE));
        String token = ValraRaAPI.getToken(context);
        // The card already has at least one list before this test adds its own; an unknown token
        // gives an empty list rather than null.
        assertEquals("Paterson Run", WebService.valraraAPIGetShoppingList(context, token, JAMES).get(0).Description);
        assertTrue(WebService.valraraAPIGetShoppingList(context, "not-a-token", JAMES).isEmpty());

        // A new list comes back with no items and carries the ID that every later call addresses.
        ValraRaAPIShoppingList picnic = WebService.valraraAPICreateShoppingList(context, JAMES, token, "Picnic");
        assertTrue(picnic.ShoppingListDetails.isEmpty());
        // Each add returns the list's items as they are after the add.
        WebService.valraraAPIAddItemToList(context, JAMES, token, picnic.ShoppingListID, "Lemonade", "2");
        ArrayList<ValraRaAPIShoppingListDetails> items = WebService.valraraAPIAddItemToList(context, JAMES, token, picnic.ShoppingListID, "Chips", "1");
        assertEquals("Chips", items.get(items.size() - 1).ItemDescription);
        // an edit is an add of the same description: it comes back last, with its new quantity
        items = WebService.valraraAPIAddItemToList(context, JAMES, token, picnic.ShoppingListID, "Lemonade", "5");
        assertEquals(2, items.size());
        assertEquals("Lemonade", items.get(1).ItemDescription);
        assertEquals("5", items.get(1).Quantity);
        assertFalse(items.get(1).isSelected);
        // An empty description is refused with null, not with an empty list.
        assertNull(WebService.valraraAPIAddItemToList(context, JAMES, token, picnic.ShoppingListID, "", "1"));

        // Read back from the server, the list holds the same two items in the order the adds left
        // them: Chips first, then the edited Lemonade.
        ValraRaAPIShoppingList read = find(WebService.valraraAPIGetShoppingList(context, token, JAMES), picnic.ShoppingListID);
        assertEquals(2, read.ShoppingListDetails.size());
        assertEquals("5", read.ShoppingListDetails.get(1).Quantity);

        // removing echoes the kind of removal asked for; an unknown item removes nothing
        String chips = read.ShoppingListDetails.get(0).ShoppingListItemID;
        assertEquals(Integer.valueOf(2), WebService.valraraAPIDeleteItemFromList(context, JAMES, token, new ArrayList<>(Collections.singletonList(chips)), 2));
        // Removing the same ID a second time gives 0 because that item is already gone.
        assertEquals(Integer.valueOf(0), WebService.valraraAPIDeleteItemFromList(context, JAMES, token, new ArrayList<>(Collections.singletonList(chips)), 1));
        read = find(WebService.valraraAPIGetShoppingList(context, token, JAMES), picnic.ShoppingListID);
        assertEquals(1, read.ShoppingListDetails.size());
        assertEquals("Lemonade", read.ShoppingListDetails.get(0).ItemDescription);

        // Deleting the list returns the remaining lists, and their count matches a fresh read.
        List<ValraRaAPIShoppingList> left = WebService.valraraAPIDeleteShoppingList(context, JAMES, token, picnic.ShoppingListID);
        assertNull(find(left, picnic.ShoppingListID));
        assertEquals(left.size(), WebService.valraraAPIGetShoppingList(context, token, JAMES).size());
    }

    @Test
    public void suggestionsHoldTheTypedText() {
        // MILK matches two items, the first in Dairy; an unmatched term gives an empty list rather
        // than null.
        List<Item> milk = WebService.fetchItemWebService("12", "MILK");
        assertEquals(2, milk.size());
        assertEquals("Dairy", milk.get(0).getCategory());
        assertTrue(WebService.fetchItemWebService("12", "caviar").isEmpty());
    }

    /** The local list groups by category, checked items apart, and removing the checked leaves the rest. */
    @Test
    public void localListGroupsByCategoryAndRemovesOnlyTheChecked() throws Exception {
        // Reset so the three adds below are the whole list.
        TestSupport.resetDatabase();
        SQLDbHelper db = SQLDbHelper.getDbHelper(context);
        Item milk = new Item("000004122000012", "Whole Milk 1 Gal", "1", "Dairy");
        Item bananas = new Item("000000000004011", "Bananas", "6", "Produce");
        CustomItem towels = new CustomItem("Paper Towels", "2", "Household");
        db.addToList(milk);
        db.addToList(bananas);
        db.addToList(towels);
        // Milk is checked; the towels are checked and then unchecked, which must return them to
        // their own category.
        db.toggleChecked(milk, true);
        db.toggleChecked(towels, true);
        db.toggleChecked(towels, false);

        // Each row reports a category, and the checked milk reports Checked Items instead of its
        // own, so three rows give three distinct categories.
        List<String> categories = new ArrayList<>();
        for (Object o : db.getListContents()) {
            categories.add(((valrara.cms.base.models.ListObject) o).getCategory());
        }
        assertEquals(3, categories.size());
        assertTrue(categories.contains("Checked Items"));
        assertTrue(categories.contains("Produce"));
        assertTrue(categories.contains("Household"));
        assertTrue(db.checkListCheckedStatus(milk));
        assertFalse(db.checkListCheckedStatus(towels));

        // Rows are passed back as the Objects getListContents returns; only the ones reported
        // checked are deleted.
        for (Object o : db.getListContents()) {
            if (db.checkListCheckedStatus(o)) {
                db.deleteFromList(o);
            }
        }
        assertEquals(2, db.getListContents().size());
        assertFalse(db.checkIfOnList(milk));
        assertNull(db.getItem(milk.getUPC()));
        assertNotNull(db.getItem(bananas.getUPC()));

        // taken off the list, the item is gone from its table too: added again, it is the new one
        db.addToList(new Item("000004122000012", "Whole Milk 1 Gal", "3", "Dairy"));
        assertEquals("3", db.getItem(milk.getUPC()).getQuantity());
    }

    /** The item detail screen saves its changes when left; an emptied name keeps the old one. */
    @Test
    public void itemDetailSavesWhatIsTyped() throws Exception {
        // Reset so the towels are the only row, which makes index 0 the item handed to the screen.
        TestSupport.resetDatabase();
        SQLDbHelper db = SQLDbHelper.getDbHelper(context);
        CustomItem towels = new CustomItem("Paper Towels", "2", "Household");
        db.addToList(towels);
        db.toggleChecked(towels, true);
        CustomItem shown = (CustomItem) db.getListContents().get(0);

        // The screen gets the item as the currentItem extra; setup takes it through create, start
        // and resume.
        android.content.Intent intent = new android.content.Intent(context, valrara.cms.base.views.activities.ShoppingListDetail.class).putExtra("currentItem", shown);
        org.robolectric.android.controller.ActivityController<valrara.cms.base.views.activities.ShoppingListDetail> screen =
                org.robolectric.Robolectric.buildActivity(valrara.cms.base.views.activities.ShoppingListDetail.class, intent).setup();
        // Binds to the first child of the content root to reach the screen's views through the
        // generated fields.
        valrara.cms.base.databinding.ShoppingListDetailBinding view = valrara.cms.base.databinding.ShoppingListDetailBinding.bind(
                ((android.view.ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Household", view.categorySpinner.getSelectedItem());
        view.nameEditText.setText("Kitchen Towels");
        view.quantityEditText.setText("4");
        // Pausing is what saves: the typed name and quantity are read back from the database
        // afterwards, and the category is unchanged.
        screen.pause();
        CustomItem saved = db.getCustomItem(towels.getItemID());
        assertEquals("Kitchen Towels", saved.getDescription());
        assertEquals("4", saved.getQuantity());
        assertEquals("Household", saved.getCategory());

        // A second resume and pause, this time with the name cleared, shows the save skips an
        // empty name instead of storing it.
        screen.resume();
        view.nameEditText.setText("");
        screen.pause();
        assertEquals("Kitchen Towels", db.getCustomItem(towels.getItemID()).getDescription());
    }
}
