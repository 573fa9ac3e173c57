/*
 * Builds the sticker list for one StickerTypeEnum from one of three sources: the stored sticker
 * history, files found recursively under an app-named folder on external storage, or the asset
 * folder named after the category. The constructor fills the list once, and the WBManager methods
 * then read it by index or by exact name. Asset stickers use the same relative path for icon and
 * image and are marked ASSERT, while external files are marked CACHE with their absolute path.
 */
package renrenex.prinetro.newsticker.resources.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.packages.AppPackages;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;
import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerHistory;

public class StickerAssetsManager implements WBManager {
    private Context mContext;
    /**
     * Null when the constructor gets a null type or the history is empty; otherwise filled once by
     * the constructor.
     */
    private List<StickerRes> resList;

    public StickerAssetsManager(Context context, StickerTypeEnum typeEnum) {
        mContext = context;

        if (typeEnum != null) {
            resList = new ArrayList<StickerRes>();

            // HISTORY uses the history's own list in place of the one created just above.
            if (typeEnum == StickerTypeEnum.HISTORY) {
                if (StickerHistory.getInstance(mContext).isNull()) {
                    resList = null;
                } else {
                    resList = StickerHistory.getInstance(mContext).getStickerResHistory();
                }
            } else if (typeEnum == StickerTypeEnum.DIY) {
                // The folder is the external storage root joined with the name AppPackages gives
                // for this package.
                String sdcard = Environment.getExternalStorageDirectory().getPath();
                String packName = AppPackages.getAppName(mContext.getPackageName());
                File file = new File(sdcard + "/" + packName);
                getResListFromNative(file, resList);
            } else {
                try {
                    // Each entry of the category's asset folder becomes one sticker; for a
                    // category whose getName is "cute" and an asset "01.png", the name is
                    // "cute_01.png" and both paths are "cute/01.png".
                    String[] iconFiles = context.getAssets().list(typeEnum.getName());
                    for (String str : iconFiles) {
                        resList.add(initAssetsItem(context, typeEnum.getName() + "_" + str,
                                typeEnum.getName() + "/" + str,
                                typeEnum.getName() + "/" + str, WBRes.LocationType.ASSERT));
                    }
                } catch (IOException e) {
                    // A failed asset listing is only logged and leaves the list empty.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Icon and image share one location type, so both come from the same source.
     */
    private StickerRes initAssetsItem(Context mContext, String name, String icon, String image, WBRes.LocationType locationType) {
        StickerRes Item = new StickerRes();
        Item.setContext(mContext);
        Item.setName(name);
        Item.setIconType(locationType);
        Item.setIconFileName(icon);
        Item.setImageFileName(image);
        Item.setImageType(locationType);
        return Item;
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
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear scan with an exact, case-sensitive comparison; the first match wins and null
        // means no match.
        for (int i = 0; i < resList.size(); i++) {
            WBRes helper = resList.get(i);
            if (helper.getName().compareTo(name) == 0) {
                return helper;
            }
        }
        return null;
    }

    /**
     * Walks the folder recursively and makes one CACHE sticker per file, named "diy_" plus its
     * file name. A missing folder is not a directory and has length 0, so it adds nothing.
     */
    private void getResListFromNative(File file, List<StickerRes> reslist) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File tmpFile : files) {
                    getResListFromNative(tmpFile, reslist);
                }
            }
        } else {
            // Empty files are deleted and not added as items.
            if (file != null && file.length() == 0) {
                file.delete();
                return;
            }
            String path = file.getAbsolutePath();
            // Keeps the part after the last slash, so "/x/y/star.png" becomes "diy_star.png";
            // equal file names in different subfolders give equal sticker names, and getRes by
            // name then returns the first.
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            fileName = "diy_" + fileName;

            StickerRes item = new StickerRes();
            item.setContext(mContext);
            item.setName(fileName);
            // The absolute path serves as both icon and image file name.
            item.setIconFileName(path);
            item.setImageFileName(path);
            item.setIconType(WBRes.LocationType.CACHE);
            item.setImageType(WBRes.LocationType.CACHE);
            reslist.add(item);
        }
    }

}
