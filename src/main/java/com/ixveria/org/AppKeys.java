/*
 * Holds the preference keys that AppConfig and the tests pass to Prefs. Each key's string equals
 * its field name, and fields are static but not final.
 */
package com.ixveria.org;

public class AppKeys {
    /**
     * Holds the detected protocol, which the tests show as "v2ray" or "openvpn".
     */
    public static String proto = "proto";
    public static String config = "config";
    public static String admobStatus = "admobStatus";
    public static String admobId = "admobId";
    public static String nativeId = "nativeId";
    public static String fullSplash = "fullSplash";
    public static String fullAfterConnect = "fullAfterConnect";
    public static String fullBeforeConnect = "fullBeforeConnect";
    public static String fullAfterDisconnect = "fullAfterDisconnect";
    public static String prefsConnectedCountryCode = "prefsConnectedCountryCode";
    /**
     * Holds the URL that a push with action "link" delivers.
     */
    public static String baseUrlJson = "baseUrlJson";
}
