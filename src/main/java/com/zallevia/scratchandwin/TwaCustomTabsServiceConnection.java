package com.zallevia.scratchandwin;

import android.content.ComponentName;
import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Connection to the device's Custom Tabs service; holds the client while the service is bound.
 */
public class TwaCustomTabsServiceConnection extends CustomTabsServiceConnection {
    private final Context context;
    private CustomTabsClient customTabsClient;

    public TwaCustomTabsServiceConnection(Context context) {
        this.context = context;
    }

    /**
     * The package of the Custom Tabs provider on the device, or null when there is none.
     */
    public String getCustomTabsProviderPackage() {
        return CustomTabsClient.getPackageName(context, null);
    }

    /**
     * Null until the service is connected, and again after it disconnects.
     */
    public CustomTabsClient getCustomTabsClient() {
        return customTabsClient;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        customTabsClient = client;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        customTabsClient = null;
    }
}
