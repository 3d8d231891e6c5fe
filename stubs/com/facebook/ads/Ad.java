// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): ads load and close at once.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad. Loading answers later on the main thread with onAdLoaded, never inside loadAd.
 */
public abstract class Ad {
    final Handler handler = new Handler(Looper.getMainLooper());
    AdListener listener;

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(Ad.this);
            }
        });
    }

    public static class LoadAdConfig {
        AdListener listener;

        public LoadAdConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
