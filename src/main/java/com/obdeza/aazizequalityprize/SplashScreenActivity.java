/*
 * Waits SPLASH_TIME milliseconds on the main thread's Handler, then moves on to HomeActivity.
 */
package com.obdeza.aazizequalityprize;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the splash for SPLASH_TIME milliseconds, then opens HomeActivity and finishes.
 */
public class SplashScreenActivity extends AppCompatActivity {
    static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
                // Finishing removes the splash from the back stack, so Back on the home screen
                // leaves the app instead of returning here.
                finish();
            }
        }, SPLASH_TIME);
    }
}
