/*
 * Robolectric tests of the home screen's buttons. Each test builds a fresh HomeActivity, clicks
 * one view and reads the shadow's next started intent to see which activity the click opened. The
 * collage case also checks that the shared Utils.selectedPhotos list is emptied, and the privacy
 * case follows through into PrivacyActivity's back button.
 */
package renrenex.prinetro.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.prinetro.photocollage.prinetro.Exit_Activity;
import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renrenex.prinetro.multiple.ImagePickerActivity;
import renrenex.prinetro.tablayout.util.Utils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Builds a new home screen on each call. The result is null if the click started nothing, and
     * callers then fail with a NullPointerException rather than an assertion.
     */
    private Intent clickOnHome(int id) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void collageOpensThePickerWithAnEmptySelection() {
        // Seeds the static selection with a stale entry, so the isEmpty check below proves the
        // collage click clears it.
        Utils.selectedPhotos.add(Uri.parse("file:///sdcard/DCIM/left-over.jpg"));
        assertEquals(ImagePickerActivity.class.getName(), clickOnHome(R.id.collage).getComponent().getClassName());
        assertTrue(Utils.selectedPhotos.isEmpty());
    }

    @Test
    public void myCreationOpensTheSavedCollages() {
        assertEquals(My_creation.class.getName(), clickOnHome(R.id.my_creation).getComponent().getClassName());
    }

    @Test
    public void privacyOpensThePolicyAndItsBackReturns() {
        Intent intent = clickOnHome(R.id.privacy);
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        privacy.findViewById(R.id.back).performClick();
        // isFinishing is true only once finish() has been called, so back must close the policy
        // screen.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void backOpensTheExitScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Back on home does not simply close the screen; it must start Exit_Activity.
        home.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
