/*
 * Holds a single Serializable shopping list item line. isSelected starts as false.
 */
package valrara.cms.base.models;

import java.io.Serializable;

public class ValraRaAPIShoppingListDetails implements Serializable {
    public String ShoppingListItemID, Quantity, ItemDescription;
    public Boolean isSelected = false;
    String ItemUPC, AdSpaceID, DateAdded, ShoppingListID, ExtraDetails;
}
