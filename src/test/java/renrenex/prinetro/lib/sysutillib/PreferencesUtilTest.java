/*
 * Round-trips values through PreferencesUtil. Saving a map and then the same map with one key
 * removed reads back exactly the smaller map, so saving a map replaces the stored set rather than
 * merging into it. Reading a string key that was never set gives null, and reading an unset
 * boolean gives false; both then read back what was saved.
 */
package renrenex.prinetro.lib.sysutillib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilTest {

    @Test
    public void valuesRoundTripAndSavingAMapReplacesTheFile() {
        Context context = RuntimeEnvironment.getApplication();
        // sticker history: a map saved whole, read back as a HashMap, a removed key gone after the next save
        HashMap<String, String> history = new HashMap<>();
        history.put("{\"name\":\"history_a\"}", "1");
        history.put("{\"name\":\"history_b\"}", "3");
        PreferencesUtil.save(context, "new_sticker_history", history);
        // The cast throws ClassCastException unless getAll returns a HashMap, so the assertion
        // also checks the returned type.
        assertEquals(history, (HashMap) PreferencesUtil.getAll(context, "new_sticker_history"));
        history.remove("{\"name\":\"history_a\"}");
        PreferencesUtil.save(context, "new_sticker_history", history);
        // Equal only if the removed key was dropped from storage rather than left over from the
        // first save.
        assertEquals(history, PreferencesUtil.getAll(context, "new_sticker_history"));

        // first-run and unlock flags: unset keys read null / false
        assertNull(PreferencesUtil.get(context, "menu", "sticker"));
        PreferencesUtil.save(context, "menu", "sticker", "1");
        assertEquals("1", PreferencesUtil.get(context, "menu", "sticker"));
        assertFalse(PreferencesUtil.getBoolean(context, "STICKER", "snap"));
        PreferencesUtil.save(context, "STICKER", "snap", true);
        assertTrue(PreferencesUtil.getBoolean(context, "STICKER", "snap"));
    }
}
