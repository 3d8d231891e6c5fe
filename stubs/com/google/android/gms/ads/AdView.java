// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): ads load and close at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A banner: a plain view that shows "Ad" once the ad has loaded, later on the main thread.
 */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.LTGRAY);
                setText("Ad");
            }
        });
    }
}
