// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): ads load and close at once.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Renders a loaded ad as a plain view.
 */
public class NativeAdView {

    public static View render(Context context, Ad ad) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight((int) (100 * context.getResources().getDisplayMetrics().density));
        view.setText("Ad");
        return view;
    }
}
