/*
 * Holds a single shopping list: its ID, description and item lines, plus package-private metadata
 * strings.
 */
package valrara.cms.base.models;

import java.util.ArrayList;

public class ValraRaAPIShoppingList {

    public String ShoppingListID, Description;
    public ArrayList<ValraRaAPIShoppingListDetails> ShoppingListDetails;
    String LastUpdated, DateCreated, FrqShopperNo, PhoneNumber, EmailAddress;
}
