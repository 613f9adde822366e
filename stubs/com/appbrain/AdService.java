// Stand-in for the AppBrain ad service, which no registry serves: it logs each request and shows no ad.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AdService {

	public enum BorderSize { MEDIUM }

	public void setPopupBorder(int color, BorderSize size) {
	}

	/**
	 * Always false here; AppBrain may show an interstitial.
	 */
	public boolean maybeShowInterstitial(Context context) {
		Log.i("AppBrain", "interstitial: no ad");
		return false;
	}

	public void showOfferWall(Context context) {
		Log.i("AppBrain", "offer wall: no offers");
	}
}
