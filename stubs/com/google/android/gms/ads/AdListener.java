/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the calls an ad makes back to the
 * app. Only the members that the app uses.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
