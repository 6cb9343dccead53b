// Stand-in for the ads SDK, which is not served: it never fills an ad.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
	public void onAdLoaded(InterstitialAd ad) {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}
}
