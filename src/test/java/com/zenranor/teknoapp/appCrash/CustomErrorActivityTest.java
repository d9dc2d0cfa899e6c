/*
 * Checks the crash path end to end: an uncaught exception given to CustomActivityOnCrash's handler
 * must start CustomErrorActivity, and its restart button must start Main. Both steps would end the
 * process, so each runs inside withoutExit, which turns the exit into a SecurityException that it
 * swallows.
 */
package com.zenranor.teknoapp.appCrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class CustomErrorActivityTest {

    /** CustomActivityOnCrash ends the process with System.exit; the test JVM must survive it. */
    private static void withoutExit(Runnable run) {
        // Allows every check except exit, so the code under run keeps its other permissions while
        // the manager is set.
        SecurityManager noExit = new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
        };
        System.setSecurityManager(noExit);
        try {
            run.run();
        } catch (SecurityException expected) {
        } finally {
            // Cleared in finally, so an exception from run does not leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void crashShowsErrorScreenWhoseButtonRestartsMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that starting the application installed the library's handler before it is
        // replaced below.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza.customactivityoncrash"));
        // One handler per process: the test JVM keeps the one an earlier test's application installed.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // With the default handler cleared, install sets a new one for this application.
        CustomActivityOnCrash.install(app);
        withoutExit(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("crash")));
        // The handler starts the error screen through the application, so the intent is read from
        // the application's queue.
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomErrorActivity.class.getName(), error.getComponent().getClassName());

        CustomErrorActivity activity = Robolectric.buildActivity(CustomErrorActivity.class, error).setup().get();
        Button restart = activity.findViewById(R.id.restart_button);
        assertEquals(activity.getString(R.string.restart_app), restart.getText().toString());
        // The click ends the process after starting Main, so it also runs without exit; the start
        // is still queued on the activity's shadow.
        withoutExit(restart::performClick);
        assertEquals(Main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
