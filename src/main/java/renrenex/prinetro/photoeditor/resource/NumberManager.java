/*
 * Holds twenty-four number images, each loaded from assets as an image plus an icon, and hands
 * them out by position or by name. The entries come in six groups of four, and each group is named
 * "1" to "4". Names therefore repeat, and a lookup by name returns the earliest entry with that
 * name. The list is built once in the private constructor and shared through getSingletManager.
 * The first Context given is kept and reused.
 */
package renrenex.prinetro.photoeditor.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBImageRes;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;

public class NumberManager implements WBManager{
    /**
     * Positions 0 to 23 follow insertion order. The first group uses files 05 to 08, the second
     * uses 01 to 04, and the rest run from 09 to 24 in order.
     */
    private List<WBImageRes> resList = new ArrayList<WBImageRes>();
    private Context mContext;
    /**
     * Lazily created shared instance; later getSingletManager calls return it unchanged.
     */
    private static NumberManager bManager;

    /**
     * mContext must be assigned before the adds below, because initAssetItem copies it into every
     * item.
     */
    private NumberManager(Context context) {
        mContext = context;
        resList.add(initAssetItem("1", "number/image/number_05.png", "number/icon/number_icon_05.png"));
        resList.add(initAssetItem("2", "number/image/number_06.png", "number/icon/number_icon_06.png"));
        resList.add(initAssetItem("3", "number/image/number_07.png", "number/icon/number_icon_07.png"));
        resList.add(initAssetItem("4", "number/image/number_08.png", "number/icon/number_icon_08.png"));

        resList.add(initAssetItem("1", "number/image/number_01.png", "number/icon/number_icon_01.png"));
        resList.add(initAssetItem("2", "number/image/number_02.png", "number/icon/number_icon_02.png"));
        resList.add(initAssetItem("3", "number/image/number_03.png", "number/icon/number_icon_03.png"));
        resList.add(initAssetItem("4", "number/image/number_04.png", "number/icon/number_icon_04.png"));

        resList.add(initAssetItem("1", "number/image/number_09.png", "number/icon/number_icon_09.png"));
        resList.add(initAssetItem("2", "number/image/number_10.png", "number/icon/number_icon_10.png"));
        resList.add(initAssetItem("3", "number/image/number_11.png", "number/icon/number_icon_11.png"));
        resList.add(initAssetItem("4", "number/image/number_12.png", "number/icon/number_icon_12.png"));

        resList.add(initAssetItem("1", "number/image/number_13.png", "number/icon/number_icon_13.png"));
        resList.add(initAssetItem("2", "number/image/number_14.png", "number/icon/number_icon_14.png"));
        resList.add(initAssetItem("3", "number/image/number_15.png", "number/icon/number_icon_15.png"));
        resList.add(initAssetItem("4", "number/image/number_16.png", "number/icon/number_icon_16.png"));

        resList.add(initAssetItem("1", "number/image/number_17.png", "number/icon/number_icon_17.png"));
        resList.add(initAssetItem("2", "number/image/number_18.png", "number/icon/number_icon_18.png"));
        resList.add(initAssetItem("3", "number/image/number_19.png", "number/icon/number_icon_19.png"));
        resList.add(initAssetItem("4", "number/image/number_20.png", "number/icon/number_icon_20.png"));
        resList.add(initAssetItem("1", "number/image/number_21.png", "number/icon/number_icon_21.png"));
        resList.add(initAssetItem("2", "number/image/number_22.png", "number/icon/number_icon_22.png"));
        resList.add(initAssetItem("3", "number/image/number_23.png", "number/icon/number_icon_23.png"));
        resList.add(initAssetItem("4", "number/image/number_24.png", "number/icon/number_icon_24.png"));
    }

    /**
     * Only the context from the first call is stored; later arguments are ignored.
     */
    public static NumberManager getSingletManager(Context context) {
        if (bManager == null) {
            bManager = new NumberManager(context);
        }
        return bManager;
    }

    /**
     * Uses this instance's mContext rather than a parameter. Both the icon and the full image are
     * marked as asset files, so their paths are relative to the assets folder.
     */
    public WBImageRes initAssetItem(String text, String image, String icon) {
        WBImageRes item = new WBImageRes();
        item.setContext(mContext);
        item.setName(text);
        item.setIconFileName(icon);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(image);
        item.setImageType(WBRes.LocationType.ASSERT);
        return item;
    }

    /**
     * Returns false for any name, even one that getRes(String) would find.
     */
    @Override
    public boolean isRes(String name) {
        return false;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    /**
     * Delegates to ArrayList.get, so a position outside 0 to 23 throws IndexOutOfBoundsException.
     */
    @Override
    public WBRes getRes(int pos) {
        return resList.get(pos);
    }

    /**
     * Scans linearly and returns the first exact match, or null if nothing matches. Because names
     * repeat, getRes("2") always gives position 1 (number_06) and never the later "2" entries. A
     * null name throws, because String.compareTo dereferences its argument.
     */
    @Override
    public WBRes getRes(String name) {
        for (int i = 0; i < resList.size(); i++) {
            WBRes res = resList.get(i);
            if (res.getName().compareTo(name) == 0) {
                return res;
            }
        }
        return null;
    }
}
