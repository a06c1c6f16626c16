// Stand-in for AdMob's InterstitialAd (an ad service, not served here): AppConfig only holds fields of this type.
package com.google.android.gms.ads.interstitial;

/**
 * Empty here; AdMob's class declares show and a static load.
 */
public abstract class InterstitialAd {
}
