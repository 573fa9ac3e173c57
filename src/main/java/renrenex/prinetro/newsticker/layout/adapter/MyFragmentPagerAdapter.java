/*
 * Drives a ViewPager with fragments by batching attach, add and detach operations into one
 * FragmentTransaction that stays open across instantiateItem and destroyItem calls and is
 * committed in finishUpdate. Pages are found again by a tag built from the container id and
 * getItemId, so the fragment of a page that was detached is reused instead of rebuilt.
 * setPrimaryItem tracks the current fragment, turning menu visibility and the user-visible hint on
 * for it and off for the previous one. Subclasses supply new fragments through getItem, and
 * pending operations take effect only when finishUpdate runs.
 */
package renrenex.prinetro.newsticker.layout.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

public abstract class MyFragmentPagerAdapter extends PagerAdapter {
    private UpdateFragmentListener listener;
    private final FragmentManager mFragmentManager;
    /**
     * Shared by instantiateItem and destroyItem during one pager update; null means no operations
     * are pending. finishUpdate commits it and resets it to null.
     */
    private FragmentTransaction mCurTransaction = null;

    /**
     * Fragment last passed to setPrimaryItem; instantiateItem compares against it so a newly
     * attached page does not start out visible.
     */
    private Fragment mCurrentPrimaryItem = null;

    MyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public void setUpdateFragmentListener(UpdateFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * The default id is the position itself, so position 2 in a container with id 7 is stored
     * under "android:switcher:7:2". Overriding this changes which stored fragment a page maps to.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A page's fragment is kept under the tag "android:switcher:<containerId>:<itemId>". Returning
     * to a page reattaches the fragment found under that tag; only a page without one gets a fresh
     * fragment from getItem.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }

        long itemId = this.getItemId(position);
        Fragment fragment = this.mFragmentManager.findFragmentByTag(makeFragmentName(container.getId(), itemId));
        if (fragment != null) {
            this.mCurTransaction.attach(fragment);
        } else {
            fragment = this.getItem(position);
            this.mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // New and reattached pages start hidden unless they are already the primary item, so only
        // setPrimaryItem turns visibility on.
        if (fragment != this.mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    /**
     * The fragment is only detached, so it stays in the FragmentManager and instantiateItem
     * reattaches it when the page comes back.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }
        this.mCurTransaction.detach((Fragment)object);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        // Repeated calls with the same fragment do nothing; on a change the old primary is hidden
        // before the new one is shown.
        if (fragment != this.mCurrentPrimaryItem) {
            if (this.mCurrentPrimaryItem != null) {
                this.mCurrentPrimaryItem.setMenuVisibility(false);
                this.mCurrentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.mCurrentPrimaryItem = fragment;
        }

    }

    /**
     * commitNowAllowingStateLoss runs the batched operations synchronously and does not throw
     * after the host state has been saved. Clearing the field makes the next update open a new
     * transaction.
     */
    public void finishUpdate(ViewGroup container) {
        if (this.mCurTransaction != null) {
            this.mCurTransaction.commitNowAllowingStateLoss();
            this.mCurTransaction = null;
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * A view matches a page only when it is that fragment's root view, so a fragment whose view is
     * not yet created matches nothing.
     */
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment)object).getView() == view;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public interface UpdateFragmentListener {
        void update(Fragment fragment);
    }
}
