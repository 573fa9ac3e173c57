/*
 * Builds the ordered list of banner tiles for the sticker category menu and serves them by
 * position through the WBManager interface. The constructor creates every entry once. Each entry
 * points at one asset image, used as both icon and full image, and is tagged with the category it
 * opens. The list is not changed afterwards. Lookups by file name return null or false; only index
 * lookups return tiles.
 */
package renrenex.prinetro.newsticker.resources.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBImageRes;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;
import renrenex.prinetro.newsticker.resources.res.BannerRes;
import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerHistory;

public class StickerMenuManager implements WBManager {

    /**
     * Holds BannerRes items in menu order; index 0 is the HISTORY tile when that tile is shown.
     */
    private List<WBImageRes> resList;

    public StickerMenuManager(Context context, boolean isDiy, boolean isHistory) {
        resList = new ArrayList<>();
        // getInstance reloads the saved history map on every call, so this list reflects what was
        // last saved through putHistory, not later unsaved additions.
        List<StickerRes> stickerResList = StickerHistory.getInstance(context).getStickerResHistory();
        // The recent tile appears only when requested and at least one saved entry survives the
        // filtering in getStickerResHistory. Example: with isHistory and isDiy both true and a
        // non-empty history there are 17 tiles, with HISTORY at 0, DIY at 1 and EMOJI at 2; with
        // both false there are 15, starting at EMOJI.
        if (isHistory && stickerResList != null && stickerResList.size() > 0) {
            resList.add(0, initAssetsItem(context, "banner_history", "banner/img_recent.jpg", StickerTypeEnum.HISTORY));
        }

        if(isDiy){
            resList.add(initAssetsItem(context, "banner_diy", "banner/img_diy.jpg", StickerTypeEnum.DIY));
        }
        // The fixed categories follow in this order whatever the flags, so their positions shift
        // only by the optional tiles above.
        resList.add(initAssetsItem(context, "banner_5", "banner/img_emoji.jpg", StickerTypeEnum.EMOJI));
        resList.add(initAssetsItem(context, "banner_14", "banner/img_snap.jpg", StickerTypeEnum.SNAP));
        resList.add(initAssetsItem(context, "banner_3", "banner/img_cute.jpg", StickerTypeEnum.CUTE));
        resList.add(initAssetsItem(context, "banner_6", "banner/img_fresh.jpg", StickerTypeEnum.FRESH));
        resList.add(initAssetsItem(context, "banner_13", "banner/img_queen.jpg", StickerTypeEnum.QUEEN));
        resList.add(initAssetsItem(context, "banner_21", "banner/img_text.jpg", StickerTypeEnum.TEXT));
        resList.add(initAssetsItem(context, "banner_20", "banner/img_deer.jpg", StickerTypeEnum.DEER));
        resList.add(initAssetsItem(context, "banner_9", "banner/img_golden.jpg", StickerTypeEnum.GOLDEN));
        resList.add(initAssetsItem(context, "banner_11", "banner/img_makeup.jpg", StickerTypeEnum.MAKEUP));
        resList.add(initAssetsItem(context, "banner_7", "banner/img_giddy.jpg", StickerTypeEnum.GIDDY));
        resList.add(initAssetsItem(context, "banner_15", "banner/img_sticky.jpg", StickerTypeEnum.STICKY));
        resList.add(initAssetsItem(context, "banner_16", "banner/img_summer.jpg", StickerTypeEnum.SUMMER));
        resList.add(initAssetsItem(context, "banner_19", "banner/img_writing.jpg", StickerTypeEnum.WRITTING));
        resList.add(initAssetsItem(context, "banner_2", "banner/img_cartoon.jpg", StickerTypeEnum.CARTOON));
        resList.add(initAssetsItem(context, "banner_1", "banner/img_amoji.jpg", StickerTypeEnum.AMOJI));


    }

    /**
     * Icon and image read the same asset path, so the small tile and any larger view decode one
     * file; typeEnum tells the caller which sticker folder the tile opens.
     */
    private BannerRes initAssetsItem(Context context, String name, String path, StickerTypeEnum typeEnum) {
        BannerRes res = new BannerRes();
        res.setContext(context);
        res.setImageType(WBRes.LocationType.ASSERT);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setImageFileName(path);
        res.setIconFileName(path);
        res.setName(name);
        res.setTypeEnum(typeEnum);
        return res;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(String fileName) {
        return null;
    }

    @Override
    public WBRes getRes(int position) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
        return resList.get(position);
    }

    @Override
    public boolean isRes(String fileName) {
        return false;
    }
}
