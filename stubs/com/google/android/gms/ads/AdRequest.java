/*
 * Stand-in for Google Mobile Ads, which no registry here serves: a request carries nothing, since
 * the stand-in has no ads to give.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** What every load of the stand-in answers: no ad to fill the request. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
