/*
 * Builds a standard-size AdMob banner for the activity, takes its ad unit id from string
 * resources, adds the view to the container and then starts loading an ad into it.
 */
package com.zallevia.scratchandwin.network;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zallevia.scratchandwin.R;

/**
 * Loads a banner ad into the container.
 */
public class BannerClass {

    public BannerClass(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getResources().getString(R.string.admob_banner));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
