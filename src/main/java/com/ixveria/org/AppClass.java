/*
 * Application subclass that stores itself in a static context and sets up Prefs on the default
 * SharedPreferences before any activity or service of the app runs.
 */
package com.ixveria.org;

import android.app.Application;
import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;

public class AppClass extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppClass.context stays null until this onCreate has run, so code that reads it before
        // the application starts gets null.
        context = this;
        new Prefs.Builder()
                .setContext(this)
                .setUseDefaultSharedPreference(true)
                .build();
    }
}
