// Stand-in for the ads SDK, which is not served: it never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	/**
	 * Does nothing; the SDK's initialize starts the ads SDK.
	 */
	public static void initialize(Context context) {
	}
}
