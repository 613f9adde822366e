/*
 * Builds the settings screen in code: a label with the current name, a button that opens
 * MyCustomDialog to change it, and Mute and Vibrate check boxes. Every change goes into the shared
 * Singletone object, which other screens read while running. It is also written with commit to its
 * own SharedPreferences file (Name1, IsMute1 or IsVibrant1), so the write is done before the
 * handler returns.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Changes the name, mute and vibrate. Each change is kept in Singletone and saved where
 * MainActivity reads it back at the next start.
 */
public class SettingActivity extends Activity {

	/**
	 * The one Singletone instance that every screen gets, so SlotActivity sees a change made here
	 * without a restart.
	 */
	Singletone s = Singletone.getClientInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_activity_setting);

		final LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		this.setContentView(ln_ver);

		final TextView name = new TextView(this);
		name.setText(s.UserName);
		ln_ver.addView(name);

		Button btnName = new Button(this);
		btnName.setBackgroundResource(R.drawable.custom15);
		// Sized from Singletone.screenWidth and screenHeight. These must have been set through
		// setScreenSize before this screen opens, or the button is 0 by 0.
		ln_ver.addView(btnName, Singletone.screenWidth * 40 / 100, Singletone.screenHeight * 10 / 100);

		btnName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new MyCustomDialog(SettingActivity.this, s.UserName,
						new MyCustomDialog.ReadyListener() {
							public void ready(String newName) {
								// An empty name keeps the old one.
								if (newName.length() > 0) {
									s.UserName = newName;
									getSharedPreferences("Name1", MODE_PRIVATE).edit()
											.putString("UserName", newName).commit();
									name.setText(newName);
								}
							}
						}).show();
			}
		});

		final CheckBox cbMute = addCheckBox(ln_ver, "Mute", s.isMute);
		final CheckBox cbVibrant = addCheckBox(ln_ver, "Vibrate", s.isVibrant);

		// One listener serves both boxes and stores both values on every change, so changing
		// either box also saves the current state of the other.
		CompoundButton.OnCheckedChangeListener saveModes = new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				s.isMute = cbMute.isChecked();
				s.isVibrant = cbVibrant.isChecked();
				getSharedPreferences("IsMute1", MODE_PRIVATE).edit()
						.putBoolean("IsMute", s.isMute).commit();
				getSharedPreferences("IsVibrant1", MODE_PRIVATE).edit()
						.putBoolean("IsVibrant", s.isVibrant).commit();
			}
		};
		cbMute.setOnCheckedChangeListener(saveModes);
		cbVibrant.setOnCheckedChangeListener(saveModes);
	}

	/**
	 * Sets the start state before any listener is attached, so the initial setChecked saves
	 * nothing and only the player's clicks are stored.
	 */
	private CheckBox addCheckBox(LinearLayout layout, String text, boolean checked) {
		CheckBox checkBox = new CheckBox(this);
		checkBox.setButtonDrawable(R.drawable.cb_a);
		checkBox.setText(text);
		checkBox.setChecked(checked);
		layout.addView(checkBox);
		return checkBox;
	}
}
