/*
 * Callbacks for reporting a row click, or a menu choice on a shopping list item, along with its
 * position.
 */
package valrara.cms.base.utils;

import android.view.MenuItem;
import android.view.View;

import valrara.cms.base.models.ValraRaAPIShoppingList;

public interface RecyclerViewItemClickListener
{
    void onClick(View view, int position);
    void onMenuAction(ValraRaAPIShoppingList item, MenuItem menuItem, int position);
}
