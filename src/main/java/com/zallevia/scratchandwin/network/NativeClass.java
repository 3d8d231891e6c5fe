package com.zallevia.scratchandwin.network;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.zallevia.scratchandwin.R;

/**
 * Loads a native ad and puts its view into the container once it has loaded.
 */
public class NativeClass {

    public NativeClass(final Activity activity, final LinearLayout container) {
        final NativeAd nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_native));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(whenLoaded(new Runnable() {
            @Override
            public void run() {
                container.addView(NativeAdView.render(activity, nativeAd));
            }
        })).build());
    }

    /**
     * A native ad listener that runs showAd once the ad has loaded and logs a failure.
     */
    static NativeAdListener whenLoaded(final Runnable showAd) {
        return new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                showAd.run();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FBADS", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }
}
