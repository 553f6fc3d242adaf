/*
 * Runs SQLDbHelper against a real database under Robolectric. One test checks login state and the
 * stored frequent shopper number; the other checks a custom item's round trip through the shopping
 * list, including its checked flag. Each test opens the helper only after TestSupport has dropped
 * the shared one, so no rows carry over.
 */
package valrara.cms.base.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import valrara.cms.base.TestSupport;
import valrara.cms.base.models.CustomItem;

@RunWith(RobolectricTestRunner.class)
public class SQLDbHelperTest {

    private SQLDbHelper db;

    @Before
    public void openDatabase() throws ReflectiveOperationException {
        TestSupport.resetDatabase();
        db = SQLDbHelper.getDbHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginStateFollowsLoginAndLogout() {
        assertFalse(db.isLoggedOn());
        // Before any login, the number reads back as null rather than an empty string.
        assertNull(db.getFrqShopperNum());

        db.login("41000123456");
        assertTrue(db.isLoggedOn());
        assertEquals("41000123456", db.getFrqShopperNum());

        db.logout();
        assertFalse(db.isLoggedOn());
    }

    @Test
    public void shoppingListKeepsCustomItemsAndTheirCheckedState() {
        assertTrue(db.isListEmpty());
        CustomItem milk = new CustomItem("Milk", "2", "Dairy");
        db.addToList(milk);

        // A custom item comes back from the list as a CustomItem inside a list of Object, so the
        // test casts it to read its fields.
        List<Object> contents = db.getListContents();
        assertEquals(1, contents.size());
        CustomItem stored = (CustomItem) contents.get(0);
        assertEquals("Milk", stored.getDescription());
        assertEquals("2", stored.getQuantity());
        assertTrue(db.checkIfOnList(milk));

        // Setting the flag with toggleChecked(..., true) must read back as checked before the item
        // is removed.
        db.toggleChecked(milk, true);
        assertTrue(db.checkListCheckedStatus(milk));

        db.removeFromList(milk);
        assertTrue(db.isListEmpty());
    }
}
