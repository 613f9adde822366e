/*
 * Tests that SettingActivity, opened from MainActivity's third button, saves name, mute and
 * vibrate so that a new MainActivity start reads them back. Also tests that an empty name is
 * ignored.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	Singletone s = Singletone.getClientInstance();

	static SettingActivity openSettings() {
		MainActivity main = Screens.startMain();
		Screens.find(main, Button.class).get(2).performClick();
		return Screens.next(main, SettingActivity.class);
	}

	/** Types the name into the dialog that the name button opens and confirms it. */
	static void enterName(SettingActivity settings, String name) {
		// Button 0 is the name button; name_box and button01 belong to MyCustomDialog's layout.
		Screens.find(settings, Button.class).get(0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name_box)).setText(name);
		dialog.findViewById(R.id.button01).performClick();
	}

	@Test
	public void nameMuteAndVibrateAreSavedForTheNextStart() {
		SettingActivity settings = openSettings();
		assertEquals(settings.getString(R.string.title_activity_setting), settings.getTitle());
		enterName(settings, "demo_player");
		assertEquals("demo_player", Screens.find(settings, TextView.class).get(1).getText().toString());

		CheckBox mute = Screens.find(settings, CheckBox.class).get(0);
		CheckBox vibrate = Screens.find(settings, CheckBox.class).get(1);
		// The values MainActivity set at start: mute off, vibrate on.
		assertFalse(mute.isChecked());
		assertTrue(vibrate.isChecked());
		mute.performClick();
		vibrate.performClick();

		// Clears Singletone first, so the values checked after the new start can only come from
		// what SettingActivity saved.
		s.UserName = null;
		s.isMute = false;
		s.isVibrant = true;
		MainActivity main = Screens.startMain();
		assertEquals("demo_player", s.UserName);
		assertTrue(s.isMute);
		assertFalse(s.isVibrant);
		// The saved name demo_player also gives 30500 cash at start, as in MainActivityTest.
		assertEquals("$30500", Screens.cashLabel(main));
	}

	@Test
	public void emptyNameKeepsTheOldOne() {
		SettingActivity settings = openSettings();
		enterName(settings, "Ann");
		// The empty entry reaches ready, which ignores it, so Ann stays in memory and in Name1.
		enterName(settings, "");
		assertEquals("Ann", s.UserName);
		Screens.startMain();
		assertEquals("Ann", s.UserName);
	}
}
