/*
 * Builds the slot screen in code from the subject index in the intent: a cash label, three reels
 * drawn with that subject's reel image, a bet label and minus, bet and spin buttons. A spin checks
 * the bet against Singletone's cash and takes the stake at once. It then posts a task one second
 * later that draws three numbers from 1 to 6, shows them and pays out. Cash always changes through
 * Singletone.updateCash, so every change is also saved.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * The slot machine of one subject. A spin takes the bet; when the reels stop, three equal
 * symbols pay ten times the bet and two equal symbols twice the bet.
 */
public class SlotActivity extends Activity {

	// In the order of SubjectsActivity's BUTTONS.
	static final int[] BACKGROUNDS = { R.drawable.bganimals, R.drawable.bgclothes, R.drawable.bgfruits,
			R.drawable.bggame, R.drawable.bgkitchen, R.drawable.bgnature, R.drawable.bgschool,
			R.drawable.bgsea, R.drawable.bgsport, R.drawable.bgsummer, R.drawable.bgtools };
	/**
	 * Indexed by the same subject number as BACKGROUNDS; a subject outside 0 to 10 throws
	 * ArrayIndexOutOfBoundsException in onCreate.
	 */
	static final int[] REELS = { R.drawable.slot_animals, R.drawable.slot_clothes, R.drawable.slot_fruits,
			R.drawable.slot_game, R.drawable.slot_kitchen, R.drawable.slot_nature, R.drawable.slot_school,
			R.drawable.slot_sea, R.drawable.slot_sport, R.drawable.slot_summer, R.drawable.slot_tools };

	Singletone s = Singletone.getClientInstance();
	/**
	 * Created with the activity on the main thread, so the delayed spin result runs on the UI
	 * thread and may touch the views.
	 */
	Handler handler = new Handler();
	/**
	 * spin calls nextInt(6) three times, in reel order; SlotActivityTest replaces this object to
	 * fix the results.
	 */
	Random random = new Random();

	/**
	 * Moves in steps of 100 and never drops below 100; there is no upper limit here, and spin
	 * refuses a bet above the cash.
	 */
	int bet = 100;
	final TextView[] reels = new TextView[3];
	TextView cashLabel, betLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int subject = getIntent().getIntExtra("subject", 0);
		int screenWidth = Singletone.screenWidth;
		int screenHeight = Singletone.screenHeight;

		final LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);
		ln_ver.setBackgroundResource(BACKGROUNDS[subject]);
		this.setContentView(ln_ver);

		cashLabel = new TextView(this);
		cashLabel.setBackgroundResource(R.drawable.label);
		cashLabel.setGravity(Gravity.CENTER);
		ln_ver.addView(cashLabel, screenWidth * 50 / 100, screenHeight * 10 / 100);

		LinearLayout ln_reels = new LinearLayout(this);
		ln_reels.setGravity(Gravity.CENTER);
		for (int i = 0; i < reels.length; i++) {
			reels[i] = new TextView(this);
			reels[i].setBackgroundResource(REELS[subject]);
			reels[i].setTextSize(40);
			reels[i].setGravity(Gravity.CENTER);
			ln_reels.addView(reels[i], screenWidth * 25 / 100, screenWidth * 25 / 100);
		}
		ln_ver.addView(ln_reels, screenWidth, screenHeight * 30 / 100);

		betLabel = new TextView(this);
		betLabel.setBackgroundResource(R.drawable.label2);
		betLabel.setGravity(Gravity.CENTER);
		ln_ver.addView(betLabel, screenWidth * 50 / 100, screenHeight * 10 / 100);
		showCashAndBet();

		Button btnMinus = new Button(this);
		Button btnBet = new Button(this);
		Button btnSpin = new Button(this);
		btnMinus.setBackgroundResource(R.drawable.btn_minus);
		btnBet.setBackgroundResource(R.drawable.btn_bet);
		btnSpin.setBackgroundResource(R.drawable.btn_spin);

		LinearLayout ln_Buttons = new LinearLayout(this);
		ln_Buttons.setGravity(Gravity.CENTER_HORIZONTAL);
		ln_Buttons.addView(btnMinus, screenWidth * 30 / 100, screenHeight * 12 / 100);
		ln_Buttons.addView(btnBet, screenWidth * 30 / 100, screenHeight * 12 / 100);
		ln_Buttons.addView(btnSpin, screenWidth * 30 / 100, screenHeight * 12 / 100);
		ln_ver.addView(ln_Buttons, screenWidth, screenHeight * 15 / 100);

		btnMinus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Example: 300 gives 200, and 100 stays 100.
				bet = Math.max(100, bet - 100);
				showCashAndBet();
			}
		});

		btnBet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bet += 100;
				showCashAndBet();
			}
		});

		btnSpin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				spin();
			}
		});
	}

	void spin() {
		if (bet > s.TotalCash) {
			Toast.makeText(this, "Not enough cash for this bet", Toast.LENGTH_SHORT).show();
			return;
		}
		// Captured so the payout uses the bet made at spin time, even if the bet buttons change
		// bet during the one-second delay.
		final int stake = bet;
		// The stake is taken before the result: with 8600 cash and bet 100, the label shows 8500
		// during the delay.
		s.updateCash(s.TotalCash - stake);
		showCashAndBet();
		play(R.raw.shuffle);

		handler.postDelayed(new Runnable() {
			public void run() {
				int a = random.nextInt(6) + 1;
				int b = random.nextInt(6) + 1;
				int c = random.nextInt(6) + 1;
				reels[0].setText("" + a);
				reels[1].setText("" + b);
				reels[2].setText("" + c);
				play(R.raw.slotstoped);

				// Three equal wins over two equal. Example with stake 100: 4,4,4 pays 1000; 1,5,1
				// pays 200 through a == c; 1,2,3 pays 0. The stake is not returned on top, so a
				// pair nets 100.
				int win = (a == b && b == c) ? stake * 10 : (a == b || b == c || a == c) ? stake * 2 : 0;
				if (win > 0) {
					s.updateCash(s.TotalCash + win);
					showCashAndBet();
					if (s.isVibrant) {
						((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
					}
				}
				// Shown on every stop, also when win is 0.
				Toast.makeText(SlotActivity.this, "You won $" + win, Toast.LENGTH_SHORT).show();
			}
		}, 1000);
	}

	private void showCashAndBet() {
		cashLabel.setText("$" + s.TotalCash);
		betLabel.setText("Bet: " + bet);
	}

	/**
	 * Each sound gets its own MediaPlayer, released when it finishes. Mute is read at every call,
	 * so a settings change applies at once.
	 */
	private void play(int sound) {
		if (!s.isMute) {
			MediaPlayer player = MediaPlayer.create(this, sound);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}
}
