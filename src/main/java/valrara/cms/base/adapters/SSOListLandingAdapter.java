/*
 * Binds each shopping list to a landing row showing its Description, and forwards taps and the
 * long-press delete choice to one shared click listener. addItem and removeItem change the backing
 * list in place and notify only the matching row, so the whole list does not reload. The listeners
 * read the holder's current adapter position when they fire, not the position the row was bound
 * at.
 */
package valrara.cms.base.adapters;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import valrara.cms.base.R;
import valrara.cms.base.databinding.SsoLandingRowBinding;
import valrara.cms.base.models.ValraRaAPIShoppingList;
import valrara.cms.base.utils.RecyclerViewItemClickListener;

import java.util.List;

/**
 * The shopper's server lists on the landing screen. A tap opens a list; a long press offers
 * "Delete", the menu item of id 1 that the listener's onMenuAction handles.
 */
public class SSOListLandingAdapter extends RecyclerView.Adapter<SSOListLandingAdapter.ViewHolder> {

    public static final int MENU_DELETE = 1;

    private List<ValraRaAPIShoppingList> lists;
    /**
     * May stay null; both callbacks check it before use.
     */
    private RecyclerViewItemClickListener clickListener;

    public SSOListLandingAdapter(List<ValraRaAPIShoppingList> lists) {
        this.lists = lists;
    }

    public void setClickListener(RecyclerViewItemClickListener listener) {
        this.clickListener = listener;
    }

    public void addItem(ValraRaAPIShoppingList list, int position) {
        lists.add(position, list);
        notifyItemInserted(position);
    }

    public void removeItem(Integer position) {
        // intValue makes this List.remove(int), which removes by index; passing the Integer itself
        // would select remove(Object) and search for an equal element.
        lists.remove(position.intValue());
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(SsoLandingRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ValraRaAPIShoppingList list = lists.get(position);
        holder.binding.ssoLandingRecyclerViewItem.setText(list.Description);
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick(view, holder.getAdapterPosition());
            }
        });
        // The menu is built each time it opens, with a single delete entry.
        holder.itemView.setOnCreateContextMenuListener((menu, view, menuInfo) ->
                menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.sso_shopping_list_delete_list).setOnMenuItemClickListener(item -> {
                    if (clickListener != null) {
                        clickListener.onMenuAction(lists.get(holder.getAdapterPosition()), item, holder.getAdapterPosition());
                    }
                    // Returning true consumes the click, so no other menu callback handles it.
                    return true;
                }));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SsoLandingRowBinding binding;

        ViewHolder(SsoLandingRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
