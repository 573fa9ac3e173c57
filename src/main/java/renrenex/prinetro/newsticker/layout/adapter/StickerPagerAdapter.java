/*
 * Supplies the six sticker category pages of a tabbed pager, each a StickerLayoutFragment backed
 * by a StickerManager for the category MenuManager lists at the same index. Tab titles come from a
 * fixed array in that same order. The click listener is stored so every page built later receives
 * it, and it is also passed to the most recently built page.
 */
package renrenex.prinetro.newsticker.layout.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import renrenex.prinetro.newsticker.layout.StickerLayoutFragment;
import renrenex.prinetro.newsticker.resources.manager.MenuManager;
import renrenex.prinetro.newsticker.resources.manager.StickerManager;
import renrenex.prinetro.newsticker.resources.res.BannerRes;

public class StickerPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must not exceed the six entries of tabTitles and of MenuManager, since both are read by
     * position.
     */
    final int PAGE_COUNT = 6;
    private Context context;
    /**
     * Holds only the last fragment built by getItem; earlier pages are not tracked here.
     */
    private StickerLayoutFragment fragment;
    private MenuManager menuManager;
    private StickerLayoutFragment.OnItemClickListener listener;

    private String tabTitles[] = new String[]{"Cute", "Emoji", "Fresh", "Giddy", "Girl", "Text"};

    public StickerPagerAdapter(FragmentManager fm, Context c) {
        super(fm);

        context = c;
        menuManager = new MenuManager(c, false, true);

    }

    @Override
    public Fragment getItem(int position) {
        // The MenuManager entry at the same position gives the category; position 1, for example,
        // is the EMOJI banner, so that page lists EMOJI stickers.
        StickerManager assetsManager = new StickerManager(context, ((BannerRes) menuManager.getRes(position)).getTypeEnum());
        fragment = new StickerLayoutFragment();
        fragment.initData(assetsManager, position);
        fragment.setOnItemClickListener(listener);
        return fragment;
    }

    public void setOnItemClickListener(StickerLayoutFragment.OnItemClickListener listener) {
        this.listener = listener;

        if (fragment != null)
            fragment.setOnItemClickListener(listener);
    }

    public void dispose() {
        if (fragment != null) {
            fragment.dispose();
            fragment = null;
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = tabTitles[position];
        // Keeps the text after the last slash; the fixed titles contain none, so lastIndexOf
        // returns -1 and "Cute" comes back whole.
        return title.substring(title.lastIndexOf("/") + 1, title.length());
    }
}
