// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): ads load and close at once.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends Ad {

    public NativeBannerAd(Context context, String placementId) {
    }
}
