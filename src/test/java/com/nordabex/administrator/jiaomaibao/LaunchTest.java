/*
 * Runs the start path under Robolectric with the ad SDK stubs, whose splash counts down on the
 * main looper. Time is moved with ShadowLooper, so each countdown step is checked at a known
 * instant, and started activities are read from the shadow's queue rather than run.
 */
package com.nordabex.administrator.jiaomaibao;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nordabex.administrator.jiaomaibao.activity.HomeActivity;
import com.nordabex.administrator.jiaomaibao.activity.MainActivity;
import com.nordabex.administrator.jiaomaibao.activity.SpeakActivity;
import com.nordabex.administrator.jiaomaibao.activity.TransActivity;
import com.nordabex.administrator.jiaomaibao.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start run: the manifest's application and launcher, the splash, then Home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void appStartsUnderMyApplicationWithXUtils() {
        // Robolectric creates the application class the manifest declares, so this fails if the
        // manifest names another.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // xUtils keeps the first application that set it up; without that set-up x.app() throws.
        assertTrue(x.app() instanceof MyApplication);
    }

    @Test
    public void launcherShowsSplashCountdownThenHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package manager resolves the launcher from the manifest, and its target must be the
        // splash.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TextView skip = splash.findViewById(R.id.skip_view);

        // Runs what the splash posted when it was built: onADPresent and the first tick with 5000
        // ms left, which is expected to read as 5.
        ShadowLooper.idleMainLooper();
        assertEquals("点击跳过 5", skip.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("点击跳过 4", skip.getText().toString());
        // Back is consumed during the countdown: onKeyDown returns true and the splash keeps
        // running.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        // Ticks for 3000, 2000 and 1000 ms follow; the next one finds none left and calls
        // onADDismissed four seconds on, which must start Home and finish the splash.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOpensSpeakAndTrans() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.btn_speak).performClick();
        assertEquals(SpeakActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so this reads the Trans intent, not the
        // Speak one again.
        home.findViewById(R.id.btn_trans).performClick();
        assertEquals(TransActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
