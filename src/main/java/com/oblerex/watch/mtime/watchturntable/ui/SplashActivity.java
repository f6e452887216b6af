/*
 * Routes the app at launch: each time this activity resumes it asks WinderInfoManager whether this
 * is a first run. It opens the welcome screen if so and the start screen otherwise.
 */
package com.oblerex.watch.mtime.watchturntable.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.start.StartActivity;
import com.oblerex.watch.mtime.watchturntable.ui.welcome.WelcomeActivity;

public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    private void navigateNext() {
        if (WinderInfoManager.getInstance().getIsFirst()) {
            startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, StartActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigateNext();
        // Finishing right after starting the next screen keeps the splash off the back stack, so
        // Back does not return here and resume it again.
        finish();
    }
}
