// Stand-in for the ads SDK, which is not served: it never fills an ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
	/** Every load fails with no fill. */
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		// Fails at once, inside load; the SDK calls back later, and can succeed.
		callback.onAdFailedToLoad(new LoadAdError());
	}

	public abstract void show(Activity activity);
}
