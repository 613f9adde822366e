/*
 * Robolectric tests of MainActivity: what it reads from and writes to its SharedPreferences files
 * at start, how its cash label follows Singletone, its timer, and its rate and more apps buttons.
 * They also cover the offer-point and ad callbacks. Ad requests are checked through the log lines
 * tagged AppBrain that the stub AdService writes.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.appbrain.AppBrainBanner;

import java.util.List;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The same instance MainActivity fills at start, so its fields show what the start read.
	 */
	Singletone s = Singletone.getClientInstance();

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * True when any log line tagged AppBrain has exactly this text; the stub AdService logs one
	 * line per request.
	 */
	static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppBrain")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void firstRunStoresStartingCashAndLaterRunShowsSavedCash() {
		MainActivity main = Screens.startMain();
		assertEquals("$8600", Screens.cashLabel(main));
		assertEquals(8600, prefs("Cash1").getInt("cashAvailable", 0));

		// Overwrites the saved cash before a second start, to show that a start reads Cash1 rather
		// than keeping the value in Singletone.
		prefs("Cash1").edit().putInt("cashAvailable", 1234).commit();
		assertEquals("$1234", Screens.cashLabel(Screens.startMain()));
	}

	@Test
	public void startReadsSavedSettingsAndGivesDemoPlayerItsCash() {
		prefs("Name1").edit().putString("UserName", "demo_player").commit();
		prefs("IsMute1").edit().putBoolean("IsMute", true).commit();
		prefs("IsVibrant1").edit().putBoolean("IsVibrant", false).commit();
		prefs("tapjoy1").edit().putInt("totalPoints", 40).commit();

		// With the saved name demo_player, the start sets and saves 30500 cash instead of 8600.
		MainActivity main = Screens.startMain();
		assertEquals("demo_player", s.UserName);
		assertTrue(s.isMute);
		assertFalse(s.isVibrant);
		assertEquals(40, s.TotalTapJoyPointsFromServer);
		assertEquals("$30500", Screens.cashLabel(main));
		assertEquals(30500, prefs("Cash1").getInt("cashAvailable", 0));
	}

	@Test
	public void cashLabelFollowsSingletoneAndBannerIsInItsContainer() throws Exception {
		MainActivity main = Screens.startMain();
		s.updateCash(777);
		// Waits in real time for MainActivity's cash timer to run, then runs the main looper so
		// that whatever the timer posted there is done.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("$777", Screens.cashLabel(main));

		List<AppBrainBanner> banners = Screens.find(main, AppBrainBanner.class);
		assertEquals(1, banners.size());
		assertTrue(banners.get(0).getParent() instanceof FrameLayout);
	}

	@Test
	public void recreatingTheScreenStopsTheOldCashTimer() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity old = screen.get();
		screen.recreate();
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
		// this shows the old screen cancelled its timer when it was destroyed.
		assertThrows(IllegalStateException.class, () -> old.timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void rateOpensTheMarketPageAndCancelOpensNothing() {
		MainActivity main = Screens.startMain();
		// Buttons are found in layout order; index 1 is the rate button.
		Button rate = Screens.find(main, Button.class).get(1);

		rate.performClick();
		// The looper is idled after each click so that queued main-thread work runs before
		// checking what was started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());

		rate.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=belbevex.jfungarmeapps.ccapsibv.slotscc6",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreAppsShowsTheOfferWall() {
		MainActivity main = Screens.startMain();
		Screens.find(main, Button.class).get(3).performClick();
		assertTrue(logged("offer wall: no offers"));
	}

	@Test
	public void backAsksForTheInterstitialAndCloses() {
		MainActivity main = Screens.startMain();
		main.onBackPressed();
		// The stub interstitial never shows, so this checks only that one was asked for and that
		// the screen finishes anyway.
		assertTrue(logged("interstitial: no ad"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void pointsAreCreditedOnlyOnGrowthAndKeptAcrossARestart() {
		prefs("tapjoy1").edit().putInt("totalPoints", 40).commit();
		MainActivity main = Screens.startMain();

		// Points rise from the saved 40 to 55, so 15 are added to the starting 8600 cash, giving
		// 8615, and 55 is saved.
		main.getUpdatePoints("coins", 55);
		assertEquals(8615, s.TotalCash);
		assertEquals(55, prefs("tapjoy1").getInt("totalPoints", 0));

		// A lower total, 50, adds nothing and leaves the saved 55.
		main.getUpdatePoints("coins", 50);
		assertEquals(8615, s.TotalCash);
		assertEquals(55, prefs("tapjoy1").getInt("totalPoints", 0));

		Screens.startMain();
		assertEquals(55, s.TotalTapJoyPointsFromServer);
		assertEquals(8615, s.TotalCash);
	}

	@Test
	public void failureAndSpendCallbacksSetTheText() {
		MainActivity main = Screens.startMain();
		main.getUpdatePointsFailed("timeout");
		// displayText holds only the latest callback's message; each call replaces it.
		assertEquals("Unable to retrieve tap points from server.", main.displayText);
		main.getSpendPointsResponse("coins", 7);
		assertEquals("coins: 7", main.displayText);
		main.getSpendPointsResponseFailed("denied");
		assertEquals("Spend Tap Points: denied", main.displayText);
		main.getDisplayAdResponseFailed("none");
		assertEquals("Banner Ads: none", main.displayText);
	}

	@Test
	public void displayAdIsPutOnTheScreen() {
		MainActivity main = Screens.startMain();
		View ad = new View(main);
		ad.setLayoutParams(new ViewGroup.LayoutParams(200, 50));

		main.getDisplayAdResponse(ad);
		// The ad is added through the main looper, so the looper is idled before checking that
		// adLinearLayout holds the view.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(main.adLinearLayout, ad.getParent());
		assertTrue(Screens.find(main, View.class).contains(ad));
	}
}
