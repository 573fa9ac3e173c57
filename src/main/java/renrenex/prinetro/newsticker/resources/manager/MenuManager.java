/*
 * Lists the sticker category banners in a fixed order, each a BannerRes with an asset location, a
 * drawable icon and the StickerTypeEnum it stands for. Entries are read by position only; lookups
 * by name find nothing. The order here fixes which category a caller gets at each index.
 */
package renrenex.prinetro.newsticker.resources.manager;

import android.content.Context;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBImageRes;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;
import renrenex.prinetro.newsticker.resources.res.BannerRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerHistory;

public class MenuManager implements WBManager {
    private List<WBImageRes> resList = new ArrayList<>();

    /**
     * The same six banners are added in the same order whatever isDiy and isHistory are.
     */
    public MenuManager(Context mContext, boolean isDiy, boolean isHistory) {
        StickerHistory.getInstance(mContext).getStickerResHistory();
        resList.add(initAssetsItem(mContext, "banner_3", R.drawable.img_cute, StickerTypeEnum.CUTE));
        resList.add(initAssetsItem(mContext, "banner_5", R.drawable.img_emoji, StickerTypeEnum.EMOJI));
        resList.add(initAssetsItem(mContext, "banner_6", R.drawable.img_fresh, StickerTypeEnum.FRESH));
        resList.add(initAssetsItem(mContext, "banner_7", R.drawable.img_giddy, StickerTypeEnum.GIDDY));
        resList.add(initAssetsItem(mContext, "banner_22", R.drawable.img_girl, StickerTypeEnum.GIRL));
        resList.add(initAssetsItem(mContext, "banner_21", R.drawable.img_text, StickerTypeEnum.TEXT));
    }

    /**
     * Image and icon are both marked as asset-located, while the icon itself is given as a
     * drawable resource id.
     */
    private BannerRes initAssetsItem(Context mContext, String name, int id, StickerTypeEnum stickerTypeEnum) {
        BannerRes bannerRes = new BannerRes();
        bannerRes.setContext(mContext);
        bannerRes.setImageType(WBRes.LocationType.ASSERT);
        bannerRes.setIconType(WBRes.LocationType.ASSERT);
        bannerRes.setIconID(id);
        bannerRes.setName(name);
        bannerRes.setTypeEnum(stickerTypeEnum);
        return bannerRes;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public boolean isRes(String s) {
        return false;
    }

    @Override
    public WBRes getRes(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to 5.
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        return null;
    }
}
