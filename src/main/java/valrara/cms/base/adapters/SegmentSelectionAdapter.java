package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.Segment;

import java.util.List;

/**
 * Adapter that lists interest segments, each with a checkbox. A checked box means the shopper is
 * enrolled in the segment (EnrollmentStatus true).
 */
public class SegmentSelectionAdapter extends BaseAdapter {

    /**
     * Holds the caller's list. Checking a box changes the Segment in it, and that is how the
     * choices reach the caller.
     */
    private Context context;
    private List<Segment> segmentList;

    public SegmentSelectionAdapter(Context context, List<Segment> segmentList) {
        this.context = context;
        this.segmentList = segmentList;
    }

    @Override
    public int getCount() {
        return segmentList.size();
    }

    @Override
    public Segment getItem(int i) {
        return segmentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    static class ViewHolder {
        CheckBox segmentCheckbox;
        TextView segmentText;
    }

    @Override
    public View getView(final int position, View layoutView, ViewGroup group) {
        Segment currentSegment = getItem(position);
        ViewHolder viewHolder;

        if (layoutView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.segment_selection_list_item, group, false);

            viewHolder = new ViewHolder();
            viewHolder.segmentCheckbox = layoutView.findViewById(R.id.segmentCheckBox);
            viewHolder.segmentText = layoutView.findViewById(R.id.segmentText);

            // Stored under the layout id as key, which leaves the row's plain tag free.
            layoutView.setTag(R.layout.segment_selection_list_item, viewHolder);
        }
        else {
            viewHolder = (ViewHolder) layoutView.getTag(R.layout.segment_selection_list_item);
        }

        viewHolder.segmentText.setText(currentSegment.Title);

        // The listener is attached before setChecked, so a recycled checkbox does not write into
        // the segment of its previous position. A null status shows as not enrolled.
        viewHolder.segmentCheckbox.setOnCheckedChangeListener((compoundButton, checked) -> getItem(position).EnrollmentStatus = checked);
        viewHolder.segmentCheckbox.setChecked(Boolean.TRUE.equals(currentSegment.EnrollmentStatus));

        return layoutView;
    }
}
