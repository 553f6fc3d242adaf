/*
 * Lets the user view and change their segment enrollment. On creation, if the device is online,
 * fetchSegments loads the segments and shows them through SegmentSelectionAdapter; when offline, a
 * dialog that cannot be dismissed offers only a return to the main menu. The update menu button
 * copies the adapter's items into segmentChanges, and submitSegments sends them and then returns
 * to MainMenuActivity.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.adapters.SegmentSelectionAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Segment;
import valrara.cms.base.networks.WebService;

import java.util.ArrayList;
import java.util.List;

public class SegmentSelection extends AppCompatActivity {
	
	private List<Segment> segmentList;
	/**
	 * Snapshot of the adapter's items taken when update is pressed; this is what submitSegments
	 * sends.
	 */
	private List<Segment> segmentChanges;
	private ListView segmentListView;
	protected SQLDbHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.segment_selection);

		Drawable background = this.getResources().getDrawable(R.drawable.navigationbar);
		
		
		// READY THE ACTION TITLE
		getSupportActionBar().setBackgroundDrawable(background);
		getSupportActionBar().setTitle(getString(R.string.segment_page_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		this.db = SQLDbHelper.getDbHelper(this);
		
		// Connectivity is checked only once, at creation; a connection lost later is not detected
		// here.
		ConnectivityManager conMgr = (ConnectivityManager)
				this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		
		segmentList = new ArrayList<Segment>();
		segmentChanges = new ArrayList<Segment>();
		
		segmentListView = (ListView) findViewById(R.id.segmentSelectionList);
		
		// CHECK NETWORK CONNECTIVITY
		if (this.isOnline(conMgr)){
			new fetchSegments().execute();
		} else {
			AlertDialog.Builder adBuilder = new AlertDialog.Builder(SegmentSelection.this);
			adBuilder.setTitle("No internet connection")
			.setMessage("Cannot connect to web. Please check network settings and try again.")
			.setCancelable(false)
			.setNegativeButton("Return to Main Menu", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent a = new Intent(getApplicationContext(), MainMenuActivity.class);
					a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(a);
					finish();
				}
			});
			AlertDialog alertDialog = adBuilder.create();
			alertDialog.show();
		}
		
	}
	

	/**
	 * Returns true only when an active network exists and reports itself connected; no active
	 * network gives false.
	 */
	protected boolean isOnline(ConnectivityManager conMgr){
		NetworkInfo nwInfo = conMgr.getActiveNetworkInfo();
		if (nwInfo != null && nwInfo.isConnected()){
			return true;
		}
		return false;
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.segment_menu, menu);
		
		// Returning true makes the inflated menu, with its update button, appear.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				// The Up arrow closes the screen, then falls through to the call to super below.
				finish();
				break;
			
			case R.id.segmentUpdateButton:
				// As in EmailEnrollment, nothing is sent before the list has its adapter.
				if (segmentListView.getAdapter() == null) break;
				this.segmentChanges.clear();
				
				// The loop count comes from segmentList, while the items come from the adapter
				// built from that same list.
				for (int i = 0; i < segmentList.size(); i++) {
					this.segmentChanges.add((Segment) segmentListView.getAdapter().getItem(i));
				}
				
				new submitSegments().execute();
		}
		return super.onOptionsItemSelected(item);
	}
	
	private class fetchSegments extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			segmentList.clear();
			
			// The fetched list replaces the reference and may be null or empty, which
			// onPostExecute checks.
			segmentList = WebService.fetchSegments(getApplicationContext(), getString(R.string.app_id), db);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void syncResult){
			// A null or empty result shows a dialog that cannot be dismissed, and its only button
			// closes this screen.
			if(segmentList == null || segmentList.size() == 0){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SegmentSelection.this);
				
				View view = getLayoutInflater().inflate(R.layout.simple_alertdialog_view, null);
				TextView tv = (TextView) view.findViewById(R.id.tvFirstBox);
				
				tv.setText(getString(R.string.no_segments_found));
				
				alertDialog.setView(view);
				
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				
				alertDialog.create().show();
				
			}else if (segmentListView != null){
				SegmentSelectionAdapter listAdapter = new SegmentSelectionAdapter(getApplicationContext(),segmentList);
				
				segmentListView.setAdapter(listAdapter);

			}
		}
	}

	private class submitSegments extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
	
			WebService.segmentEnrollment(getApplicationContext(), getString(R.string.app_id), db, segmentChanges);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// When the main menu is already active, CLEAR_TOP brings that existing instance
			// forward and removes the screens above it; otherwise the main menu is simply started.
			if (MainMenuActivity.Active){
				Intent a = new Intent(getApplicationContext(), MainMenuActivity.class);
				a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(a);
				finish();
			} else {
				Intent a = new Intent(getApplicationContext(), MainMenuActivity.class);
				startActivity(a);
				finish();
			}
		}
		
	}
}
