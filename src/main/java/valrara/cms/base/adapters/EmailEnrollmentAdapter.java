/*
 * Shows email subscription programs as rows of a label and a checkbox, so the user can opt in or
 * out of each one. getView reuses a recycled row's holder when given one, sets the program name,
 * and ties the checkbox to the record's optoutemail flag, which holds the inverse of the checked
 * state. Choices are written straight into the objects of the list passed to the constructor, so
 * the caller reads them back from that same list.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.EmailProgram;

import java.util.List;

public class EmailEnrollmentAdapter extends BaseAdapter {

    private Context context;
    private List<EmailProgram> programList;

    public EmailEnrollmentAdapter(Context context, List<EmailProgram> programList) {
        this.context = context;
        this.programList = programList;
    }

    @Override
    public int getCount() {
        return programList.size();
    }

    @Override
    public EmailProgram getItem(int i) {
        return programList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private ViewHolder viewHolder;

    static class ViewHolder {
        CheckBox programCheckbox;
        TextView programText;
    }

    @Override
    public View getView(final int position, View layoutView, ViewGroup group) {
        EmailProgram currentProgram = getItem(position);

        if (layoutView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.segment_selection_list_item, group, false);

            viewHolder = new ViewHolder();
            viewHolder.programCheckbox = layoutView.findViewById(R.id.segmentCheckBox);
            viewHolder.programText = layoutView.findViewById(R.id.segmentText);

            // The key is the layout's resource id, as Android requires for keyed tags; the else
            // branch reads with the same key.
            layoutView.setTag(R.layout.segment_selection_list_item, viewHolder);
        }
        else {
            viewHolder = (ViewHolder) layoutView.getTag(R.layout.segment_selection_list_item);
        }

        viewHolder.programText.setText(currentProgram.EmailSubscriptionProgram);

        try {
            // The new listener goes on before setChecked, since setChecked fires whatever listener
            // the box holds; on a recycled row the old one would write this state into the
            // previous program's record. With the new listener in place, the call only writes back
            // the value the record already has.
            viewHolder.programCheckbox.setOnCheckedChangeListener((compoundButton, checked) -> getItem(position).optoutemail = !checked);
            viewHolder.programCheckbox.setChecked(!currentProgram.optoutemail);
        }
        catch (Exception e) {e.printStackTrace();}

        return layoutView;
    }
}
