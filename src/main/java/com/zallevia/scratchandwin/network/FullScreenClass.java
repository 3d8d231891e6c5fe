/*
 * Starts an AdMob interstitial load and makes the given intent wait on it. The listener is
 * attached before the load starts. It shows the ad as soon as it loads, and it starts the intent
 * when the load fails or when the user closes the ad.
 */
package com.zallevia.scratchandwin.network;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zallevia.scratchandwin.R;

/**
 * Shows a full-screen ad, then starts the given intent from the activity once the ad closes or
 * fails to load.
 */
public class FullScreenClass {

    public FullScreenClass(final Activity activity, final Intent intent) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.admobfuulad));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Without this branch, a failed load would leave the user on the current screen
                // for good.
                activity.startActivity(intent);
            }

            @Override
            public void onAdClosed() {
                activity.startActivity(intent);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
