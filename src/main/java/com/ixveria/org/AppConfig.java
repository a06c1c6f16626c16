/*
 * Holds process-wide static state that many screens share: ad unit IDs, loaded interstitial and
 * native ad objects with their loaded and shown flags, and the app and config models. The helpers
 * read the saved server config from Prefs to choose a protocol, stop the v2ray service by
 * broadcast, copy ad IDs from appModel into Prefs, and look up flag drawables by name. The flag
 * helpers need AppClass.context to be set, and setIds needs appModel to be set, before they are
 * called.
 */
package com.ixveria.org;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.ixveria.org.models.AppModel;
import com.ixveria.org.models.ConfigModel;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pixplicity.easyprefs.library.Prefs;
import com.v2rayng.NGConst;

public class AppConfig {
    /**
     * These in-memory defaults are never updated by setIds, which writes the server-provided IDs
     * to Prefs instead.
     */
    public static String admobId = "ca-app-pub-0000000000000000~0000000000";
    public static String nativeId = "ca-app-pub-0000000000000000/0000000000";
    public static String fullSplash = "ca-app-pub-0000000000000000/0000000000";
    public static String fullAfterConnect = "ca-app-pub-0000000000000000/0000000000";
    public static String fullBeforeConnect = "ca-app-pub-0000000000000000/0000000000";
    public static String fullAfterDisconnect = "ca-app-pub-0000000000000000/0000000000";


    /**
     * There is one interstitial slot for each show point (splash, before connect, after connect,
     * after disconnect), matching the ID fields above.
     */
    public static InterstitialAd interstitialAd;
    public static InterstitialAd beforeInterstitial;
    public static InterstitialAd afterConnectAd;
    public static InterstitialAd afterDisconnect;
    public static NativeAd nativeAd;
    public static boolean isClicked = false;
    public static boolean isBeforeShown = false;
    public static boolean isNativeLoaded = false;
    public static boolean isSplashLoaded = false;
    public static boolean isBeforeLoaded = false;
    public static boolean isAfterConnectLoaded = false;
    public static boolean isAfterDcLoaded = false;
    public static boolean isTryFromSplash = false;
    public static AppModel appModel;
    public static ConfigModel configModel;
    public static int versionCode = 1;

    public static boolean isOpenVpn() {
        if (getConfig().startsWith("vmess://") || getConfig().startsWith("vless://") || getConfig().startsWith("ss://") || getConfig().startsWith("trojan://")) {
            Prefs.putString(AppKeys.proto, "v2ray");
            return false;
        } else {
            Prefs.putString(AppKeys.proto, "openvpn");
            return true;
        }
    }

    /**
     * Stops the v2ray service only indirectly, by broadcasting a stop message on NGConst's service
     * action. Nothing is returned to confirm that the service actually stopped.
     */
    public static void stopV2(Context context) {
        Intent sendIntent = new Intent(NGConst.BROADCAST_ACTION_SERVICE);
        sendIntent.putExtra(NGConst.BC_ACTION, NGConst.MSG_STATE_STOP);
        context.sendBroadcast(sendIntent);
    }

    public static String getConfig() {
        // Returns an empty string when no config has been saved.
        return Prefs.getString(AppKeys.config, "");
    }

    /**
     * Sets the admob status to "1" and copies each ad unit ID from appModel's app settings into
     * Prefs. If appModel is still null, this throws a NullPointerException.
     */
    public static void setIds() {
        Prefs.putString(AppKeys.admobStatus, "1");
        Prefs.putString(AppKeys.admobId, appModel.getAppSettings().getAdmobId());
        Prefs.putString(AppKeys.nativeId, appModel.getAppSettings().getAdmobNativeHome());
        Prefs.putString(AppKeys.fullSplash, appModel.getAppSettings().getAdmobFullAfterSplash());
        Prefs.putString(AppKeys.fullAfterConnect, appModel.getAppSettings().getAdmobFullAfterConnect());
        Prefs.putString(AppKeys.fullBeforeConnect, appModel.getAppSettings().getAdmobFullBeforeConnect());
        Prefs.putString(AppKeys.fullAfterDisconnect, appModel.getAppSettings().getAdmobFullAfterDisconnect());
    }

    public static int getFlag() {
        // Falls back to the name "fast" when no connected country code is stored. getIdentifier
        // returns 0 if no drawable has that name.
        String currentFlagName = Prefs.getString(AppKeys.prefsConnectedCountryCode, "fast");
        return AppClass.context.getResources().getIdentifier(currentFlagName, "drawable", AppClass.context.getPackageName());
    }

    public static int getFlagByCode(String currentFlagName) {
        // Lower-cases and trims the code, so " US " resolves to the drawable named us.
        return AppClass.context.getResources().getIdentifier(currentFlagName.toLowerCase().trim(), "drawable", AppClass.context.getPackageName());
    }

    /**
     * Takes the last path segment ending in .png (the check ignores case) and removes ".png" from
     * it. For example, "img/flags/DE.png" gives "DE" and then "de". With no such segment the name
     * stays empty and the lookup yields 0.
     */
    public static int getFlagByCodeNew(String flagPath) {
        String name = "";
        String[] split = flagPath.split("/");
        for (String s : split) {
            if (!s.equals("") && s.toLowerCase().endsWith(".png")) {
                name = s.replace(".png", "");
            }
        }
        return AppClass.context.getResources().getIdentifier(name.toLowerCase().trim(), "drawable", AppClass.context.getPackageName());
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports itself connected; having no
        // active network counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void showToast(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }

    public static String vpnStatusTag = "cifan-vpn-log";
}
