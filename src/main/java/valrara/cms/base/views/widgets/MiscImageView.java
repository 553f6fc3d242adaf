/*
 * Activity that shows a set of images full screen with pinch zoom, and lets the user step through
 * them with back and forward menu arrows. onCreate may first require a signed-in shopper.
 * Otherwise FetchMiscImageTask either refreshes the list from the web service and saves each image
 * as a file in a per-app folder, or, when offline, reads the stored list from the database.
 * Display and stepping load those files by image id, and the taskExecuting flag blocks stepping
 * while a fetch is running.
 */
package valrara.cms.base.views.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.MiscImage;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.views.activities.Login;
import valrara.cms.base.views.activities.MainMenuActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MiscImageView extends AppCompatActivity
{
    private SQLDbHelper db;
    private ImageViewTouch image;
    private List<MiscImage> miscImageList;
    /**
     * Index in miscImageList of the image on screen. nextImage wraps it around at both ends.
     */
    private int imageArrayPos = 0;
    /**
     * Cache folder on external storage whose name ends with the app_id resource. Each file inside
     * it is named by an image's MiscImagesID.
     */
    private File dir;
    private ConnectivityManager cm;
    private Menu miscMenu;
    /**
     * True from onPreExecute until onPostExecute, so the arrows are ignored while the list is
     * being replaced.
     */
    private Boolean taskExecuting = false;
    private NavigationDrawer NavDrawer;
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.misc_image_layout);
        NavDrawer = new NavigationDrawer (this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));

        // getSupportActionBar can return null, for example under a theme with no action bar, so
        // the title, up button and background are set only when a bar exists.
        ActionBar bar = getSupportActionBar();
        Drawable nativeDrawable = getResources().getDrawable(R.drawable.navigationbar);
        if(bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeButtonEnabled(true);
            bar.setTitle(getResources().getString(R.string.misc_image_title));
            bar.setBackgroundDrawable(nativeDrawable);
        }
        miscImageList = new ArrayList<>();
        cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        db = SQLDbHelper.getDbHelper(this);
        image = findViewById(R.id.imageViewTouch);
        image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // For an app_id resource of 7, this is the external storage root followed by
        // /ValraRa/MiscImages/VALRARA7.
        dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ValraRa/MiscImages/VALRARA" + getResources().getString(R.string.app_id));
        // The gate is on only when misc_image_requires_login is exactly "1". A null frequent
        // shopper number from the database counts as not signed in.
        Boolean requiresLogin = getResources().getString(R.string.misc_image_requires_login).equals("1");
        String shopperNum = db.getFrqShopperNum();
        if(requiresLogin && shopperNum == null){
            // The dialog cannot be cancelled, and both of its buttons finish this screen, so no
            // fetch is started on this path.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.sign_in_required));
            builder.setMessage(getResources().getString(R.string.coupon_login_required));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // If the main menu is already active, CLEAR_TOP brings that existing instance
                    // forward and removes the screens above it, instead of stacking a new copy.
                    if(MainMenuActivity.Active){
                        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            });
            // The negative button opens the login screen. It uses the same CLEAR_TOP choice, based
            // on whether the main menu is active.
            builder.setNegativeButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if(MainMenuActivity.Active){
                        Intent intent = new Intent(getApplicationContext(), Login.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(getApplicationContext(), Login.class);
                        startActivity(intent);
                    }
                    finish();
                }
            });
            builder.create().show();
        }
        else
            new FetchMiscImageTask().execute();

        new GestureDetector(this, new SingleTapConfirm());
    }

    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle handles the home tap first, opening or closing the drawer.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Handle action bar actions click
        int itemId = item.getItemId();
        if (itemId == R.id.back_arrow) {
            // Stepping happens only with at least two images and no fetch running. The tap is
            // reported as handled either way.
            if(miscImageList.size() > 1 && !taskExecuting)
                nextImage(false);
            return true;
        } else if (itemId == R.id.forward_arrow) {
            if(miscImageList.size() > 1 && !taskExecuting)
                nextImage(true);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Finishing on every stop means that leaving the screen discards it. Coming back always
     * recreates the screen, which checks sign-in and fetches again.
     */
    protected void onStop(){
        finish();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.misc_image_view, menu);
        // Kept so onPostExecute can hide the arrows. If the fetch ends before the menu exists,
        // miscMenu is still null and the arrows stay visible.
        miscMenu = menu;
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer's restored open or closed state.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the toggle so the drawer indicator is redrawn for the
        // new configuration.
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * With three images, forward from index 2 wraps to 0, and back from 0 wraps to 2. If the
     * target file is missing, that entry is removed from the list and the picture already shown
     * stays on screen.
     */
    private void nextImage(Boolean direction){//true next, false back
        if(direction){
            if(++imageArrayPos >= miscImageList.size())
            imageArrayPos = 0;
        }
        else{
            if(--imageArrayPos < 0)
            imageArrayPos = miscImageList.size()-1;
        }
        File file = new File(dir + "/" + miscImageList.get(imageArrayPos).MiscImagesID);
        if(file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
            image.setImageDrawable(background);
        }
        else
            miscImageList.remove(imageArrayPos);
    }

    /**
     * The main thread runs onPreExecute and onPostExecute, which touch views. doInBackground runs
     * off the main thread and does only network, database and file work.
     */
    private class FetchMiscImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute(){
            taskExecuting = true;
            findViewById(R.id.miscImageProgress).setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params){
            // When online, this app's stored rows are deleted first. The web service then returns
            // the new list and is given the database helper.
            if(isOnline(cm)) {//get items from the cloud
                db.deleteAllMiscImages(getResources().getString(R.string.app_id));
                miscImageList = WebService.fetchMiscImages(getApplicationContext(), getResources().getString(R.string.app_id), db);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                for (MiscImage aMiscImageList : miscImageList) {
                    // Concatenating with an empty string turns the id into the String used as the
                    // file name.
                    String url = "" + aMiscImageList.MiscImagesID;
                    File file = new File(dir, url);
                    // An image already cached under its id is not downloaded again, so a changed
                    // picture with the same id keeps its old file.
                    if (!file.exists()) {
                        try {
                            String imgUrl = aMiscImageList.ImgUrl;
                            // Only spaces are encoded, as %20, before the URL is opened. Other
                            // characters are passed through unchanged.
                            imgUrl = imgUrl.replace(" ", "%20");
                            Bitmap mIcon11 = BitmapFactory.decodeStream(new URL(imgUrl).openStream());

                            FileOutputStream out = new FileOutputStream(file);
                            // PNG is lossless, so Bitmap.compress ignores the quality value 85
                            // here.
                            mIcon11.compress(Bitmap.CompressFormat.PNG, 85, out);
                        } catch (Exception e) {
                            // A failed download or write is printed and skipped. That image then
                            // has no file, and trying to show it takes the missing-file path.
                            e.printStackTrace();
                        }
                    }
                }
            }
            else
                miscImageList = db.getValidMiscImages(getResources().getString(R.string.app_id));
            return null;
        }

        @Override
        protected void onPostExecute(Void result){
            // An empty list, or a first image with no cached file, ends in the exit dialog.
            if(miscImageList.size() == 0){
                noImageFound();
            }
            else {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                boolean isOnline = isOnline(cm);
                // The first image in the list is always the one shown first, which matches the
                // starting imageArrayPos of 0.
                File file = new File(dir + "/" + miscImageList.get(0).MiscImagesID);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                    try {
                        image.setImageDrawable(background);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                } else {
                    noImageFound();
                }
            }
            // Cleared once the first image is shown, so the arrows start working.
            taskExecuting = false;
            findViewById(R.id.miscImageProgress).setVisibility(View.GONE);
            // With one image or none, both arrows are hidden because there is nothing to step to.
            if(miscMenu != null && miscImageList.size() <= 1){
                try {
                    miscMenu.findItem(R.id.back_arrow).setVisible(false);
                    miscMenu.findItem(R.id.forward_arrow).setVisible(false);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the ConnectivityManager from onCreate. Returns true only when an active network exists
     * and is connected.
     */
    protected boolean isOnline(ConnectivityManager cm) {
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();

    }

    private void noImageFound() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.misc_image_title));
        builder.setMessage(getResources().getString(R.string.misc_image_message));
        builder.setCancelable(false);
        // The only button finishes the activity, because there is nothing to show.
        builder.setPositiveButton(getString(R.string.exit), (dialog, id) -> finish());
        // onStop finishes this screen, so a fetch that ends after the user left shows nothing.
        if (!isFinishing()) {
            builder.create().show();
        }
    }
}
