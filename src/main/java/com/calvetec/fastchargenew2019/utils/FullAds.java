/*
 * Manages one interstitial ad through a singleton: init creates the ad and starts a load, and
 * showFullAds either shows a ready ad or runs the caller's callback at once. The callback from the
 * last show is kept and run when that ad closes, then the next ad is preloaded. Without init,
 * showFullAds just runs the callback.
 */
package com.calvetec.fastchargenew2019.utils;

import android.content.Context;
import android.util.Log;

import com.calvetec.fastchargenew2019.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullAds {
    private AdCloseListener adCloseListener;
    private static FullAds instance;
    private InterstitialAd interstitialAd;
    private boolean isReloaded = false;

    private FullAds() {

    }

    public static synchronized FullAds getInstance() {
        if (instance == null) {
            instance = new FullAds();
        }
        return instance;
    }

    public void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.adstrunggian));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
                // Preloading here lets the next showFullAds call usually show immediately.
                loadFullAds();
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("status", "loadfail");
                // Allows one retry per cycle; the flag is cleared only when an ad is shown.
                if (!isReloaded) {
                    isReloaded = true;
                    loadFullAds();
                }
            }
        });
        loadFullAds();
    }

    private void loadFullAds() {
        // Skips the request when no ad exists yet or one is already loading or loaded, so repeated
        // calls do not stack requests.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public void showFullAds(AdCloseListener adCloseListener) {
        if (isShowFull()) {
            Log.e("status", "000s");
            isReloaded=false;
            this.adCloseListener = adCloseListener;
            interstitialAd.show();
        } else {
            Log.e("status", "121s");
            loadFullAds();
            // The callback runs synchronously here, so callers continue their flow even when no ad
            // was ready.
            adCloseListener.onAdClosed();
        }
    }

    private boolean isShowFull() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public interface AdCloseListener {
        void onAdClosed();
    }

}
