/*
 * Checks that bringing the app to the foreground makes AppOpenManager ask for an app open ad. It
 * starts HomeActivity under Robolectric, then looks for the manager's failed-load line among the
 * logs captured under its tag.
 */
package com.prinetro.photocollage.prinetro;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import renrenex.prinetro.photoeditor.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void comingToTheForegroundRequestsAnAppOpenAdThroughTheAdapter() {
        // Robolectric leaves the manifest's providers uninstalled: start the one that drives ProcessLifecycleOwner.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The test counts any log line under the AppOpenManager tag that starts with the
        // failed-load message as proof that a request went out.
        boolean requested = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            requested |= item.msg.startsWith("App open ad failed to load");
        }
        assertTrue(requested);
    }
}
