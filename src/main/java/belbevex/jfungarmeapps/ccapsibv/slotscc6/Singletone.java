/*
 * Keeps one lazily created instance that carries the player's cash, offer points, name and sound
 * settings between screens, while the static screen size is used to size their views. The two
 * update methods set a field and then write it to SharedPreferences with commit. myContext must be
 * set before either is called, or they throw NullPointerException.
 */
package belbevex.jfungarmeapps.ccapsibv.slotscc6;

import android.content.Context;

/**
 * Holds the game's state for all screens. The cash and the offer points are saved where
 * MainActivity reads them back at the next start.
 */
public class Singletone {

	private static Singletone clientInstance;

	public static int screenWidth, screenHeight;

	public Context myContext;
	public int TotalCash;
	public int TotalTapJoyPointsFromServer;
	public String UserName;
	public boolean isMute;
	public boolean isVibrant;
	public String packageName;

	public static Singletone getClientInstance() {
		if (clientInstance == null) {
			clientInstance = new Singletone();
		}
		return clientInstance;
	}

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void updateCash(int cash) {
		TotalCash = cash;
		myContext.getSharedPreferences("Cash1", Context.MODE_PRIVATE).edit()
				.putInt("cashAvailable", cash).commit();
	}

	public void updateTotalTapJoyPoints(int points) {
		TotalTapJoyPointsFromServer = points;
		myContext.getSharedPreferences("tapjoy1", Context.MODE_PRIVATE).edit()
				.putInt("totalPoints", points).commit();
	}
}
