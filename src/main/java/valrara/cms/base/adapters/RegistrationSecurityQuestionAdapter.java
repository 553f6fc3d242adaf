/*
 * Feeds security question strings into rows of the security question spinner layout, one question
 * per row, reusing convertView when one is given.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import valrara.cms.base.R;

import java.util.List;

public class RegistrationSecurityQuestionAdapter extends BaseAdapter {

	private List<String> questionList;
	private Context context;
	/**
	 * Stays null when the custom_font_2 resource reads "None"; otherwise it is built from the
	 * asset at that path.
	 */
	private Typeface customFont = null;
	
	public RegistrationSecurityQuestionAdapter(Context context, List<String> questionList) {
		this.context = context;
		this.questionList = questionList;
		
		if(!context.getString(R.string.custom_font_2).equals("None"))
			this.customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font_2));
	}
	
	@Override
	public int getCount() {
		return questionList.size();
	}

	@Override
	public String getItem(int position) {
		return questionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String question = getItem(position);	

		if(convertView == null){
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent and given only the question text; text1 is looked up again
			// on every bind because no holder is kept.
			convertView = vi.inflate(R.layout.security_question_spinner_item, null);
		}
		
		TextView spnText1 = (TextView) convertView.findViewById(R.id.text1);
		
		spnText1.setText(question);
		
		return convertView;
	}
	
}
