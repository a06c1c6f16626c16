/*
 * Holds ad unit ids under appSettings; getters return the public fields unchanged. The tests show
 * AppConfig.setIds copying these six values into Prefs under the AppKeys ad keys.
 */
package com.ixveria.org.models;

public class AppModel {
    /**
     * Null until assigned; getAppSettings returns it as is.
     */
    public AppSettings appSettings;

    public AppSettings getAppSettings() {
        return appSettings;
    }

    /**
     * Static nested, so the tests can create it without an enclosing AppModel.
     */
    public static class AppSettings {
        public String admobId;
        public String admobNativeHome;
        public String admobFullAfterSplash;
        public String admobFullAfterConnect;
        public String admobFullBeforeConnect;
        public String admobFullAfterDisconnect;

        public String getAdmobId() {
            return admobId;
        }

        public String getAdmobNativeHome() {
            return admobNativeHome;
        }

        public String getAdmobFullAfterSplash() {
            return admobFullAfterSplash;
        }

        public String getAdmobFullAfterConnect() {
            return admobFullAfterConnect;
        }

        public String getAdmobFullBeforeConnect() {
            return admobFullBeforeConnect;
        }

        public String getAdmobFullAfterDisconnect() {
            return admobFullAfterDisconnect;
        }
    }
}
