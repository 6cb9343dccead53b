// Stand-in for the ads SDK, which is not served: it never fills an ad.
package com.google.android.gms.ads;

/**
 * Has no code or message, unlike the SDK's AdError.
 */
public class AdError {
}
