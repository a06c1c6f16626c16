/*
 * Receives Firebase Cloud Messaging pushes and turns each one into either a notification or a
 * saved setting. onMessageReceived expects a data entry "json" holding an object with title,
 * content, action and data, and passes those four strings to showNotification. showNotification
 * builds a PendingIntent for the action, or for "link" only stores data in Prefs as the base URL
 * JSON without notifying. onNewToken only logs the new registration token.
 */
package com.ixveria.org;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Map;

import org.json.JSONObject;

public class OurFirebase extends FirebaseMessagingService {
    /**
     * Only its hashCode is used, as a fixed notification ID, so each new push replaces the
     * previous notification instead of stacking.
     */
    String NOTIFICATION_CHANNEL_BG_ID = "vida_firebase_my_notification";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A missing "json" entry, a missing key or malformed JSON throws and lands in the catch.
        // The message is then dropped with only a stack trace.
        try {

            Map<String, String> data = remoteMessage.getData();

            JSONObject json = new JSONObject(data.get("json"));
            String title = json.getString("title");
            String content = json.getString("content");
            String action = json.getString("action");
            String uri = json.getString("data");

            showNotification(title, content, action, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is logged at error level only; it is not stored or sent anywhere here.
        Log.e("From service - fcm", token);
    }


    private void showNotification(String title, String content, String action, String uri) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = null;

        int pendingFlags;
        // FLAG_IMMUTABLE exists from API 23, and newer Android versions require a mutability flag
        // on PendingIntents. Older versions get no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingFlags = 0;
        }

        // An action outside these four cases leaves pendingIntent null. The notification still
        // appears, but tapping it opens nothing.
        switch (action) {
            case "open_app":
                Intent appIntent = new Intent(getApplicationContext(), SplashActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing SplashActivity by clearing
                // the activities above it, rather than starting a second copy.
                appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, appIntent, pendingFlags);
                break;
            case "link":
                // This action is silent: the payload becomes the new base URL JSON, and the check
                // below skips the notification.
                Prefs.putString(AppKeys.baseUrlJson, uri);
                break;
            case "open_web":
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingFlags);
                break;
            case "open_market":
                Uri marketUri = Uri.parse("market://details?id=" + uri);
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(Intent.ACTION_VIEW, marketUri), pendingFlags);
                break;

        }

        if (!action.equals("link")) {
            // From API 26 notifications need a channel, and the package name serves as its ID.
            // Creating a channel that already exists leaves it in place, so this can safely run on
            // every push.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = getPackageName();
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Playback Notification", NotificationManager.IMPORTANCE_HIGH);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.im_cifan)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(title);

                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.notify(NOTIFICATION_CHANNEL_BG_ID.hashCode(), notificationBuilder.build());
            } else {
                // Before API 26 the builder ignores the channel ID it is given.
                notificationManager.notify(NOTIFICATION_CHANNEL_BG_ID.hashCode(), new NotificationCompat.Builder(getApplicationContext(), getPackageName())
                        .setSmallIcon(R.drawable.im_cifan)     //Set notification icon
                        .setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .build());
            }
        }
    }
}
