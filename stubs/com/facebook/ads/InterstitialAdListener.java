// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): ads load and close at once.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
