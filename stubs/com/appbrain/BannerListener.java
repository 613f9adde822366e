// Stand-in for the AppBrain banner's listener, which no registry serves.
package com.appbrain;

public interface BannerListener {
	void onAdRequestDone(boolean ad_received);

	void onClick();
}
