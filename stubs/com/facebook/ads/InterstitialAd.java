// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): ads load and close at once.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad; showing it answers displayed, then dismissed.
 */
public class InterstitialAd extends Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((InterstitialAdListener) listener).onInterstitialDisplayed(InterstitialAd.this);
                ((InterstitialAdListener) listener).onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
