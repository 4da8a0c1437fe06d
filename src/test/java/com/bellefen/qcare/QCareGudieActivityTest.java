/*
 * Starts the app the way a launcher does: the launch intent comes from the package manager, and
 * its component class is loaded and built with that intent, so the check follows whichever
 * activity the manifest marks as the launcher. The splash shows the app name as the first child of
 * the content view and holds; after two seconds of main-looper time it has started the care-centre
 * activity and is finishing.
 */
package com.bellefen.qcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as a launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class QCareGudieActivityTest {
    @Test
    public void launcherShowsSplashThenOpensCareCenter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> splashClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();

        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals("QCare", ((TextView) content.getChildAt(0)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // idleFor advances the paused main looper's clock and runs any delayed message that falls
        // due within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CareCenterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
