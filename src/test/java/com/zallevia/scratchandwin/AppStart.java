package com.zallevia.scratchandwin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test: does the host's part for the app under Robolectric. It launches the
 * activity that the manifest names as launcher, starts each activity that the app starts, lets the
 * app's timers run and prints each screen it reaches with its visible texts.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = null;
        String shown = "";
        // Stops once nothing has changed on the screen for ten seconds of the app's time.
        for (int quiet = 0; quiet < 10; quiet++) {
            if (intent != null && intent.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            } else if (intent != null) {
                System.out.println("opens " + intent);
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            String screen = activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + ": " + texts(activity.getWindow().getDecorView(), new ArrayList<>());
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
                quiet = 0;
            }
            intent = shadowOf(application).getNextStartedActivity();
        }
    }

    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
