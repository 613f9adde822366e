/*
 * Robolectric tests of SlotActivity for subject 2, reached through MainActivity and
 * SubjectsActivity. Sounds are counted through ShadowMediaPlayer's media info provider. Spins are
 * finished by advancing the main looper past SlotActivity's one-second delay. rig replaces the
 * activity's Random so the reels stop where a test needs them.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SlotActivityTest {

	Singletone s = Singletone.getClientInstance();
	final List<DataSource> sounds = new ArrayList<>();

	@Before
	public void hearSounds() {
		// Each new MediaPlayer asks this provider once, so recording the source counts sounds; the
		// 100 ms length lets the shadow player load.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
	}

	/** The slot screen of the third subject, reached from the main screen. */
	static SlotActivity openSlot() {
		MainActivity main = Screens.startMain();
		Screens.find(main, Button.class).get(0).performClick();
		SubjectsActivity subjects = Screens.next(main, SubjectsActivity.class);
		assertEquals(11, Screens.find(subjects, Button.class).size());
		Screens.find(subjects, Button.class).get(2).performClick();
		SlotActivity slot = Screens.next(subjects, SlotActivity.class);
		assertEquals(2, slot.getIntent().getIntExtra("subject", -1));
		return slot;
	}

	static void click(SlotActivity slot, int button) {
		Screens.find(slot, Button.class).get(button).performClick();
	}

	static void spinAndStop(SlotActivity slot) {
		click(slot, 2);
		// Two seconds covers the one-second delayed result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static int reel(SlotActivity slot, int i) {
		return Integer.parseInt(slot.reels[i].getText().toString());
	}

	/** Makes the reels stop at the given symbols. */
	static void rig(SlotActivity slot, int a, int b, int c) {
		slot.random = new Random() {
			// SlotActivity adds one to nextInt(6), so each symbol is stored minus one: for a=4,
			// nextInt returns 3 and the reel shows 4. The bound is ignored.
			final int[] symbols = { a - 1, b - 1, c - 1 };
			int next;

			@Override
			public int nextInt(int bound) {
				return symbols[next++];
			}
		};
	}

	static boolean vibrated() {
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// The shadow records the length of the last vibrate call; SlotActivity vibrates for 500 ms
		// on a win.
		return shadowOf(vibrator).getMilliseconds() == 500;
	}

	@Test
	public void spinTakesTheBetAndPaysWhatTheReelsShow() {
		SlotActivity slot = openSlot();
		spinAndStop(slot);
		int a = reel(slot, 0), b = reel(slot, 1), c = reel(slot, 2);
		// The reels are random in this test, so the expected payout is worked out from what they
		// show, with the default bet of 100.
		int win = (a == b && b == c) ? 1000 : (a == b || b == c || a == c) ? 200 : 0;
		assertEquals(8600 - 100 + win, s.TotalCash);
		assertEquals("$" + s.TotalCash, Screens.cashLabel(slot));
		assertEquals(s.TotalCash, slot.getSharedPreferences("Cash1", 0).getInt("cashAvailable", 0));
		// One sound for the spin and one for the stop.
		assertEquals(2, sounds.size());
	}

	@Test
	public void threeEqualPayTenTimesTwoEqualTwiceAndNoneNothing() {
		SlotActivity slot = openSlot();
		rig(slot, 4, 4, 4);
		spinAndStop(slot);
		// 4,4,4 at bet 100: 8600 - 100 + 1000 = 9500.
		assertEquals(8600 - 100 + 1000, s.TotalCash);
		assertEquals("You won $1000", ShadowToast.getTextOfLatestToast());
		assertTrue(vibrated());

		rig(slot, 1, 5, 1);
		spinAndStop(slot);
		// 1,5,1 is a pair through the first and third reels: 9500 - 100 + 200 = 9600.
		assertEquals(9500 - 100 + 200, s.TotalCash);

		rig(slot, 1, 2, 3);
		spinAndStop(slot);
		assertEquals(9600 - 100, s.TotalCash);
		assertEquals("You won $0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void betStaysAtOrAboveOneHundred() {
		SlotActivity slot = openSlot();
		click(slot, 0);
		assertEquals(100, slot.bet);
		click(slot, 1);
		click(slot, 1);
		assertEquals(300, slot.bet);
		assertEquals("Bet: 300", slot.betLabel.getText().toString());
		click(slot, 0);
		assertEquals(200, slot.bet);
	}

	@Test
	public void betAboveTheCashIsRefused() {
		SlotActivity slot = openSlot();
		s.updateCash(150);
		// Bet 200 against 150 cash: the spin is refused before it takes cash, draws reels or plays
		// a sound.
		click(slot, 1);
		spinAndStop(slot);
		assertEquals(150, s.TotalCash);
		assertEquals("Not enough cash for this bet", ShadowToast.getTextOfLatestToast());
		assertEquals("", slot.reels[0].getText().toString());
		assertTrue(sounds.isEmpty());
	}

	@Test
	public void mutedSpinPlaysNoSoundAndAWinWithVibrateOffDoesNotVibrate() {
		SlotActivity slot = openSlot();
		// Set after the screen opens; SlotActivity reads them from Singletone at each spin, so
		// they apply at once.
		s.isMute = true;
		s.isVibrant = false;
		rig(slot, 4, 4, 4);
		spinAndStop(slot);
		assertEquals(9500, s.TotalCash);
		assertTrue(sounds.isEmpty());
		assertFalse(vibrated());
	}
}
