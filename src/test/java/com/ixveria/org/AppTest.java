/*
 * Robolectric tests that boot the app from its manifest and check what it visibly does. They cover
 * the launch screen and logo, the notification OurFirebase posts for each push action, and the
 * link and non-JSON pushes that post nothing. They also check token logging, AppConfig's protocol
 * detection, the V2Ray stop broadcast, ad id storage, flag lookup, the network check and the
 * toast. The helpers chain: opens builds a payload with json and hands it to push, which feeds the
 * service and returns the first posted notification. opens then checks its title and text and
 * returns the intent a tap would fire.
 */
package com.ixveria.org;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.messaging.RemoteMessage;
import com.ixveria.org.models.AppModel;
import com.pixplicity.easyprefs.library.Prefs;
import com.v2rayng.NGConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * This is the test's application. The assertion in startsThroughManifestAndShowsLogo shows it
     * is AppClass, so Prefs is already built when a test body runs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Delivers the string under the data key "json", where OurFirebase reads it. Returns the first
     * notification in NotificationManager, or null when nothing was posted.
     */
    private Notification push(String json) {
        Bundle data = new Bundle();
        data.putString("json", json);
        OurFirebase service = Robolectric.buildService(OurFirebase.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        // Fails the test if the service posted through startForeground instead of as an ordinary
        // notification.
        assertNull(shadowOf(service).getLastForegroundNotification());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().stream().findFirst().orElse(null);
    }

    /**
     * Action and data go in unescaped, so they must hold no quote or backslash or the payload
     * stops being valid JSON. Title and content are always T and C.
     */
    private static String json(String action, String data) {
        return "{\"title\":\"T\",\"content\":\"C\",\"action\":\"" + action + "\",\"data\":\"" + data + "\"}";
    }

    /**
     * Throws a NullPointerException when nothing was posted, because push then returns null.
     */
    private Intent opens(String action, String data) {
        Notification posted = push(json(action, data));
        assertEquals("T", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("C", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    @Test
    public void startsThroughManifestAndShowsLogo() {
        assertSame(app, AppClass.context);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView logo = (ImageView) shadowOf(splash).getContentView();
        assertEquals(R.drawable.im_cifan, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pushActionsPostWhatATapOpens() {
        assertEquals(SplashActivity.class.getName(), opens("open_app", "").getComponent().getClassName());
        assertEquals("https://example.com/news", opens("open_web", "https://example.com/news").getDataString());
        assertEquals("market://details?id=com.example.app", opens("open_market", "com.example.app").getDataString());
    }

    @Test
    public void pushLinkOrNotJsonPostsNothing() {
        // A link push posts nothing and saves its data under baseUrlJson instead. Text that is not
        // JSON also posts nothing and must not throw out of onMessageReceived.
        assertNull(push(json("link", "https://example.com/base.json")));
        assertEquals("https://example.com/base.json", Prefs.getString(AppKeys.baseUrlJson, ""));
        assertNull(push("not json"));
    }

    @Test
    public void newTokenIsLogged() {
        Robolectric.buildService(OurFirebase.class).create().get().onNewToken("token-1");
        // The token must be the first entry logged under this tag.
        assertEquals("token-1", ShadowLog.getLogsForTag("From service - fcm").get(0).msg);
    }

    @Test
    public void protocolFollowsStoredConfig() {
        Prefs.putString(AppKeys.config, "trojan://secret@host:443");
        assertFalse(AppConfig.isOpenVpn());
        assertEquals("v2ray", Prefs.getString(AppKeys.proto, ""));
        // This OpenVPN-style text flips both the result and the stored protocol to openvpn.
        Prefs.putString(AppKeys.config, "client\nremote host 1194");
        assertTrue(AppConfig.isOpenVpn());
        assertEquals("openvpn", Prefs.getString(AppKeys.proto, ""));
    }

    @Test
    public void stopV2BroadcastsStop() {
        AppConfig.stopV2(app);
        // Only the first broadcast is checked, so stopV2 must send the stop intent before any
        // other broadcast.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(NGConst.BROADCAST_ACTION_SERVICE, sent.getAction());
        // The default of -1 makes a missing extra fail instead of reading as a stop.
        assertEquals(NGConst.MSG_STATE_STOP, sent.getIntExtra(NGConst.BC_ACTION, -1));
    }

    @Test
    public void setIdsStoresTheSixAdIds() {
        // Each field gets its own Prefs key as its value, so after setIds every key must read back
        // as itself. If admobNativeHome were stored under fullSplash, for example, that key would
        // read nativeId and fail.
        AppModel.AppSettings settings = new AppModel.AppSettings();
        settings.admobId = AppKeys.admobId;
        settings.admobNativeHome = AppKeys.nativeId;
        settings.admobFullAfterSplash = AppKeys.fullSplash;
        settings.admobFullAfterConnect = AppKeys.fullAfterConnect;
        settings.admobFullBeforeConnect = AppKeys.fullBeforeConnect;
        settings.admobFullAfterDisconnect = AppKeys.fullAfterDisconnect;
        // setIds reads the settings through the static AppConfig.appModel, so it is assigned
        // before the call.
        AppConfig.appModel = new AppModel();
        AppConfig.appModel.appSettings = settings;
        AppConfig.setIds();
        // setIds also stores "1" under admobStatus.
        assertEquals("1", Prefs.getString(AppKeys.admobStatus, ""));
        for (String key : new String[]{AppKeys.admobId, AppKeys.nativeId, AppKeys.fullSplash, AppKeys.fullAfterConnect, AppKeys.fullBeforeConnect, AppKeys.fullAfterDisconnect}) {
            assertEquals(key, Prefs.getString(key, ""));
        }
    }

    @Test
    public void flagsResolveToDrawables() {
        // With no country code stored, the generic fast drawable comes back. After "us" is stored,
        // the drawable of that name does.
        assertEquals(R.drawable.fast, AppConfig.getFlag());
        Prefs.putString(AppKeys.prefsConnectedCountryCode, "us");
        assertEquals(R.drawable.us, AppConfig.getFlag());
        // getFlagByCode trims and ignores case, so " GB " resolves to gb. An unknown code gives 0,
        // not an exception.
        assertEquals(R.drawable.gb, AppConfig.getFlagByCode(" GB "));
        assertEquals(0, AppConfig.getFlagByCode("zz"));
        // getFlagByCodeNew takes the last path name and drops its extension, so .../de.png gives
        // de. A URL ending in a slash has no name and gives 0.
        assertEquals(R.drawable.de, AppConfig.getFlagByCodeNew("https://example.com/flags/de.png"));
        assertEquals(0, AppConfig.getFlagByCodeNew("https://example.com/flags/"));
    }

    @Test
    public void networkAvailableOnlyWhenConnected() {
        // Robolectric's default active network is connected. A disconnected network and no active
        // network must both give false.
        assertTrue(AppConfig.isNetworkAvailable(app));
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AppConfig.isNetworkAvailable(app));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(AppConfig.isNetworkAvailable(app));
    }

    @Test
    public void toastIsLong() {
        AppConfig.showToast(app, "Connected");
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        // The duration must be LENGTH_LONG, not the short one.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
