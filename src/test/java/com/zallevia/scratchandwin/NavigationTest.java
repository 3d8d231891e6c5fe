/*
 * Walks the app's screen flow under Robolectric, advancing time by hand on the main looper. Each
 * test builds an activity and acts on it. It then takes the intent the app started from the shadow
 * application, and follow builds that activity next, so a chain of screens is checked one intent
 * at a time. The tests cover the launch path through QA's countdown, the quiz link on every
 * screen, the home ad with its start button, and the exit prompt.
 */
package com.zallevia.scratchandwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Launch, the qureka link, home and the exit prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the oldest recorded start, asserts its target class, and brings that activity up to
     * resumed with the same intent.
     */
    private Activity follow(Class<? extends Activity> expected) {
        Intent intent = application.getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void launchGoesFromSplashThroughTheQaCountdownToHome() {
        Activity splashScreen = Robolectric.buildActivity(splash.class).setup().get();
        assertTrue(splashScreen.isFinishing());
        // Splash must have bound the browser connection before it hands over to QA.
        assertNotNull(TWAlink.connection);
        Activity qa = follow(QA.class);
        TextView label = qa.findViewById(R.id.txtAds);
        idleFor(1000);
        // One second in, the label reads the ad text followed by a single digit from 0 to 4.
        assertTrue(label.getText().toString().matches(qa.getString(R.string.adtext) + " [0-4]"));
        assertEquals(View.VISIBLE, label.getVisibility());
        // At 5.5 s the label is hidden but nothing has started yet. By 8 s QA has finished and
        // started MainActivity.
        idleFor(4500);
        assertEquals(View.GONE, label.getVisibility());
        assertNull(application.getNextStartedActivity());
        idleFor(2500);
        assertTrue(qa.isFinishing());
        follow(MainActivity.class);
    }

    @Test
    public void qaWaitsWhileTheQuizPageIsOpenAndGoesHomeAfterComingBack() {
        ActivityController<QA> controller = Robolectric.buildActivity(QA.class).setup();
        // Opening the quiz page records a start, which is cleared so that only a later move to
        // home is checked.
        controller.get().findViewById(R.id.qurekaimage).performClick();
        application.clearNextStartedActivities();
        controller.pause().stop();
        // While QA is stopped, 8 s passes with no start, which is as long as the whole launch
        // countdown takes. After QA resumes, the same wait is enough to finish it.
        idleFor(8000);
        assertNull(application.getNextStartedActivity());
        controller.restart().start().resume();
        idleFor(8000);
        assertTrue(controller.get().isFinishing());
        follow(MainActivity.class);
    }

    @Test
    public void qurekaOpensTheQuizPageOnEveryScreen() {
        // Splash runs first so TWAlink.connection is set; its own start of QA is cleared.
        Robolectric.buildActivity(splash.class).setup();
        application.clearNextStartedActivities();
        Object[][] screens = {{QA.class, R.id.qurekaimage}, {MainActivity.class, R.id.qureka}, {ExitActivity.class, R.id.qureka},
                {UserInterface.class, R.id.qureka}, {redeem.class, R.id.qureka}};
        for (Object[] screen : screens) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            activity.findViewById((Integer) screen[1]).performClick();
            Intent opened = application.getNextStartedActivity();
            // Each tap must start a VIEW intent for splash.querekaUrl and also show the failure
            // toast.
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(splash.querekaUrl, opened.getDataString());
            assertEquals("Failed to display TWA.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void homeShowsANativeAdAndStartOpensTheScratchScreenAfterTheAd() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout ads = home.findViewById(R.id.nativeads);
        // One child means the native ad's view was added during setup.
        assertEquals(1, ads.getChildCount());
        home.findViewById(R.id.btn_start).performClick();
        // The tap alone starts nothing; the next screen follows only once the main looper runs.
        assertNull(application.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        follow(UserInterface.class);
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        // The exit screen carries its own native ad.
        Activity exit = follow(ExitActivity.class);
        assertEquals(1, ((LinearLayout) exit.findViewById(R.id.nativeads)).getChildCount());
        exit.findViewById(R.id.no).performClick();
        follow(MainActivity.class);
        // Both No and back lead home, but back leaves the exit screen alive, while Yes finishes
        // it.
        exit.onBackPressed();
        follow(MainActivity.class);
        assertTrue(!exit.isFinishing());
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
    }
}
