/*
 * Builds the main menu screen entirely in code, loads saved cash, points total, user name, mute
 * and vibration settings from shared preferences into the shared Singletone instance, and shows a
 * cash label with play, settings, rate and more-apps buttons above a banner ad. onCreate must run
 * first, because it sets adService, adLinearLayout and container, which the click handlers, loadAd
 * and the public get... response methods later use. Those response methods store displayText and
 * flags, then post mUpdateResults to mHandler so updateResultsInUi applies the change on the main
 * thread. A Timer refreshes the cash label every three seconds until onDestroy cancels it.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	/**
	 * Shared state holder: onCreate copies stored values into it, and the timer and
	 * getUpdatePoints read TotalCash and the saved points total from it.
	 */
	Singletone s = Singletone.getClientInstance();

	/**
	 * Created during field initialisation on the main thread, so runnables posted here run on the
	 * UI thread; the timer task relies on this to update the label.
	 */
	Handler handler = new Handler();
	Typeface font, font2;

	String android_id, currency_name;

	/**
	 * Built by the response methods and cleared or replaced on each report; update_text marks that
	 * it changed since updateResultsInUi last ran.
	 */
	String displayText = "";
	boolean update_text = false;
	boolean earnedPoints = false;
	int point_total;
	TextView pointsTextView;
	TextView tapjoySDKVersionView;
	private FrameLayout container;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, AppBrain decides whether to show an interstitial before
		// finish() closes this activity.
		AppBrain.getAds().maybeShowInterstitial(MainActivity.this);
		MainActivity.this.finish();
	}

	RelativeLayout relativeLayout;
	Timer timer;

	@Override
	protected void onDestroy() {
		// Stops the repeating cash refresh so no more label updates are posted once the activity
		// is gone.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// If any of these calls throws, the remaining ones are skipped, the error is ignored and
		// adService keeps its null default.
		try {
			// Start AppBrain
			AppBrain.init(this);

			// (optional) Set the border color of ad popups.
			AppBrain.getAds().setPopupBorder(Color.parseColor("#145214"),
					AdService.BorderSize.MEDIUM);

			AppBrain.getSettings();
			adService = AppBrain.getAds();

		} catch (Exception e) {

		}

		android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		s.myContext = getApplicationContext();

		/* TOTAL Cash Available */

		SharedPreferences cashSettings = getApplicationContext()
				.getSharedPreferences("Cash1", Context.MODE_PRIVATE);
		// -900000 is only the default returned when no value has been stored yet, so getting it
		// back marks a first launch.
		int cashAvailable = cashSettings.getInt("cashAvailable", -900000);

		if (cashAvailable == -900000) {

			// First launch: seed the balance, persist it with a synchronous commit, and mirror it
			// into the singleton.
			int startingCash =8600;

			SharedPreferences settings = getApplicationContext()

					.getSharedPreferences("Cash1", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("cashAvailable", startingCash);
			editor.commit();
			s.TotalCash = startingCash;
		} else {
			s.TotalCash = cashAvailable;
		}

		SharedPreferences TapjoySharedPreferences = getApplicationContext()
				.getSharedPreferences("tapjoy1", Context.MODE_PRIVATE);
		// Last points total seen from the server, 0 if never saved; getUpdatePoints credits only
		// growth beyond this baseline.
		int TapJoySavedTotalPoints = TapjoySharedPreferences.getInt(
				"totalPoints", 0);
		s.TotalTapJoyPointsFromServer = TapJoySavedTotalPoints;

		// get name
		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences("Name1", Context.MODE_PRIVATE);
		String Name = settings.getString("UserName", "Guest");
		s.UserName = Name;

		// Only the exact name "demo_player" triggers this; 30500 is passed to updateCash, which
		// getUpdatePoints also calls with a full new total rather than an increment.
		if ((s.UserName).equals("demo_player")) {
			s.updateCash(30500);
		}

		// get mute mode
		SharedPreferences settingsIsMute = getApplicationContext()
				.getSharedPreferences("IsMute1", Context.MODE_PRIVATE);
		boolean isMute = settingsIsMute.getBoolean("IsMute", false);
		s.isMute = isMute;

		// get vibrant mode
		SharedPreferences settingsIsVibrant = getApplicationContext()
				.getSharedPreferences("IsVibrant1", Context.MODE_PRIVATE);
		boolean isVib = settingsIsVibrant.getBoolean("IsVibrant", true);
		s.isVibrant = isVib;

		font = Typeface.createFromAsset(getAssets(), "BIRDMAN.TTF");
		font2 = Typeface.createFromAsset(getAssets(), "StreetwiseBuddy.ttf");

		// ---------------
		Display display = getWindowManager().getDefaultDisplay();
		// Every size below is an integer percentage of these pixel values, which setScreenSize
		// also makes available as Singletone.screenWidth and screenHeight.
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// ---------------
		Singletone.setScreenSize(screenWidth, screenHeight);

		s.packageName = getPackageName();

		// --------------------------------------------------
		// create linear views for group of elements in same line
		// create LinearLayout
		final LinearLayout ln_ver = new LinearLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ln_ver.setLayoutParams(params);
		ln_ver.setOrientation(LinearLayout.VERTICAL);

		ln_ver.setBackgroundResource(R.drawable.bgmain);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setContentView(ln_ver);
		// holds the display ad that getDisplayAdResponse hands over
		adLinearLayout = new LinearLayout(this);
		ln_ver.addView(adLinearLayout);

		// ------------------------------------------------------------------

		final Button btnGetChips = new Button(this);

		// Empty TextView used as a top spacer of 32% of the height, for example 614 px on a 1920
		// px tall screen.
		ln_ver.addView(new TextView(this), Singletone.screenWidth, (Singletone.screenHeight * 32) / 100);

		final Button btnStart = new Button(this);

		final Button btnUpdateDetails = new Button(this);

		final Button btnEarnChips = new Button(this);

		final Button btnMoreApps = new Button(this);

		btnStart.setBackgroundResource(R.drawable.custom_btn_play);
		btnUpdateDetails.setBackgroundResource(R.drawable.custom_btn_setting);

		btnMoreApps.setBackgroundResource(R.drawable.custom_btn_moreapps);

		LinearLayout ln_Buttons = new LinearLayout(this);
		final ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ln_Buttons.setLayoutParams(params1);
		ln_Buttons.setOrientation(LinearLayout.HORIZONTAL);
		ln_Buttons.setGravity(Gravity.CENTER_HORIZONTAL);


		// Integer percentages of the screen: on a 1080x1920 screen the play button is 216x268 px
		// and the leading spacer is 32 / 2 = 16 px wide.
		int button_Height = (screenHeight * 14) / 100;

		int space_width = (screenWidth * 3) / 100;
		int button_width = (screenWidth * 20) / 100;

		// space
		ln_Buttons.addView(new TextView(this), space_width / 2, button_Height);
		ln_Buttons.addView(btnStart, button_width, button_Height);

		FrameLayout frameButtons = new FrameLayout(this);
		frameButtons.addView(ln_Buttons, screenWidth, screenHeight * 30 / 100);
		ln_ver.addView(frameButtons, screenWidth, screenHeight * 24 / 100);

		// to display total cash
		final TextView cashLabel = new TextView(this);
		cashLabel.setText("$" + s.TotalCash);

		cashLabel.setTextSize(27);
		cashLabel.setTypeface(font2);
		cashLabel.setTextColor(Color.BLACK);

		cashLabel.setGravity(Gravity.CENTER_HORIZONTAL);

		ln_ver.addView(cashLabel, screenWidth, screenHeight * 10 / 100);

		// The first refresh happens after 1 s, then every 3 s, so cash changed elsewhere through
		// the singleton appears here without restarting the activity.
		int delay = 1000; // delay for 1 sec.

		int period = 3000; // repeat every 3 sec.

		timer = new Timer();

		timer.scheduleAtFixedRate(new TimerTask() {

			public void run() {

				// TimerTask.run executes on the Timer's own thread, so the label change is handed
				// to the main-thread handler because views may only be touched there.
				handler.post(new Runnable() {

					public void run() {
						cashLabel.setText("$" + s.TotalCash);
					}

				});

			}

		}, delay, period);

		// ****************************************************

		LinearLayout ln_emailAndReview = new LinearLayout(this);
		ViewGroup.LayoutParams ln_emailAndReviewPrams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ln_emailAndReview.setLayoutParams(ln_emailAndReviewPrams);
		ln_emailAndReview.setOrientation(LinearLayout.HORIZONTAL);

		// ****************************************************
		Button btnEmail = new Button(this);

		Button btnReview = new Button(this);

		btnReview.setBackgroundResource(R.drawable.custom_btn_rate);

		// Rate, settings and more-apps buttons each take 10% of the width and 15% of the height,
		// separated by 2% wide empty spacers.
		ln_emailAndReview.addView(btnReview, screenWidth * 10 / 100,
				screenHeight * 15 / 100);

		ln_emailAndReview
				.addView(new TextView(this), screenWidth * 2 / 100, screenHeight * 15 / 100);

		ln_emailAndReview.addView(btnUpdateDetails, screenWidth * 10 / 100,
				screenHeight * 15 / 100);

		ln_emailAndReview
				.addView(new TextView(this), screenWidth * 2 / 100, screenHeight * 15 / 100);

		ln_emailAndReview.addView(btnMoreApps, screenWidth * 10 / 100,
				screenHeight * 15 / 100);
		ln_emailAndReview
				.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);

		final FrameLayout frame_emailAndReview = new FrameLayout(this);

		frame_emailAndReview.addView(ln_emailAndReview);

		ln_ver.addView(new TextView(this),screenWidth,screenHeight*2/100);

		ln_ver.addView(frame_emailAndReview);
		
		ln_ver.addView(new TextView(this),screenWidth,screenHeight*3/100);
		// To hold the banner ad view
		container = new FrameLayout(this);

		ln_ver.addView(container, screenWidth, screenHeight * 14 / 100);

		// Must follow the creation of container above, because loadAd clears it and adds the
		// banner to it.
		loadAd();

		btnUpdateDetails.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						SettingActivity.class));
			}
		});

		btnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						SubjectsActivity.class));
			}

		});

		btnGetChips.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		btnEarnChips.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});

		btnMoreApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses the AdService obtained in onCreate to open AppBrain's offer wall.
				adService.showOfferWall(MainActivity.this);
			}
		});

		btnReview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// ///////////////////////////////////////
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// Yes button clicked, open the market page
							String myUrl = "market://details?id="
									+ getPackageName();
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(myUrl));
							startActivity(i);
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							break;
						}
					}
				};

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						MainActivity.this);
				builder1.setMessage("If you liked this application, we would be very happy if you will rate us at the market!");
				builder1.setPositiveButton("Rate", dialogClickListener);
				builder1.setNegativeButton("Cancel", dialogClickListener);
				builder1.show();

			}
		});

	}

	/**
	 * Runs on mHandler's thread; each flag is cleared once handled so a repeated post does not
	 * re-add the same ad view.
	 */
	private void updateResultsInUi() {
		if (update_display_ad) {
			// Clearing first keeps at most one display ad inside adLinearLayout.
			adLinearLayout.removeAllViews();
			adLinearLayout.addView(adView);
			update_display_ad = false;
		}

		if (pointsTextView != null && update_text) {
			update_text = false;
		}
	}

	LinearLayout adLinearLayout;
	AdService adService = null;

	final Handler mHandler = new Handler();
	/**
	 * Posted by every response method so UI work happens on the main thread whatever thread
	 * reported the result.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	public void getUpdatePoints(String currencyName, int pointTotal) {

		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + pointTotal);
		currency_name = currencyName;
		point_total = pointTotal;

		// Only growth in the server's total is credited. For example, with 40 saved and 55
		// reported, newPoints is 15, cash rises by 15 and the saved total becomes 55. If the report
		// is equal or lower, neither cash nor the saved total changes.
		int newPoints = point_total - s.TotalTapJoyPointsFromServer;

		if(newPoints>0)
		{
		s.updateCash(s.TotalCash + newPoints);
		s.updateTotalTapJoyPoints(point_total);
		}

		update_text = true;
		// After an earn event, the new total is appended on a new line; otherwise displayText is
		// replaced by the single latest total.
		if (earnedPoints) {
			displayText = displayText + "\n" + currencyName + ": " + pointTotal;
			earnedPoints = false;
		} else {
			displayText = currencyName + ": " + pointTotal;
		}
		mHandler.post(mUpdateResults);
	}

	public void getUpdatePointsFailed(String error) {
		Log.i("EASY_APP", "getTapPoints error: " + error);
		update_text = true;
		displayText = "Unable to retrieve tap points from server.";
		mHandler.post(mUpdateResults);
	}

	public void getSpendPointsResponse(String currencyName, int pointTotal) {

		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + pointTotal);
		update_text = true;
		displayText = currencyName + ": " + pointTotal;
		mHandler.post(mUpdateResults);
	}

	public void getSpendPointsResponseFailed(String error) {
		Log.i("EASY_APP", "spendTapPoints error: " + error);
		update_text = true;
		displayText = "Spend Tap Points: " + error;
		mHandler.post(mUpdateResults);
	}

	boolean update_display_ad = false;
	View adView;

	/**
	 * Stores the ad view and resizes it to fit adLinearLayout, keeping its aspect ratio; the view
	 * is attached later in updateResultsInUi.
	 */
	public void getDisplayAdResponse(View view) {
		adView = view;
		int ad_width = adView.getLayoutParams().width;
		int ad_height = adView.getLayoutParams().height;
		Log.i("EASY_APP", "adView dimensions: " + ad_width + "x" + ad_height);

		// Width is capped at the ad's own width and the height is scaled to match: a 320x50 ad in
		// a 300 px wide layout becomes 300 by 300 * 50 / 320 = 46 px.
		int desired_width = adLinearLayout.getMeasuredWidth();
		if (desired_width > ad_width) {
			desired_width = ad_width;
		}
		ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
				desired_width, desired_width * ad_height / ad_width);
		adView.setLayoutParams(layout);

		Log.i("EASY_APP", "adLinearLayout dimensions: "
				+ adLinearLayout.getMeasuredWidth() + "x"
				+ adLinearLayout.getMeasuredHeight());
		update_display_ad = true;
		mHandler.post(mUpdateResults);
	}

	public void getDisplayAdResponseFailed(String error) {
		Log.i("EASY_APP", "getDisplayAd error: " + error);
		update_text = true;
		displayText = "Banner Ads: " + error;
		mHandler.post(mUpdateResults);
	}

	// Ads related
	private void loadAd() {
		// Clearing first means repeated calls leave only the newest banner in container.
		container.removeAllViews();

		AppBrainBanner banner = new AppBrainBanner(this);

		// You can use notifications to update your views / layout when the ad
		// has been loaded
		banner.setBannerListener(new BannerListener() {
			@Override
			public void onAdRequestDone(boolean ad_received) {
			}

			@Override
			public void onClick() {
			}
		});

		// Style indices handed to AppBrain's banner; the ad is requested only after the banner is
		// attached to container.
		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(5);
		banner.setColors(5);
		container.addView(banner);
		banner.requestAd();
	}
}
