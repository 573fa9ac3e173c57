/*
 * Checks that MyFragmentPagerAdapter keeps its fragments. A three-page ViewPager is moved between
 * pages 2 and 0 three times, and getItem is called only three times, once per page. Page 0's first
 * fragment is still the one the fragment manager holds under the pager's tag.
 */
package renrenex.prinetro.newsticker.layout.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentPagerAdapterTest {

    /**
     * Public and static with a no-argument constructor so the fragment manager can create it; its
     * view is an empty FrameLayout.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void aPageSwipedAwayAndBackKeepsItsFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Fragment> made = new ArrayList<>();
        ViewPager pager = new ViewPager(activity);
        // The pager needs a view id because its fragments are added into it by id and tagged with
        // that id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new MyFragmentPagerAdapter(activity.getSupportFragmentManager()) {
            public Fragment getItem(int position) {
                // Records every fragment getItem makes, so any repeat call for a page that was
                // already built shows up in the count.
                made.add(new Page());
                return made.get(made.size() - 1);
            }

            public int getCount() {
                return 3;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        for (int round = 0; round < 3; round++) {
            // With the default offscreen limit of 1, jumping between pages 0 and 2 takes the far
            // page out of range each time, so coming back must reuse its fragment rather than
            // build a new one.
            pager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(0, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One fragment per page over all three rounds.
        assertEquals(3, made.size());
        assertSame(made.get(0), activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":0"));
    }
}
