// Stand-in for the ads SDK, which is not served: it never fills an ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError error) {
	}

	public void onAdShowedFullScreenContent() {
	}
}
