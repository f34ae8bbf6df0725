/*
 * Shows a launch image with an up-down animation, then moves on to the main screen by way of a
 * full-screen ad. The shared ad object is initialised with this activity first in onCreate, the
 * delayed task later asks it to show, and navigation happens only from the ad's close listener.
 * That listener starts MainActivity and finishes the splash, so Back does not return to it.
 */
package com.calvetec.fastchargenew2019;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calvetec.fastchargenew2019.utils.FullAds;

public class ChargingSplashActivity extends AppCompatActivity {
    private ImageView imgLaunch;
    private FullAds ads = null;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ads = FullAds.getInstance();
        ads.init(this);

        setContentView(R.layout.activity_charging_splash);
        imgLaunch = findViewById(R.id.imgLaunch);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up_down);
        imgLaunch.startAnimation(animation);
        // After a 5000 ms delay the full-screen ad is requested, and MainActivity opens only from
        // the ad's close callback. Closing the splash first (Back) cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ads.showFullAds(new FullAds.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        gotoMainActivity();
                    }
                });
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed ad request.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void gotoMainActivity()
    {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
