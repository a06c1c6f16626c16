// Stand-in for AdMob's NativeAd (an ad service, not served here): AppConfig only holds a field of this type.
package com.google.android.gms.ads.nativead;

/**
 * Empty here; AdMob's class declares getHeadline, destroy and more.
 */
public abstract class NativeAd {
}
