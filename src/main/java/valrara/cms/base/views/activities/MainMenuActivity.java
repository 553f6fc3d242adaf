/*
 * Runs the app's home screen. onCreate chooses a layout from string resources, wires the banner
 * carousel, grid, tiles and action bar, and starts background tasks for the version check, splash
 * image, launch logging and push registration. Banner data reaches the static bannerList from
 * either a repository callback or the BannerImagesWS task; nextBannerImage then moves the static
 * imageArrayPos and hands the image URL to Picasso, whose ImageSwitcherPicasso target fills the
 * switcher. A static Handler reposts bannerRunnable five seconds after each change, onPause clears
 * it, and onResume, banner taps and the zoom overlay post it again. Grid taps go through redirect,
 * which maps a display name to an activity or web page, while the ConnectPreferences file holds
 * first-run, registration, rating, terms, spotlight and employee-mode state.
 */
package valrara.cms.base.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import valrara.cms.base.R;
import valrara.cms.base.adapters.MainMenuAFSListAdapter;
import valrara.cms.base.adapters.MainMenuGridAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.models.Banner;
import valrara.cms.base.models.SplashImage;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.networks.callbacks.GenericListCallback;
import valrara.cms.base.repositories.BannerRepository;
import valrara.cms.base.services.CMSFirebaseMessagingService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.utils.BarcodeGenerator;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.HTMLView;
import valrara.cms.base.views.widgets.ImageSwitcherCounter;
import valrara.cms.base.views.widgets.MiscImageView;
import valrara.cms.base.views.widgets.NavigationDrawer;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainMenuActivity extends AppCompatActivity {
	
	/**
	 * Banner folder under external storage, named after app_id. It is assigned in onCreate and
	 * created on demand once banner data arrives; because the field is static, every instance
	 * shares it.
	 */
	private static File dir;
	/**
	 * Index into bannerList of the banner on screen. It is static, so it survives the activity
	 * being recreated, and nextBannerImage wraps it at both ends of the list.
	 */
	static int imageArrayPos;
	/**
	 * Created only when banner data arrives, so it is null before the first load. That is why
	 * onResume, onPause and customZoomImage check it before posting or removing callbacks.
	 */
	static Handler handler;
	/**
	 * Steps the carousel forward. It is rebuilt on every banner load and posted with a 5000 ms
	 * delay after each change, which gives one step every five seconds.
	 */
	static Runnable bannerRunnable;
	/**
	 * Dot-style banner indicator. Only the revised and default layouts assign it, so in other
	 * layouts the static value stays as it was.
	 */
	static ImageSwitcherCounter imageSwitcherCounter;
	private SQLDbHelper db;
	/**
	 * Replaced as a whole on each load, never appended to. The touch listener, the runnable and
	 * the counter all read it.
	 */
	private static List<Banner> bannerList;
	/**
	 * True from onCreate until onDestroy, so other screens can check whether the menu exists.
	 */
	public static Boolean Active = false;
	/**
	 * X coordinate recorded at ACTION_DOWN and compared at ACTION_UP to choose the swipe
	 * direction.
	 */
	private float lastX;
	/**
	 * Static handle to the ConnectPreferences file, assigned in onCreate. The token task, onResume
	 * and the employee-mode methods read it, so none of them may run before onCreate.
	 */
	private static SharedPreferences settings;
	static final String PREFS_NAME = "ConnectPreferences";
	GoogleCloudMessaging gcm;
	String registrationId;
	final String PREF_REG_ID = "RegistrationID";
	final String PREF_SPOTLIGHT = "SplashID";
	final String PREF_LAUNCHES = "NumLaunches";
	final String PREF_APP_RATING = "Rated";
	final String PREF_TERMS_VERSION = "TermsVersion";
	/**
	 * Turned off by the usingImageSwitchCounter resource; every show, hide and highlight of the
	 * counter checks it.
	 */
	static Boolean usingImageSwitchCounter = true;
	final String PROPERTY_APP_VERSION = "AppVersion";
	final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Minimum versionCode reported by the server. It stays 0 until the check returns, and a result
	 * of 0 lets any installed version through.
	 */
	private int minVersionNumber = 0;
	/**
	 * Mirrors the employee preference pair and decides which options menu gets inflated.
	 */
	private Boolean employee = false;
	TextView imageText;
	/**
	 * Last splash record fetched; it is shown only when its SplashID differs from the one stored
	 * under PREF_SPOTLIGHT.
	 */
	private static SplashImage splashImage;
	/**
	 * Request code for the storage permission prompt; onRequestPermissionsResult matches on it
	 * before acting.
	 */
	private static final int requestCode = 3;
	ImageSwitcher imageSwitcher;
	ImageSwitcherPicasso picassoSwitcher;
	private GestureDetector gestureDetector;
	/**
	 * Set only by the revised layout. When a user is logged on, onResume then shows a barcode
	 * built from the frequent-shopper number.
	 */
	private Boolean mainMenuBarcode = false;
	private NavigationDrawer NavDrawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CMSFirebaseMessagingService.Companion.setupChannel(this);

		// main_menu_style selects the layout. "Full" and "Four" have their own layouts; any other
		// value falls through to flags that choose among the AFS, revised and default layouts. The
		// value "Honeybee" later skips banner switcher setup.
		String style = getResources().getString(R.string.main_menu_style);
		if (style.equals("Full")) {
			setContentView(R.layout.main_menu_layout_full_screen);
		} else if (style.equals("Four")) {
			setContentView(R.layout.main_menu_layout_4_item);
		} else {
			// An app_id of "32" forces the AFS layout even when afs_main_menu is not "1".
			if (getString(R.string.afs_main_menu).equals("1") || getString(R.string.app_id).equals("32")) {
				setContentView(R.layout.main_menu_layout_afs);

				ListView afsList = (ListView) findViewById(R.id.subListView);

				if (afsList != null) {
					// The adapter gets the application context, not this activity.
					MainMenuAFSListAdapter adapter = new MainMenuAFSListAdapter(getApplicationContext());
					afsList.setAdapter(adapter);
				}

				if (getString(R.string.afs_using_custom_action_bar).equals("1")) {
					ActionBar scratchbar = getSupportActionBar();
					if (scratchbar != null) {
						scratchbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
						scratchbar.setDisplayShowCustomEnabled(true);
						scratchbar.setCustomView(R.layout.afs_custom_action_bar);
					}
				}

				if (getString(R.string.afs_main_menu_classic_banners).equals("1")) {
					// A height of 0 with weight 3 makes the banner and its spinner take height by
					// weight against the layout's other weighted children, not by content size.
					LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams
							(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3);
					bannerParams.setMargins(0, 0, 0, 0);

					ProgressBar pb = (ProgressBar) findViewById(R.id.mainMenuProgress);
					if (pb != null) {
						pb.setLayoutParams(bannerParams);
					}

					imageSwitcher = findViewById(R.id.imageswitcher);
					if (imageSwitcher != null) {
						imageSwitcher.setLayoutParams(bannerParams);
					}
				}
			} else if (getString(R.string.food_bazaar_main_menu).equals("1")) {
				setContentView(R.layout.main_menu_layout_revised);

				ActionBar scratchbar = getSupportActionBar();
				if (scratchbar != null) {
					ColorDrawable cd = new ColorDrawable(Color.parseColor("#33000000"));
					scratchbar.setBackgroundDrawable(cd);
					scratchbar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
				}

				// The revised and default layouts must contain an ImageSwitcherCounter, because
				// setup is called without a null check.
				imageSwitcherCounter = findViewById(R.id.imageSwitcherCounter);
				imageSwitcherCounter.setup(getApplicationContext());

				// Marks this layout as the one that shows the member barcode in onResume.
				mainMenuBarcode = true;
			} else {
				setContentView(R.layout.main_menu_layout);

				imageSwitcherCounter = findViewById(R.id.imageSwitcherCounter);
				imageSwitcherCounter.setup(getApplicationContext());

				imageText = findViewById(R.id.imageSwitcherText);
			}
		}

		// Custom AFS banners without classic sizing get weight 1 and 30-pixel top and bottom
		// margins. An app_id of "33" is left with the layout's own sizing.
		if (getString(R.string.afs_main_menu_classic_banners).equals("0") &&
				(getString(R.string.using_afs_custom_banners).equals("1")) && !getString(R.string.app_id).equals("33")) {
			LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
			bannerParams.setMargins(0, 30, 0, 30);

			ProgressBar pb = (ProgressBar) findViewById(R.id.mainMenuProgress);
			if (pb != null) {
				pb.setLayoutParams(bannerParams);
			}
			imageSwitcher = findViewById(R.id.imageswitcher);

			imageText = findViewById(R.id.imageSwitcherText);

			if (imageSwitcher != null) {
				imageSwitcher.setLayoutParams(bannerParams);
			}
		}

		// Switching the counter off here makes it stay hidden for this and later screens, because
		// the flag is static.
		if (getString(R.string.usingImageSwitchCounter).equals("0")) {
			usingImageSwitchCounter = false;

			if (imageSwitcherCounter != null) {
				imageSwitcherCounter.setVisibility(View.GONE);
			}
		}
		
		Active = true;
		
		// Mode 0 is MODE_PRIVATE. The static field is refreshed here so later static readers see
		// this context's preferences.
		settings = getSharedPreferences(PREFS_NAME, 0);

		// The first-run push prompt appears only when a topic is configured. The flag is cleared
		// as soon as the dialog is shown, so the prompt never comes back whichever button is
		// pressed; the options menu can reopen it.
		if(settings.getBoolean("firstrun", true) && !getString(R.string.topic_name).equals("No Topic")) {
			pushNotificationAlert();

			settings.edit().putBoolean("firstrun", false).apply();
		}

		// Registration runs only when Play services are available. A stored ID recorded under the
		// current app version skips the network call.
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);

			registrationId = getRegistrationID(this);

			if (registrationId.isEmpty()) {
				new registerInBackground().execute();
			}
		}
		
		// Reset to empty so that the first onResume finds an empty list and starts a banner load.
		bannerList = new ArrayList<>();
		
		db = SQLDbHelper.getDbHelper(this);
		
		// When storage permission is missing, the system prompt is shown;
		// onRequestPermissionsResult loads banners if it is granted.
		if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					requestCode);
		}
		
		// Both tasks report back on the UI thread. One may block the app behind an update dialog,
		// and the other may open the splash overlay.
		new AndroidVersionWS().execute();
		new GetSplashImage().execute();

		// The path combines the external storage root with the app_id, so each app build gets its
		// own folder.
		String pathName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppData/Banners/APP" + getResources().getString(R.string.app_id);

		dir = new File(pathName);

		// The Honeybee style has no banner switcher wiring. The Picasso target is still created
		// even when the view lookup returns null.
		if (!style.equals("Honeybee")) {
			imageSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);
			picassoSwitcher = new ImageSwitcherPicasso(getApplicationContext(), imageSwitcher);
			if (imageSwitcher != null) {
				// The factory supplies the ImageViews that the switcher alternates between. An
				// app_id of "12" keeps the aspect ratio with FIT_CENTER, and every other id
				// stretches the image with FIT_XY.
				imageSwitcher.setFactory(() -> {
					ImageView myView = new ImageView(getApplicationContext());

					if (getString(R.string.app_id).equals("12")) {
						myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					} else {
						myView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					myView.setLayoutParams(new ImageSwitcher.LayoutParams(ImageSwitcher.LayoutParams.MATCH_PARENT, ImageSwitcher.LayoutParams.MATCH_PARENT));

					return myView;
				});

				// Default animations slide in from the left; nextBannerImage replaces them to
				// match each swipe direction.
				Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
				Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);

				imageSwitcher.setInAnimation(in);
				imageSwitcher.setOutAnimation(out);
			}
		}

		// The drawer is bound to drawer_layout, and options-menu taps are offered to its toggle
		// first.
		NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The revised layout hides the title but keeps the home/up button, so the drawer
			// toggle still gets taps.
			if (getString(R.string.food_bazaar_main_menu).equals("1")) {
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
			} else {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
				if (getResources().getString(R.string.mainMenuNoActionBarText).equals("1")) {
					actionBar.setDisplayShowTitleEnabled(false);
				}
				if (getResources().getString(R.string.mainMenuCustomNavBar).equals("1")) {
					actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.navigationbar_main_menu));
				} else {
					actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.navigationbar));
				}

				if (getString(R.string.app_id).equals("113")) {
					Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.app_name));
				}
			}
		}

		// A grid click's position indexes main_menu_grid_names. The adapter's order and that array
		// must line up, and each name must match one of the strings redirect checks, or the tap
		// only logs a failure.
		if (style.equals("Icons") || style.equals("Four")) {
			GridView homeView = (GridView) findViewById(R.id.gridview);
			MainMenuGridAdapter adapter = new MainMenuGridAdapter(this);
			homeView.setAdapter(adapter);

			homeView.setOnItemClickListener((parent, v, position, id) ->
					redirect(getResources().getStringArray(R.array.main_menu_grid_names)[position], getApplicationContext()));

			if (getString(R.string.main_menu_grid_white_background).equals("1")) {
				homeView.setBackgroundColor(getResources().getColor(android.R.color.white));
			}
		}

		// SingleTapConfirm makes the detector report a confirmed tap on finger up, which separates
		// taps from swipes below.
		gestureDetector = new GestureDetector(this, new SingleTapConfirm());

		if (imageSwitcher != null) {
			// Every event goes to the detector first. A single tap opens the current banner's zoom
			// image or link, and any other event is handled as part of a swipe.
			imageSwitcher.setOnTouchListener((v, event) -> {
				if (gestureDetector.onTouchEvent(event)) {
					if (bannerList.size() > 0) {
						// A banner with a splash image opens the zoom overlay. Rotation is removed
						// first and then posted again five seconds out.
						if (bannerList.get(imageArrayPos).getSplashImage() != null && !bannerList.get(imageArrayPos).getSplashImage().equals("")) {
							handler.removeCallbacks(bannerRunnable);

							customZoomImage(bannerList.get(imageArrayPos).getSplashImage());

							handler.postDelayed(bannerRunnable, 5000);
						} else if (bannerList.get(imageArrayPos).RedirectUrl != null && !bannerList.get(imageArrayPos).RedirectUrl.equals("")) {
							String urlString = bannerList.get(imageArrayPos).RedirectUrl;

							// Relative redirect paths get afs_link_url in front; any value
							// containing "http" anywhere is used as it is.
							if (!urlString.contains("http")) {
								urlString = getString(R.string.afs_link_url) + urlString;
							}

							Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlString));
							startActivity(intent);
						}
					}
				} else {
					if (bannerList.size() > 0) {
						int action = event.getAction();
						switch (action) {
							// ACTION_DOWN is never a confirmed tap, so it always reaches this
							// branch and records the starting X.
							case MotionEvent.ACTION_DOWN:
								lastX = event.getX();
								break;

							case MotionEvent.ACTION_UP:
								// A finger that ends left of where it started moves forward; an
								// equal or rightward end goes back. For example, down at 300 and
								// up at 120 shows the next banner. With a single banner, swipes do
								// nothing.
								float currentXAction = event.getX();
								// Handling horizontal swipes.
								if (lastX > currentXAction) {
									// Right to left swipe.
									if (bannerList.size() > 1) {
										nextBannerImage(true, imageSwitcher, this.getApplicationContext(), picassoSwitcher, imageText);
									}
								} else {
									if (bannerList.size() > 1) {
										nextBannerImage(false, imageSwitcher, this.getApplicationContext(), picassoSwitcher, imageText);
									}
								}
								break;
						}
					}
				}
				// Returning true claims the whole gesture, so the switcher keeps receiving its
				// later events.
				return true;
			});
		}

		if (!style.equals("Honeybee")) {
			// Passing null always closes the overlay and restarts the rotation timer if the
			// overlay was open.
			findViewById(R.id.bigImageClose).setOnClickListener((v) -> {
				customZoomImage(null);
			});
		}

		if(getResources().getString(R.string.using_app_rating_suggestion).equals("1")) {
			appStorePopup();
		}

		// The terms prompt appears only for logged-on users when current_terms_version is above 1;
		// the saved version defaults to 1. For example, current 3 and saved 2 shows the dialog,
		// and accepting saves 3, so it stays hidden until the resource goes up again.
		if (getString(R.string.using_terms).equals("1") && db.isLoggedOn()) {
			int currentTermsVersion = Integer.parseInt(getString(R.string.current_terms_version));
			if (currentTermsVersion > 1) {
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

				int savedTermsVersion = settings.getInt(PREF_TERMS_VERSION, 1);

				if (currentTermsVersion > savedTermsVersion) {
					LayoutInflater inflater = getLayoutInflater();
					View view = inflater.inflate(R.layout.terms_update, null);

					WebView tc = view.findViewById(R.id.termsUpdateWebView);
					tc.loadUrl("file:///android_asset/terms.html");

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					alertDialogBuilder.setView(view);
					alertDialogBuilder.setTitle(getString(R.string.terms_title));
					// The dialog cannot be dismissed by tapping outside it; the user must accept
					// or leave the app.
					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder.setPositiveButton(getString(R.string.accept), (dialog, which) -> {
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt(PREF_TERMS_VERSION, Integer.parseInt(getString(R.string.current_terms_version)));
						editor.apply();
					});

					alertDialogBuilder.setNegativeButton("Decline/Exit App", (dialog, which) -> finish());
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}
		}

		// Revised-layout tiles. A Spanish default locale swaps each tile image for its Spanish
		// drawable before the click handler is attached.
		if (getString(R.string.food_bazaar_main_menu).equals("1")) {
			ImageView weeklyAds = this.findViewById(R.id.foodBAds);
			if (weeklyAds != null) {
				if (Locale.getDefault().getLanguage().equals("es")) {
					weeklyAds.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fbadsesp));
				}
				weeklyAds.setOnClickListener((v) -> {
					Intent goWeeklyAd;

					// weekly_ad_url_launch_external chooses between the system browser and the
					// in-app WebViewActivity for the same URL.
					if (getString(R.string.weekly_ad_url_launch_external).equals("1")) {
						goWeeklyAd = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.weekly_ad_url)));
					} else {
						goWeeklyAd = new Intent(getApplicationContext(), WebViewActivity.class);
						goWeeklyAd.putExtra("URL", getString(R.string.weekly_ad_url));
						goWeeklyAd.putExtra("Title", "Weekly Ads");
					}
					startActivity(goWeeklyAd);
				});
			}

			ImageView recipes = this.findViewById(R.id.foodBRecipes);
			if (recipes != null) {
				if (Locale.getDefault().getLanguage().equals("es")) {
					recipes.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fbrecipeesp));
				}
				recipes.setOnClickListener((v) -> {
					RecipeLanding.Active = true;
					Intent goRecipes = new Intent(getApplicationContext(), RecipeLanding.class);
					goRecipes.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(goRecipes);
				});
			}

			ImageView storeLocator = this.findViewById(R.id.foodBStores);
			if (storeLocator != null) {
				if (Locale.getDefault().getLanguage().equals("es")) {
					storeLocator.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fbslesp));
				}
				storeLocator.setOnClickListener((v) -> {
					Intent goStore = new Intent(getApplicationContext(), StoreLocator.class);
					startActivity(goStore);
				});
			}

			ImageView account = this.findViewById(R.id.foodBAcct);
			if (account != null) {
				if (Locale.getDefault().getLanguage().equals("es")) {
					account.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fbacctesp));
				}
				account.setOnClickListener((v) -> {
					Intent goLogin = new Intent(getApplicationContext(), Login.class);
					startActivity(goLogin);
				});
			}
		}

		// Launch logging runs on every create, including recreation after a configuration change.
		new LogAppLaunch(getApplicationContext(), db).execute();

		// Expiry handling is left to ValraRaAPI; onResume later fetches a new token if the stored
		// expiry date has passed.
		ValraRaAPI.expireToken(getApplicationContext());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Banners load only when the grant arrives; a denial hides the spinner and counter and
		// leaves the switcher visible but empty.
		if (requestCode == MainMenuActivity.requestCode) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (imageSwitcher != null) {
					toggleProgress(false);
				}
				
				loadBannerImages();

			} else {
				findViewById(R.id.mainMenuProgress).setVisibility(View.INVISIBLE);
				if (imageSwitcherCounter != null) {
					imageSwitcherCounter.setVisibility(View.INVISIBLE);
				}
				if (imageSwitcher != null) {
					toggleProgress(false);
				}
			}
		}
	}

	/**
	 * Offers the push opt-in. Accept subscribes to the topic and Decline unsubscribes.
	 * initializeApp runs before FirebaseMessaging.getInstance in both handlers, and the dialog
	 * cannot be cancelled.
	 */
	private void pushNotificationAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle(getString(R.string.app_name));

		alertDialog.setMessage(getString(R.string.push_notifications_first_time));

		alertDialog.setCancelable(false);

		alertDialog.setPositiveButton(getString(R.string.accept), (dialog, which) -> {
			if (!getString(R.string.topic_name).equals("No Topic")) {
				FirebaseApp.initializeApp(this);
				FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.topic_name));
			}
		});

		alertDialog.setNegativeButton("Decline", (dialog, which) -> {
			if (!getString(R.string.topic_name).equals("No Topic")) {
				FirebaseApp.initializeApp(this);
				FirebaseMessaging.getInstance().unsubscribeFromTopic(getString(R.string.topic_name));
			}
		});

		AlertDialog alert = alertDialog.create();

		alert.show();
	}

	/**
	 * Shows the troubleshooting text; it is reached from the options menu, where it appears for
	 * non-employees when show_troubleshooting is "1".
	 */
	private void troubleshootingPopup() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle(getString(R.string.troubleshooting));

		alertDialog.setMessage(getString(R.string.troubleshooting_text));

		alertDialog.setCancelable(true);

		AlertDialog alert = alertDialog.create();

		alert.show();
	}

	/**
	 * Works as a toggle. If the overlay is open, any call closes it and resumes rotation;
	 * otherwise a non-null argument opens it and pauses rotation, and null just keeps it closed. A
	 * Drawable is shown directly, and a String is loaded through Picasso. Any other type opens an
	 * empty overlay.
	 */
	private void customZoomImage(Object imageUrl) {

		if (findViewById(R.id.bigImageContainer).getVisibility() == View.VISIBLE) {
			findViewById(R.id.bigImageContainer).setVisibility(View.GONE);

			// show the banner counter again once the big image is closed
			if (imageSwitcherCounter != null && usingImageSwitchCounter) {
				imageSwitcherCounter.setVisibility(View.VISIBLE);
			}

			if (handler != null) {
				handler.postDelayed(bannerRunnable, 5000);
			}
		} else if (imageUrl != null) {
			if (handler != null) {
				handler.removeCallbacks(bannerRunnable);
			}

			findViewById(R.id.bigImageContainer).setVisibility(View.VISIBLE);

			// hide the banner counter while the big image is shown
			if (imageSwitcherCounter != null && usingImageSwitchCounter) {
				imageSwitcherCounter.setVisibility(View.GONE);
			}

			if (imageUrl instanceof Drawable) {
				ImageView bigImage = (ImageView) findViewById(R.id.bigImage);
				bigImage.setImageDrawable((Drawable) imageUrl);
			} else if (imageUrl instanceof String) {
				String imageUrlString = (String) imageUrl;
				// relative paths are resolved against the CMS host
				if (!imageUrlString.contains("http")) {
					// Spaces become %20 so Picasso gets a valid URL, and a failed load shows the
					// logo drawable instead.
					imageUrlString = "https://cms.example/" + imageUrlString;
				}
				imageUrlString = imageUrlString.replace(" ", "%20");

				Picasso.get()
						.load(imageUrlString)
						.error(getApplicationContext().getResources().getDrawable(R.drawable.logo))
						.into((ImageView) findViewById(R.id.bigImage));
			}
		} else {
			findViewById(R.id.bigImageContainer).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The overlay is closed first. Closing it posts the runnable, and the
		// removeCallbacksAndMessages call that follows then clears that post along with any
		// others.
		if (!getString(R.string.main_menu_style).equals("Honeybee")) {
			customZoomImage(null);
		}

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Returns an empty string when no ID is stored or when it was stored under another app
	 * version, which makes onCreate register again.
	 */
	private String getRegistrationID(Context context) {
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
		String registrationID = prefs.getString(PREF_REG_ID, "");

		if (registrationID != null) {
			if (registrationID.isEmpty()) {
				Log.i("Registration", "ID not found.");
				return "";
			}
		}

		// Integer.MIN_VALUE as the default makes an ID with no stored version count as a version
		// mismatch.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);

		if (registeredVersion != currentVersion) {
			Log.i("Registration","App version changed.");
			return "";
		}

		return registrationID;
	}

	/**
	 * Returns true, and stores the ID, only the first time a given splash ID is seen. For example,
	 * a stored 7 with an incoming 7 returns false; an incoming 8 returns true and stores 8. The
	 * default of -1 lets the first splash through.
	 */
	private Boolean checkSpotlightImage(int image) {
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
		int spotID = prefs.getInt(PREF_SPOTLIGHT, -1);

		if (image == spotID) {
			return false;
		} else {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(PREF_SPOTLIGHT, image);
			editor.apply();

			return true;
		}
	}

	/**
	 * Uses the deprecated versionCode. A missing own package is turned into an unchecked
	 * RuntimeException.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().
					getPackageInfo(context.getPackageName(), 0);

			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Stores the ID together with the app version so getRegistrationID can invalidate it after an
	 * update.
	 */
	private void storeRegistrationId(Context context, String regId) {
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
		int appVersion = getAppVersion(context);

		Log.i("Info","Saving regId on app version " + appVersion);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.apply();
	}
	
	/**
	 * A null ID is skipped; it is called from the background registration thread.
	 */
	private void sendRegistrationIdToBackend(String regId) {
		
		if (regId != null) {
			WebService.registerDeviceWebService(getResources().getString(R.string.app_id), regId);
		}
	}

	/**
	 * Matches the exact display string from the grid names array, including Spanish variants, and
	 * opens the matching screen or URL. Any name that matches nothing is only logged. Several
	 * branches first check resource flags in a fixed order, and the first flag set to "1" wins.
	 */
	private void redirect(String destination, Context context) {
		// The non-short-circuit | runs every equals call but gives the same boolean as ||.
		if (destination.equals("Superior Deals") | destination.equals("Sunset Deals")
				| destination.equals("Ofertas Superior")
				| destination.equals("Extreme Coupons") | destination.equals("Coupons")) {
			// Coupon destination order: youtech flag, then the frequent-shopper page, which needs
			// a logged-on user, then Quotient, then a configured web page, then an app_id of "19",
			// and finally the Coupons activity.
			if (context.getString(R.string.using_youtech_coupons).equals("1")) {
				Intent coupons = new Intent(context, YoutechCouponClippingCategorized.class);
				startActivity(coupons);
			} else if (getString(R.string.coupon_page_to_frq_shopper).equals("1")) {
				if (!db.isLoggedOn()) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					alertDialogBuilder.setTitle(context.getString(R.string.sign_in_required));
					alertDialogBuilder.setMessage(context.getString(R.string.coupon_login_required));
					alertDialogBuilder.setCancelable(true);
					alertDialogBuilder.setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
						Login.Active = true;
						Intent goLogin = new Intent(getApplicationContext(), Login.class);
						goLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(goLogin);
					});

					alertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), null);

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else {
					startActivity(new Intent(context, FrqShopperDiscounts.class));
				}
			} else if (context.getString(R.string.using_quotient_coupons).equals("1")) {
				startActivity(new Intent(context, QuotientCouponActivity.class));
			} else if(getString(R.string.coupon_page_navigate_to_webpage).equals("1")) {
				Intent goCoupons = new Intent(context, WebViewActivity.class);
				goCoupons.putExtra("URL", getString(R.string.coupon_page_url));
				goCoupons.putExtra("Title", "Coupons");
				startActivity(goCoupons);
			} else if (context.getResources().getString(R.string.app_id).equals("19")) {
				Intent coupons = new Intent(context, WebViewActivity.class);
				coupons.putExtra("URL", "http://shops.example/digital-coupons.html");
				coupons.putExtra("Title", "Coupons");
				startActivity(coupons);
			} else {
				// The flag is set right before the check, so the reorder-to-front branch is the
				// one that runs here.
				Coupons.Active = true;
				
				if(Coupons.Active) {
					Intent coupons = new Intent(context, Coupons.class);
					coupons.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					coupons.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(coupons);
				} else {
					Intent couponsAPI = new Intent(context, Coupons.class);
					startActivity(couponsAPI);
				}
			}
		} else if(destination.equals("Specials") | destination.equals("Offers")
				| destination.equals("Digital Coupons") | destination.equals("Deals")
				| destination.equals("Ad Specials")) {
			if (context.getString(R.string.using_youtech_coupons).equals("1")) {
				Intent coupons = new Intent(context, YoutechCouponClippingCategorized.class);
				startActivity(coupons);
			} else if (getString(R.string.coupon_page_to_frq_shopper).equals("1")) {
				if (!db.isLoggedOn()) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					alertDialogBuilder.setTitle(context.getString(R.string.sign_in_required));
					alertDialogBuilder.setMessage(context.getString(R.string.coupon_login_required));
					alertDialogBuilder.setCancelable(true);
					alertDialogBuilder.setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
						Login.Active = true;
						Intent goLogin = new Intent(getApplicationContext(), Login.class);
						goLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(goLogin);
					});

					alertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), null);

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else {
					Intent coupons2 = new Intent(context, FrqShopperDiscounts.class);
					startActivity(coupons2);
				}
			} else if (context.getString(R.string.using_quotient_coupons).equals("1")) {
				startActivity(new Intent(context, QuotientCouponActivity.class));
			} else if(getString(R.string.coupon_page_navigate_to_webpage).equals("1")) {
				Intent goCoupons = new Intent(context, WebViewActivity.class);
				goCoupons.putExtra("URL", getString(R.string.coupon_page_url));
				goCoupons.putExtra("Title", "Coupons");
				startActivity(goCoupons);
			} else if (context.getResources().getString(R.string.app_id).equals("19")) {
				Intent coupons = new Intent(context, WebViewActivity.class);
				coupons.putExtra("URL", "http://shops.example/digital-coupons.html");
				coupons.putExtra("Title", "Coupons");
				startActivity(coupons);
			} else {
				Coupons.Active = true;

				if (Coupons.Active) {
					Intent coupons = new Intent(context, Coupons.class);
					coupons.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					coupons.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(coupons);
				} else {
					Intent couponsAPI = new Intent(context, Coupons.class);
					startActivity(couponsAPI);
				}
			}
		} else if(destination.equals("Interests")) {
			if (db.isLoggedOn()) {
				Intent interests = new Intent(context, SegmentSelection.class);
				startActivity(interests);
			} else {
				Toast.makeText(this, "Please sign in to manage Interests!",
						Toast.LENGTH_SHORT).show();
			}
		} else if(destination.equals("Catering Menu") | destination.equals("Lunch Menus")
				| destination.equals("Freezer/Grill Packages") | destination.equals("Advertisements, Specials")) {
			// Each PDF destination sends a ccPriority from "1" to "4" plus its own name as the
			// title for PDFViewActivity.
			Intent goPDFs = new Intent(getApplicationContext(),PDFViewActivity.class);

			switch (destination) {
				case "Catering Menu":
					goPDFs.putExtra("ccPriority", "1");
					goPDFs.putExtra("title", destination);
					break;
				case "Lunch Menus":
					goPDFs.putExtra("ccPriority", "2");
					goPDFs.putExtra("title", destination);
					break;
				case "Freezer/Grill Packages":
					goPDFs.putExtra("ccPriority", "3");
					goPDFs.putExtra("title", destination);
					break;
				case "Advertisements, Specials":
					goPDFs.putExtra("ccPriority", "4");
					goPDFs.putExtra("title", destination);
					break;
			}

			startActivity(goPDFs);
		} else if(destination.equals("Website") | destination.equals("Directions")
				| destination.equals("Skip")) {
			String url = "";
			try {
				url = getResources().getString(R.string.website_url);
				if (!(url.startsWith("http://") || url.startsWith("https://"))) {
					url = "http://" + url;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!url.isEmpty()) {
				Intent goWeb = new Intent(Intent.ACTION_VIEW);
				goWeb.setData(Uri.parse(url));
				startActivity(goWeb);
			}
		} else if(destination.equals("IGA Better Choices") | destination.equals("Pharmacy")
				| destination.equals("Prescription Refills")) {
			String url = "";
			try {
				url = getString(R.string.website_4);
				if (!(url.startsWith("http://") || url.startsWith("https://"))) {
					url = "http://" + url;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An app_id of "48" opens this page in the external browser; every other app shows it
			// in WebViewActivity with website_4_title.
			if (!url.isEmpty() && context.getString(R.string.app_id).equals("48")) {
				Intent goWeb = new Intent(Intent.ACTION_VIEW);
				goWeb.setData(Uri.parse(url));
				startActivity(goWeb);
			} else if (!url.isEmpty()) {
				Intent goWeb = new Intent(context, WebViewActivity.class);
				goWeb.putExtra("URL", url);
				goWeb.putExtra("Title", getString(R.string.website_4_title));
				startActivity(goWeb);
			}
		} else if(destination.equals("Weekend Blowouts")) {
			if(WeeklyAdActivity.Active) {
				Intent intent = new Intent(context, WeeklyAdActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			} else {
				Intent goSpecials = new Intent(context, WeeklyAdActivity.class);
				startActivity(goSpecials);
			}
		} else if(destination.equals("Weekly Ads") | destination.equals("Monthly Ads")
				| destination.equals("Weekly Ad") | destination.equals("What's Fresh?")
				| destination.equals("Especiales") | destination.equals("Weekly Bulletin")) {
			// Weekly ad order: a URL flag, then the HTML view for that flag or app_id "19", then
			// the flyer flag, then e-commerce flyers, and finally WeeklyAdActivity.
			if (context.getResources().getString(R.string.weekly_ad_to_url).equals("1")) {
				Intent goWeeklyAd = new Intent(context, WebViewActivity.class);
				goWeeklyAd.putExtra("URL", getString(R.string.weekly_ad_url));
				goWeeklyAd.putExtra("Title", "Weekly Ads");
				startActivity(goWeeklyAd);
			} else if (getString(R.string.weekly_ad_to_html_view).equals("1") ||
					getString(R.string.app_id).equals("19")) {
				Intent goHTMLView = new Intent(context, HTMLView.class);
				startActivity(goHTMLView);
			} else if (context.getResources().getString(R.string.using_shoptocook_flyer).equals("1")) {
				Intent goSTCWeeklyAd = new Intent(context, ShopToCookFlyer.class);
				startActivity(goSTCWeeklyAd);
			} else if (getResources().getString(R.string.using_ecom).equals("1")) {
				// E-commerce flyers need a chosen home store unless the app has a single store;
				// otherwise the dialog sends the user to the Store Locator.
				if(HomeStore.getHomeStore(getApplicationContext(), db) == null && !HomeStore.isSingleStore(getApplicationContext())) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					alertDialogBuilder.setTitle("Store Selection Required");
					alertDialogBuilder.setMessage("In order to view our active ad flyers, " +
							"you must select a home store in Store Locator.");
					alertDialogBuilder.setCancelable(true);
					alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> {
						StoreLocator.Active = true;
						Intent goStore = new Intent(getApplicationContext(), StoreLocator.class);
						goStore.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(goStore);
					});

					alertDialogBuilder.setNegativeButton("Cancel", null);

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else {
					Intent goFlyers = new Intent(context, EcomMultipleFlyerSelection.class);
					goFlyers.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(goFlyers);
				}
			} else {
				WeeklyAdActivity.Active = true;
				
				if(WeeklyAdActivity.Active) {
					Intent intent = new Intent(context, WeeklyAdActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				} else {
					Intent goDeals = new Intent(context, WeeklyAdActivity.class);
					goDeals.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(goDeals);
				}
			}
		} else if(destination.equals("Store Locator") | destination.equals("Store Information")
				| destination.equals("Encuentra tu tienda")) {
			// A single-store app goes straight to the detail screen, skipping the locator list.
			if (HomeStore.isSingleStore(context)) {
				Intent goSingle = new Intent(context, StoreLocatorDetailAPI.class);
				startActivity(goSingle);
			} else {
				StoreLocator.Active = true;

				if(StoreLocator.Active) {
					Intent intent = new Intent(context, StoreLocator.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, StoreLocator.class);
					startActivity(intent);
				}
			}
		} else if(destination.equals("Shopping List") | destination.equals("Grocery List")
				| destination.equals("Mi Lista") | destination.equals("My List")) {

			if (getString(R.string.using_valrara_api_shopping_list).equals("1")) {
				startActivity(new Intent(context, SSOShoppingListLanding.class));
			} else {
				if (ShoppingList.Active) {
					Intent i = new Intent(context, ShoppingList.class);
					i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);
				} else {
					Intent i = new Intent(context, ShoppingList.class);
					startActivity(i);
				}
			}
		} else if(destination.equals("Rewards") | destination.equals("PLUS & Coupons")
				| destination.equals("Perks & Coupons") | destination.equals("Instacart Home Delivery")
				| destination.equals("Mass Times")) {
			// The rewards flag takes priority; without it, "Instacart Home Delivery" only shows a
			// toast, and the other names open website_3.
			if (context.getString(R.string.using_afs_rewards).equals("1")) {
				startActivity(new Intent(context, AFSRewardsValraRaLoyalty.class));
			} else if (destination.equals("Instacart Home Delivery")) {
				Toast.makeText(context, "Feature coming soon!", Toast.LENGTH_SHORT).show();
			} else {
				String url = "";
				try {
					url = getResources().getString(R.string.website_3);
					if (!(url.startsWith("http://") || url.startsWith("https://"))) {
						url = "http://" + url;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!url.isEmpty()) {
					Intent goWeb = new Intent(context, WebViewActivity.class);
					goWeb.putExtra("URL", url);
					goWeb.putExtra("Title", "Rewards");
					// The later putExtra replaces the earlier one, so the title shown is
					// website_3_title.
					goWeb.putExtra("Title", context.getResources().getString(R.string.website_3_title));
					startActivity(goWeb);
				}
			}
		} else if(destination.equals("Online Shopping") | destination.equals("Online \nShopping")
				| destination.equals("Asian Island")) {
			String url = "";
			try {
				url = getResources().getString(R.string.website_2);
				if (!(url.startsWith("http://") || url.startsWith("https://"))) {
					url = "http://" + url;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!url.isEmpty()) {
				Intent goWeb = new Intent(context, WebViewActivity.class);
				goWeb.putExtra("URL", url);
				goWeb.putExtra("Title", context.getResources().getString(R.string.website_2_title));
				startActivity(goWeb);
			}
		} else if(destination.equals("Recipes") | destination.equals("Alfredo's Recipes")) {
			// Recipes pick a URL by app name, then by the recipe_navigate_to_url flag, and
			// otherwise open the native recipe screen.
			if (context.getResources().getString(R.string.app_name).equals("Grocery Kart")) {
				Intent goRecipesWeb = new Intent(context, WebViewActivity.class);
				goRecipesWeb.putExtra("URL", "http://grocer.example/recipes/");
				goRecipesWeb.putExtra("Title", context.getResources().getString(R.string.recipes_title));
				startActivity(goRecipesWeb);
			} else if (context.getString(R.string.recipe_navigate_to_url).equals("1")) {
				Intent goRecipesWeb = new Intent(context, WebViewActivity.class);
				goRecipesWeb.putExtra("URL", getString(R.string.recipe_url));
				goRecipesWeb.putExtra("Title", getResources().getString(R.string.recipes_title));
				startActivity(goRecipesWeb);
			} else {
				RecipeLanding.Active = true;

				Intent goRecipes = new Intent(context, RecipeLanding.class);
				goRecipes.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(goRecipes);
			}
		} else if(destination.equals("What's for Dinner?") | destination.equals("Seminars")
				| destination.equals("Bonus Coupons")) {
				Intent goMisc = new Intent(context, MiscImageView.class);
				startActivity(goMisc);
		} else if(destination.equals("News") | destination.equals("Online Floral")) {
			Intent goWeb = new Intent(context, WebViewActivity.class);
			goWeb.putExtra("URL", context.getString(R.string.website_5));
			goWeb.putExtra("Title", context.getString(R.string.website_5_title));
			startActivity(goWeb);
		} else if(destination.equals("Richmond Bottle Shop")) {
			Intent goHTMLView = new Intent(context, HTMLView.class);
			startActivity(goHTMLView);
		} else if(destination.equals("Login") | destination.equals("Log In")
				| destination.equals("Ingresar")) {
			Login.Active = true;
			
			if(Login.Active) {
				Intent intent = new Intent(context, Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			} else {
				Intent goLogin = new Intent(context, Login.class);
				startActivity(goLogin);
			}
		} else if(destination.equals("Account") | destination.equals("My Account")) {
			// With the API flag the account screen opens directly; otherwise the login screen
			// stands in for the account page.
			if (context.getString(R.string.using_valrara_api).equals("1")) {
				Intent accountAPI = new Intent(context, Account.class);
				startActivity(accountAPI);
			} else {
				Login.Active = true;

				if (Login.Active) {
					Intent intent = new Intent(context, Login.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				} else {
					Intent goLogin = new Intent(context, Login.class);
					startActivity(goLogin);
				}
			}
		} else {
			Log.e("Redirect Failure", destination);
			Log.e("Redirect Failure", context.toString());
		}
	}
	
	/**
	 * Moves the carousel one step and reschedules the next step. It reads the static handler,
	 * bannerRunnable, bannerList and imageArrayPos, so it may only run after a banner load has
	 * created the handler. Callers pass the views explicitly because the runnable can outlive the
	 * activity that built it.
	 */
	public static void nextBannerImage(Boolean next, ImageSwitcher banner, Context context, ImageSwitcherPicasso picassoSwitcher, TextView imageTextBox){
		// Any pending auto-step is removed first, so a manual swipe restarts the five-second wait
		// instead of adding a second step.
		handler.removeCallbacks(bannerRunnable);

		try {
			if (next) {
				Log.i("ImageSwitcherHeight:", banner.getHeight() + "");
				Log.i("ImageSwitcherWidth:", banner.getWidth() + "");
				banner.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_right));
				banner.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_left));
				// Wrapping with three banners: at index 2, next gives 3 and then 0; at index 0,
				// previous gives -1 and then 2. Because the first load also calls this with
				// next=true, the first banner shown is index 1 when there are two or more.
				imageArrayPos++;
				if (imageArrayPos >= bannerList.size()) {
					imageArrayPos = 0;
				}
			} else {
				banner.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_left));
				banner.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_right));
				imageArrayPos--;
				if (imageArrayPos < 0) {
					imageArrayPos = bannerList.size() - 1;
				}
			}

			if (bannerList.size() > 0) {
				String imageLink = bannerList.get(imageArrayPos).getImage().replace(" ", "%20");
				// Image paths without "http" get the CMS host in front.
				if (!imageLink.contains("http")) {
					imageLink = "https://cms.example/" + bannerList.get(imageArrayPos).getImage();
				}

				// Custom banners switch to https. replace changes every "http" in the string, and
				// only when "https" appears nowhere in it.
				if (context.getString(R.string.using_afs_custom_banners).equals("1")) {
					if (!imageLink.contains("https")) {
						imageLink = imageLink.replace("http", "https");
					}
				}

				// The caption is the banner Description rendered as compact HTML. An empty or null
				// description leaves the previous caption on screen.
				if (context.getString(R.string.using_afs_custom_banners).equals("1")) {
					String caption = bannerList.get(imageArrayPos).Description;

					if (caption != null && !caption.equals("")) {
						if (imageTextBox != null) {
							imageTextBox.setText(HtmlCompat.fromHtml(caption,
									HtmlCompat.FROM_HTML_MODE_COMPACT));
						}
					}
				}

				// The load completes asynchronously into the Picasso target; a failure shows the
				// loginimage drawable.
				Picasso.get()
						.load(imageLink)
						.error(R.drawable.loginimage)
						.into(picassoSwitcher);
			} else {
				Log.e("No Images to Load", "Whinneee");
			}

			if (imageSwitcherCounter != null && usingImageSwitchCounter) {
				imageSwitcherCounter.changeHighlight(imageArrayPos);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Runtime Error", "Next Image 3");
		}

		handler.postDelayed(bannerRunnable, 5000);
	}
	
	/**
	 * Returns false both when Play services can be repaired, in which case the system dialog with
	 * request code 9000 is shown, and when they cannot, in which case the activity finishes.
	 */
	private boolean checkPlayServices() {
		int resultCode;
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
	    resultCode = googleAPI.isGooglePlayServicesAvailable(this);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        if (googleAPI.isUserResolvableError(resultCode)) {
	        	googleAPI.getErrorDialog(this, resultCode, 9000).show();
	        } else {
	        	Log.i("Info", "This device is not supported.");
	            finish();
	        }
	        return false;
	    }
	    return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// With dynamic_nav_drawer, the drawer is rebuilt on every resume so its entries are
		// rebuilt each time.
		if(getString(R.string.dynamic_nav_drawer).equals("1")) {
			NavDrawer = new NavigationDrawer(this,findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
		}

		if (handler != null) {
			handler.postDelayed(bannerRunnable, 5000);
		}

		// An empty list triggers a load on every resume, including the first one after onCreate,
		// until banners arrive.
		if (bannerList.isEmpty()) {
			loadBannerImages();
		}

		// The barcode encodes the stored frequent-shopper number. The view lookup in the else
		// branch is wrapped so that layouts without mainMenuBarcode do not stop the resume.
		if (mainMenuBarcode && db.isLoggedOn()) {
			findViewById(R.id.mainMenuBarcode).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.mainMenuBarcode)).setImageBitmap(
					BarcodeGenerator.generateBarcode(db.getFrqShopperNum()));
		} else {
			try {
				findViewById(R.id.mainMenuBarcode).setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Employee mode needs both the flag and a stored date. Otherwise both keys are reset, so a
		// half-written state cannot survive a resume.
		if(settings.getBoolean("employee", false) && settings.getString("employeedate", null) != null) {
			employee = true;
		} else {
			employee = false;
			settings.edit().putBoolean("employee", false).apply();
			settings.edit().putString("employeedate", "").apply();
		}

		// With the API in use, an expired or missing token is fetched again, and the home store is
		// refreshed for logged-on users.
		if (getString(R.string.using_valrara_api).equals("1")) {
			if (isValraRaAPITokenExpired(getApplicationContext())) {
				new fetchValraRaAPIToken(getApplicationContext()).execute();
			}

			if (db.isLoggedOn()) {
				new UpdateHomeStore(getApplicationContext(), db).execute();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		Active = false;
		super.onDestroy();
	}

	/**
	 * The menu is cleared and inflated again on each prepare, so changes to employee mode show the
	 * next time the menu opens.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		MenuInflater menuInflater = getMenuInflater();
		if (employee) {
			menuInflater.inflate(R.menu.login_menu_developer, menu);
		} else {
			menuInflater.inflate(R.menu.login_menu, menu);
		}

		// The employee-mode entry appears only when both resources allow it and employee mode is
		// not already on.
		if (getString(R.string.using_employee_mode).equals("1") &&
				getString(R.string.employeeModeMainMenu).equals("1")) {
			if(!employee) {
				menu.findItem(R.id.employeeMode).setVisible(true);
			}
		}

		if (!employee && getString(R.string.show_troubleshooting).equals("1")) {
			menu.findItem(R.id.troubleshooting).setVisible(true);
		}

		// Without a push topic, the entry that reopens the notification prompt is hidden.
		if (getString(R.string.topic_name).equals("No Topic")) {
			menu.findItem(R.id.pushNotifications).setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/*
		 * Pass the event to ActionBarDrawerToggle, if it returns
		 * true, then it has handled the app icon touch event
		 */
		if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle the other action bar items
		switch (item.getItemId()) {
			// The employee-mode item returns false; every other handled item returns true.
			case R.id.employeeMode:
				enterEmployeeMode();
				return false;
			case R.id.changeDateOption:
				setEmployeeDate();
				return true;
			case R.id.exitEmployee:
				exitEmployeeMode();
				return true;
			case R.id.pushNotifications:
				pushNotificationAlert();
				return true;
			case R.id.troubleshooting:
				troubleshootingPopup();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Shows the password dialog. A correct entry goes on to the date picker, and an empty or wrong
	 * one only shows a toast, leaving the dialog open.
	 */
	public void enterEmployeeMode() {
		final Dialog dialog = new Dialog(this);
		dialog.setCancelable(true);
		dialog.setTitle("Enter Employee Password");
		dialog.setContentView(R.layout.employee_pass);

		Button continueButton = (Button)dialog.findViewById(R.id.employeeContinueButton);

		continueButton.setOnClickListener((v) -> {

			EditText passText = (EditText)dialog.findViewById(R.id.employeePass);
			String entailedText = passText.getEditableText().toString();
			if(entailedText.equals("") || !entailedText.equals(getResources().getString(R.string.employee_mode_pass))) {
				Toast.makeText(getApplicationContext(), "Employee password incorrect!", Toast.LENGTH_SHORT).show();
			} else {
				setEmployeeDate();
				dialog.dismiss();
			}
		});

		Button cancelButton = (Button)dialog.findViewById(R.id.employeeCancelButton);

		cancelButton.setOnClickListener((v) -> {
			dialog.dismiss();
		});
		dialog.show();

		// Width is set after show so the dialog fills the screen width; setting it before show
		// would not take effect on the created window.
		Window window = dialog.getWindow();
		if (window != null) {
			window.setLayout(getResources().getDisplayMetrics().widthPixels,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * The dialog cannot be cancelled; choosing a date turns employee mode on and stores the date
	 * as yyyy-MM-dd.
	 */
	public void setEmployeeDate() {
		final Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.setTitle("Enter Testing Date");
		dialog.setContentView(R.layout.employee_date);

		Button setDateButton = (Button)dialog.findViewById(R.id.employeeSetDateButton);

		setDateButton.setOnClickListener((v) -> {
			DatePicker dp = (DatePicker)dialog.findViewById(R.id.employeeDate);

			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("employee", true);

			// DatePicker months start at 0. Adding the int 0 to a String concatenates, so March,
			// month index 2, becomes "3" and then "03", and day 5 becomes "05".
			String month = "" + (dp.getMonth() + 1);
			if(dp.getMonth() + 1 < 10) {
				month = 0 + month;
			}

			String day = "" + dp.getDayOfMonth();
			if(dp.getDayOfMonth() < 10) {
				day = 0 + day;
			}

			editor.putString("employeedate", dp.getYear() + "-" + month + "-" + day);
			editor.apply();
			employee = true;

			dialog.dismiss();

		});
		dialog.show();
	}

	/**
	 * Clears both keys so onResume also sees employee mode as off.
	 */
	public void exitEmployeeMode() {
		employee = false;

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("employee", false);
		editor.putString("employeedate", "");
		editor.apply();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		NavDrawer.mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Reads apiExpiration as MM-dd-yyyy in the US locale. A missing or unparsable value makes
	 * parse throw, and the method reports expired. A parsed date means midnight at the start of
	 * that day, so on the expiry day itself any time after midnight already counts as expired.
	 */
	public static boolean isValraRaAPITokenExpired(Context context) {
		Date now = Calendar.getInstance().getTime();
		DateFormat dateFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

		String tokenExpString = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("apiExpiration", null);

		Date tokenExp;
		try {
			tokenExp = dateFormatter.parse(tokenExpString);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}

		if (tokenExpString == null || (tokenExp != null && now.after(tokenExp))) {
			return true;
		}

		return false;
	}

	/**
	 * Holds only a weak context reference. It uses the static settings, so it depends on onCreate
	 * having assigned that field.
	 */
	private static class fetchValraRaAPIToken extends AsyncTask<Void, Void, Void> {

		private final WeakReference<Context> context;

		fetchValraRaAPIToken(Context context) {
			this.context = new WeakReference<>(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebService.valraraAPIFetchToken(context.get(), settings);

			return null;
		}
	}

	/**
	 * Fetches account details in the background and saves the account's MyStoreNumber as the home
	 * store when it is present and non-empty.
	 */
	private static class UpdateHomeStore extends AsyncTask<Void, Void, Void> {

		private final WeakReference<Context> context;
		private final WeakReference<SQLDbHelper> dbHelper;

		UpdateHomeStore(Context context, SQLDbHelper db) {
			this.context = new WeakReference<>(context);
			this.dbHelper = new WeakReference<>(db);
		}

		@Override
		protected Void doInBackground(Void... params) {

			ValraRaAPIAccountDetails accountDetails = WebService.valraraAPIGetUserInformation(context.get(),
					dbHelper.get().getFrqShopperNum(),
					ValraRaAPI.getToken(context.get()));

			if (accountDetails != null) {
				if (accountDetails.MyStore != null) {
					try {
						// The cast is inside the try, so a store number that is not a String is
						// logged and skipped.
						String storeNum = (String)accountDetails.MyStore.get("MyStoreNumber");
						if (storeNum != null && !storeNum.equals(""))
							HomeStore.setHomeStore(context.get(), storeNum);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}
	}

	/**
	 * Logs the launch with app id, device ID, shopper number and the log_app_launch label.
	 */
	private static class LogAppLaunch extends AsyncTask<Void, Void, Void> {

		private final WeakReference<Context> context;
		private final WeakReference<SQLDbHelper> dbHelper;

		LogAppLaunch(Context context, SQLDbHelper db) {
			this.context = new WeakReference<>(context);
			this.dbHelper = new WeakReference<>(db);
		}

		@Override
		protected Void doInBackground(Void... params) {

			String androidID;
			try {
				// If the device ID cannot be read, an empty string is sent instead.
				androidID = Settings.Secure.getString(this.context.get().getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				e.printStackTrace();
				androidID = "";
			}

			WebService.logActivity(context.get(), context.get().getResources().getString(R.string.app_id),
					androidID, dbHelper.get().getFrqShopperNum(),
					context.get().getString(R.string.log_app_launch));

			return null;
		}
	}
	
	/**
	 * Inner, non-static task: it writes minVersionNumber on the background thread and reads it in
	 * onPostExecute on the UI thread.
	 */
	private class AndroidVersionWS extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			minVersionNumber = WebService.checkVersionWebService(getResources().getString(R.string.app_id));

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			PackageManager manager = getApplicationContext().getPackageManager();
			try {
				final PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
				// When the installed versionCode is below the server minimum, a dialog that cannot
				// be cancelled offers the store page; both buttons finish the activity.
				if (info.versionCode < minVersionNumber) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainMenuActivity.this);
					alertDialog.setTitle("Update Required");
					alertDialog.setMessage("An update is required for this app to continue usage. \n\n Please update " +
							"at your earliest convenience.");
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("Navigate to Play Store", (dialog, which) -> {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.packageName)));
						} catch (Exception e) {
							e.printStackTrace();
						}
						finish();
					});
					alertDialog.setNegativeButton("Exit", (dialog, which) -> finish());
					AlertDialog alert = alertDialog.create();
					alert.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fetches the splash record in the background and opens it in the zoom overlay once per new
	 * SplashID.
	 */
	private class GetSplashImage extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			
			splashImage = WebService.getSplashImagesWS(getResources().getString(R.string.app_id));
			
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			if(splashImage != null && checkSpotlightImage(splashImage.SplashID)) {
				customZoomImage(splashImage.Image);
			}
		}
	}

	/**
	 * App ids "12" and "96" use the repository with today's date as yyyy-MM-dd; every other id
	 * uses the BannerImagesWS task. Both paths end by creating the handler, showing the first
	 * banner and scheduling rotation.
	 */
	private void loadBannerImages() {
		if (getString(R.string.app_id).equals("12") || getString(R.string.app_id).equals("96")) {
			toggleProgress(true);

			BannerRepository bannerRepository = BannerRepository.getInstance(getApplication());

			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

			String date = dateFormatter.format(new Date());

			bannerRepository.getBannerImages(date, null, new GenericListCallback() {
				@Override
				public <T> void handleListResponse(List<T> response, String error) {
					if (error == null) {
						// Unchecked cast; the callback's list is assumed to hold Banner objects.
						bannerList = (List<Banner>) response;

						if (getResources().getString(R.string.using_afs_custom_banners).equals("0")) {
							// OrderNum is compared as an integer, so "2" sorts before "10", where
							// string order would not. Pairs with a null OrderNum compare as equal,
							// and a non-numeric value throws.
							Collections.sort(bannerList, (b1, b2) -> {
								if (b1.OrderNum != null && b2.OrderNum != null) {
									int order = Integer.compare(Integer.parseInt(b1.OrderNum),
											Integer.parseInt(b2.OrderNum));
									return order;
								} else {
									return 0;
								}
							});
						}

						if (!dir.exists()){
							dir.mkdirs();
						}

						// Handler() binds to the calling thread's looper, so this callback must
						// run on a thread that has one.
						handler = new Handler();

						ImageSwitcher imageTest = findViewById(R.id.imageswitcher);
						ImageSwitcherCounter imageCountTest = findViewById(R.id.imageSwitcherCounter);

						// The runnable advances only when there are at least two banners; with one
						// banner it is still posted but does nothing.
						bannerRunnable = () -> {
							if (bannerList.size() > 1) {
								nextBannerImage(true, imageTest, getApplicationContext(), picassoSwitcher, imageText);
							}
						};

						// An empty list hides the counter instead of showing a blank carousel.
						if (bannerList.size() > 0) {
							nextBannerImage(true, imageTest, getApplicationContext(), picassoSwitcher, imageText);
						} else if (imageCountTest != null) {
							imageCountTest.setVisibility(View.GONE);
						}

						handler.postDelayed(bannerRunnable, 5000);

						if (imageCountTest != null && usingImageSwitchCounter) {
							imageCountTest.setBannerList(bannerList);
							imageCountTest.changeHighlight(imageArrayPos);
						}
					} else {
						Toast.makeText(getApplicationContext(),
								"Unable to load Banner Images", Toast.LENGTH_SHORT).show();

						Log.d("BannerImages", error);
					}

					// The spinner is hidden on both success and error.
					toggleProgress(false);
				}
			});
		} else {
			new BannerImagesWS(this, getApplicationContext(), db, picassoSwitcher, imageText).execute();
		}
	}

	/**
	 * While loading, the switcher, and the caption when custom banners are on, is swapped for the
	 * progress spinner; false reverses this.
	 */
	private void toggleProgress(boolean show) {
		if (show) {
			findViewById(R.id.imageswitcher).setVisibility(View.GONE);
			if (getString(R.string.using_afs_custom_banners).equals("1")) {
				findViewById(R.id.imageSwitcherText).setVisibility(View.GONE);
			}
			findViewById(R.id.mainMenuProgress).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.imageswitcher).setVisibility(View.VISIBLE);
			if (getString(R.string.using_afs_custom_banners).equals("1")) {
				findViewById(R.id.imageSwitcherText).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.mainMenuProgress).setVisibility(View.GONE);
		}
	}

	/**
	 * Picasso target that puts the loaded bitmap into the switcher. It holds the switcher and
	 * context passed in at creation.
	 */
	private class ImageSwitcherPicasso implements Target {

		private ImageSwitcher mImageSwitcher;
		private Context mContext;

		ImageSwitcherPicasso(Context context, ImageSwitcher inImageSwitcher) {
			mImageSwitcher = inImageSwitcher;
			mContext = context;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			// The bitmap is used only when storage permission is granted; otherwise nothing is
			// shown.
			if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				BitmapDrawable bannerDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
				// downsample images that are too large to draw
				while (bannerDrawable.getBitmap().getByteCount() >= 100000000) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					Bitmap newBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
					bannerDrawable = new BitmapDrawable(mContext.getResources(), newBitmap);
				}

				if (mImageSwitcher != null) {
					mImageSwitcher.setImageDrawable(bannerDrawable);
				}
			}
		}

		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {

		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	}

	/**
	 * Static task that holds every view weakly. It fills the static bannerList in the background,
	 * then on the UI thread builds the handler and runnable and shows the first banner.
	 */
	private static class BannerImagesWS extends AsyncTask<Void, Void, Void> {

		private final WeakReference<MainMenuActivity> activity;
		private final WeakReference<Context> context;
		private final WeakReference<SQLDbHelper> dbHelper;
		private final WeakReference<ImageSwitcher> switcher;
		private final WeakReference<ImageSwitcherCounter> imageCounter;
		private final WeakReference<ImageSwitcherPicasso> picassoSwitcher;
		private final WeakReference<TextView> imageText;

		BannerImagesWS(MainMenuActivity activity, Context context, SQLDbHelper db, ImageSwitcherPicasso picassoSwitcherActivity, TextView imageTextBox) {
			this.activity = new WeakReference<>(activity);
			this.context = new WeakReference<>(context);
			this.dbHelper = new WeakReference<>(db);
			// The constructor reads the activity at once, so it must be created while the activity
			// is alive.
			this.switcher = new WeakReference<>(this.activity.get().findViewById(R.id.imageswitcher));
			this.imageCounter = new WeakReference<>(this.activity.get().findViewById(R.id.imageSwitcherCounter));
			this.picassoSwitcher = new WeakReference<>(picassoSwitcherActivity);
			this.imageText = new WeakReference<>(imageTextBox);
		}

		@Override
		protected void onPreExecute() {
			this.activity.get().findViewById(R.id.imageswitcher).setVisibility(View.GONE);
			this.activity.get().findViewById(R.id.mainMenuProgress).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The banner source follows the custom-banner flag: AFS banners or the CMS web
			// service.
			if (this.context.get().getResources().getString(R.string.using_afs_custom_banners).equals("1")) {
				bannerList = WebService.fetchAFSBanners(this.context.get());
			} else {
				bannerList = WebService.callBannerWebService(this.context.get(),
						this.context.get().getResources().getString(R.string.app_id),
						this.dbHelper.get());
			}

			// Only CMS banners are sorted, numerically by OrderNum; custom banners keep the order
			// the server sent.
			if (this.context.get().getResources().getString(R.string.using_afs_custom_banners).equals("0")) {
				Collections.sort(bannerList, (b1, b2) -> {
					if (b1.OrderNum != null && b2.OrderNum != null) {
						int order = Integer.compare(Integer.parseInt(b1.OrderNum),
								Integer.parseInt(b2.OrderNum));
						return order;
					} else {
						return 0;
					}
				});
			}

			if (!dir.exists()){
				dir.mkdirs();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			this.activity.get().findViewById(R.id.mainMenuProgress).setVisibility(View.GONE);
			this.activity.get().findViewById(R.id.imageswitcher).setVisibility(View.VISIBLE);

			if (context.get().getString(R.string.using_afs_custom_banners).equals("1")) {
				this.activity.get().findViewById(R.id.imageSwitcherText).setVisibility(View.VISIBLE);
			}

			// Created in onPostExecute, so it binds to the main looper.
			handler = new Handler();

			bannerRunnable = () -> {
				if (bannerList.size() > 1) {
					nextBannerImage(true, switcher.get(), this.context.get(), picassoSwitcher.get(), this.imageText.get());
				}
			};

			if (bannerList.size() > 0) {
				nextBannerImage(true, switcher.get(), this.context.get(), picassoSwitcher.get(), this.imageText.get());
			} else if (this.imageCounter != null && this.imageCounter.get() != null) {
				this.imageCounter.get().setVisibility(View.GONE);
			}

			handler.postDelayed(bannerRunnable, 5000);

			if (this.imageCounter != null && this.imageCounter.get() != null && usingImageSwitchCounter) {
				this.imageCounter.get().setBannerList(bannerList);
				this.imageCounter.get().changeHighlight(imageArrayPos);
			}
		}
	}
	
	/**
	 * Registers with the messaging sender in the background, then sends the ID to the backend and
	 * saves it with the app version. An IOException skips both steps and only fills the returned
	 * message.
	 */
	private class registerInBackground extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String msg;
            try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                }
                
                registrationId = gcm.register(SENDER_ID);
                
                msg = "Device registered, registration ID=" + registrationId;
                
                // Send the regID to the backend and persist it - no need to register again.
                sendRegistrationIdToBackend(registrationId);
                storeRegistrationId(getApplicationContext(), registrationId);

            } catch (IOException ex) {
                msg = "Error :" + ex.getMessage();
            }
            return msg;
        }
    }

	/**
	 * Counts launches until the user has rated or declined. Once the count reaches
	 * app_ratings_minimum_launches, the dialog appears on that launch and every launch after it.
	 * For example, a stored 4 with a minimum of 5 becomes 5, the dialog shows, and 5 is saved.
	 */
	private void appStorePopup() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// Increment launch counter
		if (!settings.getBoolean(PREF_APP_RATING, false)) {
			int numLaunches = settings.getInt(PREF_LAUNCHES, 0) + 1;

			if ( numLaunches >= Integer.parseInt(getResources().getString(R.string.app_ratings_minimum_launches)))
			{

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(getResources().getString(R.string.app_name));
				alertDialog.setMessage(getResources().getString(R.string.app_ratings_text));
				alertDialog.setCancelable(false);

				// Rate and No, Thanks both mark the app as rated, which ends counting. Remind Me
				// Later resets the count to 0; because the dialog is asynchronous, that reset runs
				// after the new count below is saved.
				alertDialog.setNeutralButton("Rate", (dialog, which) -> {
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean(PREF_APP_RATING, true);
					editor.apply();

					try {
						PackageInfo packageInfo = getApplicationContext().getPackageManager()
								.getPackageInfo(getApplicationContext().getPackageName(), 0);

						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageInfo.packageName)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				});

				alertDialog.setNegativeButton("Remind Me Later", (dialog, which) -> {
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt(PREF_LAUNCHES, 0);
					editor.apply();
				});

				alertDialog.setPositiveButton("No, Thanks", (dialog, which) -> {
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean(PREF_APP_RATING, true);
					editor.apply();
				});

				AlertDialog alert = alertDialog.create();

				alert.show();
			}

			// The new count is saved whether or not the dialog showed.
			SharedPreferences.Editor editor = settings.edit();

			editor.putInt(PREF_LAUNCHES, numLaunches);

			// Save changes
			editor.apply();
		}
	}

    /**
     * Reports every single-tap-up as handled, which makes the detector's result for a tap true.
     */
    private static class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

    }
}
