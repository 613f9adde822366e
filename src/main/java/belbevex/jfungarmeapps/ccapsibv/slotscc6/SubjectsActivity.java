/*
 * Lists one button per subject in a scrolling column; a tap starts SlotActivity with the button's
 * index as the subject extra. That index selects the background and reel image in SlotActivity, so
 * the three arrays must keep the same length and order.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Lists the subjects; a tap opens the slot machine for that subject.
 */
public class SubjectsActivity extends Activity {

	// In the order of SlotActivity's BACKGROUNDS and REELS.
	static final int[] BUTTONS = { R.drawable.subjects_animals, R.drawable.subjects_clothes,
			R.drawable.subjects_fruits, R.drawable.subjects_game, R.drawable.subjects_kitchen,
			R.drawable.subjects_nature, R.drawable.subjects_school, R.drawable.subjects_sea,
			R.drawable.subjects_sport, R.drawable.subjects_summer, R.drawable.subjects_tools };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);
		ScrollView scroll = new ScrollView(this);
		scroll.setBackgroundResource(R.drawable.bg);
		scroll.addView(ln_ver);
		this.setContentView(scroll);

		for (int i = 0; i < BUTTONS.length; i++) {
			// A final copy for each pass, so each listener keeps its own index; the loop variable
			// cannot be used inside the anonymous class.
			final int subject = i;
			Button btnSubject = new Button(this);
			btnSubject.setBackgroundResource(BUTTONS[i]);
			btnSubject.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(SubjectsActivity.this, SlotActivity.class)
							.putExtra("subject", subject));
				}
			});
			// Eleven buttons at 12 percent of the height each make the column 132 percent of the
			// screen tall, so it scrolls.
			ln_ver.addView(btnSubject, Singletone.screenWidth * 40 / 100, Singletone.screenHeight * 12 / 100);
		}
	}
}
