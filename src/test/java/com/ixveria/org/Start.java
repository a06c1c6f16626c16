/*
 * Boots the app the way a launcher would and prints what it shows, then optionally feeds one push
 * and prints the outcome. It resolves the launch activity by class name from the manifest, so it
 * follows whichever activity the manifest declares. The push path mirrors AppTest.push: the JSON
 * goes under the data key json to OurFirebase. Every posted notification and the stored
 * baseUrlJson link are then printed.
 */
package com.ixveria.org;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app under Robolectric: mvn -B -q test -Dtest=Start [-Dpush='<json>'] (left out of the default test run). */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Expects the whole content view to be one ImageView, as SplashActivity sets it; any other
        // view makes this cast throw.
        ImageView logo = (ImageView) shadowOf(splash).getContentView();
        // Prints the resource entry name, e.g. "SplashActivity shows im_cifan".
        System.out.println(splash.getClass().getSimpleName() + " shows " + app.getResources().getResourceEntryName(shadowOf(logo.getDrawable()).getCreatedFromResId()));

        String push = System.getProperty("push");
        // Without -Dpush, the run ends after the splash check.
        if (push == null) return;
        Bundle data = new Bundle();
        data.putString("json", push);
        Robolectric.buildService(OurFirebase.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (shadowOf(manager).getAllNotifications().isEmpty()) System.out.println("No notification posted");
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // A tap opens either a component, as for open_app, or a data URI, as for web and
            // market actions. The print shows whichever of the two the intent holds.
            Intent opens = shadowOf(n.contentIntent).getSavedIntent();
            System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + "; a tap opens " + (opens.getComponent() != null ? opens.getComponent().getClassName() : opens.getData()));
        }
        // Printed after every push, so a push that is not a link shows an empty link.
        System.out.println("Stored link: " + Prefs.getString(AppKeys.baseUrlJson, ""));
    }
}
