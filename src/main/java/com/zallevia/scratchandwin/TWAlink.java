/*
 * Opens a web address from an Activity in one of two ways: as a Trusted Web Activity over a shared
 * Custom Tabs connection, or as a plain Custom Tab. openTWAweb must run first, because it creates
 * the static connection and binds it. DisplayInTWA then reads that connection. If the connection
 * has no client yet, or if any step throws, DisplayInTWA passes the URL to DisplayInChromeTab
 * instead.
 */
package com.zallevia.scratchandwin;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class TWAlink {

    // A pre-warmed connection service for TWAs.
    public static TwaCustomTabsServiceConnection connection;

    /**
     * Builds a Custom Tab that shows the page title and a share item, then opens it through
     * CustomTabsHelper with WebViewFallback as the handler for when no Custom Tabs provider can
     * open it.
     */
    public static void DisplayInChromeTab(Activity context, final String url){

        final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setShowTitle(true);

        final CustomTabsIntent customTabsIntent = intentBuilder.build();
        // The keep-alive extra goes onto the already built intent, so this call must come after
        // build().
        CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);
        CustomTabsHelper.openCustomTab(context, customTabsIntent,
                Uri.parse(url),
                new WebViewFallback());
    }

    /**
     * Displays a url using a pre-warmed TWA session, falling back to a Custom Tab.
     */
    public  static void DisplayInTWA(Activity context,String launchURL) {
        if (launchURL == null || launchURL.isEmpty()) return;


        try {
            // If openTWAweb never ran, connection is null here; the NullPointerException lands in
            // the catch below and the URL still opens as a Custom Tab.
            CustomTabsClient customTabsClient = connection.getCustomTabsClient();
            // A null client means the service has not been bound yet.
            if (customTabsClient != null) {
                final CustomTabsSession session = customTabsClient.newSession(null);

                new TrustedWebActivityIntentBuilder(Uri.parse(launchURL))
                        .build(session)
                        .launchTrustedWebActivity(context);
            }
            else
            {
                DisplayInChromeTab(context,launchURL);
                Toast.makeText(context, "Failed to display TWA.", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        catch (Exception e)
        {
            DisplayInChromeTab(context,launchURL);
        }
    }

    /**
     * Creates the TWA service connection and binds it to the Custom Tabs provider.
     */
   static public void openTWAweb(Activity context)  {

        try {
            // The field is static, so each call replaces the connection that every DisplayInTWA
            // call reads.
            connection = new TwaCustomTabsServiceConnection(context);

            // Bind to CustomTabsService.
            CustomTabsClient.connectAndInitialize(
                    context,
                    connection.getCustomTabsProviderPackage());

            CustomTabsClient.bindCustomTabsService(
                    context,
                    connection.getCustomTabsProviderPackage(),
                    connection);
        }
        catch (Exception e)
        {
            // A failure is only logged, and the app keeps whatever connection the field already
            // held.
            e.printStackTrace();
        }

    }
}
