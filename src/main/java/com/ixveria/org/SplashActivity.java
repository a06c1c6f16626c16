/*
 * Launcher activity whose entire screen is an ImageView built in code, showing im_cifan, with no
 * layout file and no step to another screen.
 */
package com.ixveria.org;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.im_cifan);
        setContentView(logo);
    }
}
