/*
 * Loads a Facebook native banner using the ad unit id from string resources. The shared
 * NativeClass.whenLoaded listener renders the ad into the container only after a successful load.
 * On failure that listener only logs, so the container stays empty.
 */
package com.zallevia.scratchandwin.network;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.zallevia.scratchandwin.R;

/**
 * Loads a native banner ad and puts its view into the container once it has loaded.
 */
public class NativeBanner {

    public NativeBanner(final Activity activity, final LinearLayout container) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getResources().getString(R.string.fb_native_banner));
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(NativeClass.whenLoaded(new Runnable() {
            @Override
            public void run() {
                // Runs from the load callback, so nativeBannerAd already holds an ad here;
                // HEIGHT_100 selects the 100-high template.
                container.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }
        })).build());
    }
}
