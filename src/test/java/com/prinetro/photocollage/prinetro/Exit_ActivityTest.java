/*
 * Drives the exit screen's three buttons under Robolectric. Rate must open the app's store page
 * through ACTION_VIEW, or show a toast when nothing can handle the intent. No must only finish the
 * screen, and exit must move the task to the back and finish.
 */
package com.prinetro.photocollage.prinetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Exit_ActivityTest {

    /**
     * Each test gets a fresh activity that has gone through create, start and resume, so its
     * buttons can be clicked.
     */
    private Exit_Activity exitScreen() {
        return Robolectric.buildActivity(Exit_Activity.class).setup().get();
    }

    @Test
    public void rateOpensThisAppsStorePageOrToastsWhenNothingResolves() {
        Exit_Activity exit = exitScreen();
        exit.findViewById(R.id.rate_us).performClick();
        Intent intent = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.prinetro.photocollage.prinetro",
                intent.getDataString());

        // From here on, Robolectric fails to start any intent that resolves to no activity, so the
        // second click takes the path where no market app is found.
        shadowOf(exit.getApplication()).checkActivities(true);
        exit.findViewById(R.id.rate_us).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        // A failed rate attempt leaves the screen open.
        assertFalse(exit.isFinishing());
    }

    @Test
    public void noClosesOnlyThisScreen() {
        Exit_Activity exit = exitScreen();
        exit.findViewById(R.id.no_btn).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(shadowOf(exit).isTaskMovedToBack());
    }

    @Test
    public void exitLeavesTheApp() {
        Exit_Activity exit = exitScreen();
        exit.findViewById(R.id.exit_btn).performClick();
        assertTrue(shadowOf(exit).isTaskMovedToBack());
        assertTrue(exit.isFinishing());
    }
}
