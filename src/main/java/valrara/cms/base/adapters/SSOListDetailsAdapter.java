package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import valrara.cms.base.databinding.RecyclerviewRowBinding;
import valrara.cms.base.models.ValraRaAPIShoppingListDetails;
import valrara.cms.base.utils.RecyclerViewItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The items of one server list: a check box (kept on the item as isSelected, on this device
 * only), the description and the quantity; a tap on the row opens the item for editing.
 * Serializable, as the list screen hands it to its add and edit dialogs in a Bundle: only the
 * items are kept when it is written out.
 */
public class SSOListDetailsAdapter extends RecyclerView.Adapter<SSOListDetailsAdapter.ViewHolder> implements Serializable {

    /**
     * Transient, as a context and a listener cannot be written out. After reading back, both are
     * null until set again.
     */
    private transient Context context;
    private transient RecyclerViewItemClickListener clickListener;
    private ArrayList<ValraRaAPIShoppingListDetails> items;

    public SSOListDetailsAdapter(Context context, ArrayList<ValraRaAPIShoppingListDetails> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(RecyclerViewItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * position must lie in 0..size. The list is changed in place and the row animates in.
     */
    public void addItem(ValraRaAPIShoppingListDetails item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RecyclerviewRowBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ValraRaAPIShoppingListDetails item = items.get(position);
        holder.binding.ssoListRecyclerViewItem.setText(item.ItemDescription);
        holder.binding.ssoListRecyclerViewQuantity.setText(item.Quantity);
        // The old listener is cleared first. Otherwise setChecked on a recycled box would write
        // into the item that box showed before.
        holder.binding.ssoListCheckBox.setOnCheckedChangeListener(null);
        holder.binding.ssoListCheckBox.setChecked(Boolean.TRUE.equals(item.isSelected));
        // The item is captured at bind time, so a toggle updates the item this row shows now.
        holder.binding.ssoListCheckBox.setOnCheckedChangeListener((button, checked) -> item.isSelected = checked);
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                // The position is read at tap time, so it stays right after rows above are
                // inserted or removed.
                clickListener.onClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RecyclerviewRowBinding binding;

        ViewHolder(RecyclerviewRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
