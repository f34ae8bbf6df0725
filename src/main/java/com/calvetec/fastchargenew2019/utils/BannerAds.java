/*
 * Loads a banner into a given AdView and keeps it filled: closing the ad requests a fresh one, and
 * a failed load retries once before hiding the view. The single shared instance holds one retry
 * flag for every banner it serves.
 */
package com.calvetec.fastchargenew2019.utils;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAds {
    private boolean isReloaded = false;
    private static BannerAds bannerAds;

    public static synchronized BannerAds getInstance() {
        if (bannerAds == null) bannerAds = new BannerAds();
        return bannerAds;
    }

    public void loadBanner(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adView.loadAd(adRequest);
                // Clearing the flag after a close gives the next failure a retry again.
                isReloaded = false;

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Retry once, then hide the banner
                if (!isReloaded) {
                    // Setting the flag before retrying makes a second failure hide the view
                    // instead of retrying again; the retry re-enters loadBanner, which also
                    // installs a new listener.
                    isReloaded = true;
                    loadBanner(adView);
                } else {
                    adView.setVisibility(View.GONE);
                }

            }
        });
    }
}
