/*
 * Builds the sticker list for one StickerTypeEnum and serves it through WBManager by index or
 * exact name. The constructor picks a source by type: the stored history, files under an app-named
 * folder on external storage, the asset folder named after the type, or, for POPULAR, that folder
 * with each entry turned into a StickerGroupRes that carries the sticker images it groups. Group
 * contents come from a fixed table keyed by the asset's file name. The list is filled once in the
 * constructor and not changed afterwards by this class.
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
import renrenex.prinetro.newsticker.resources.res.StickerGroupRes;
import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerHistory;

public class StickerManager implements WBManager {
    private Context mContext;
    /**
     * Null for a null type or an empty history; otherwise filled once by the constructor.
     */
    private List<StickerRes> resList;

    public StickerManager(Context context, StickerTypeEnum typeEnum) {
        mContext = context;

        if (typeEnum != null) {
            resList = new ArrayList<StickerRes>();

            // Each case clears the newly created list first, so it starts empty.
            switch (typeEnum) {
                case HISTORY:
                    resList.clear();
                    if (StickerHistory.getInstance(mContext).isNull()) {
                        resList = null;
                    } else {
                        // HISTORY replaces the list with the history's own, so items come in the
                        // order the history returns them.
                        resList = StickerHistory.getInstance(mContext).getStickerResHistory();
                    }
                    break;
                case DIY:
                    resList.clear();
                    // Scans the folder AppPackages names for this package under the external
                    // storage root; a folder that does not exist adds nothing.
                    String sdcard = Environment.getExternalStorageDirectory().getPath();
                    String packName = AppPackages.getAppName(mContext.getPackageName());
                    File file = new File(sdcard + "/" + packName);
                    getResListFromNative(file, resList);
                    break;
                case POPULAR:
                    resList.clear();
                    try {
                        // Each asset under the POPULAR folder becomes a StickerGroupRes, named and
                        // pathed like the default case, with its member images looked up by the
                        // asset's file name.
                        String[] iconFiles = context.getAssets().list(typeEnum.getName());
                        for (String str : iconFiles) {
                            // Passing a String[] selects the public overload that builds a
                            // StickerGroupRes; an asset with no table entry gets null groups.
                            resList.add(initAssetsItem(context, typeEnum.getName() + "_" + str,
                                    typeEnum.getName() + "/" + str,
                                    typeEnum.getName() + "/" + str, getGroupResPath(str)));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    resList.clear();
                    try {
                        // For a type whose getName is "cute" and an asset "01.png", the item is
                        // named "cute_01.png" with icon and image path "cute/01.png".
                        String[] iconFiles = context.getAssets().list(typeEnum.getName());
                        for (String str : iconFiles) {
                            resList.add(initAssetsItem(context, typeEnum.getName() + "_" + str,
                                    typeEnum.getName() + "/" + str,
                                    typeEnum.getName() + "/" + str, WBRes.LocationType.ASSERT));
                        }
                    } catch (IOException e) {
                        // A failed listing is only logged and leaves the list empty.
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    /**
     * Plain sticker whose icon and image share one location type.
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

    /**
     * Group variant: always asset-located, with the groups array passed on as given, including
     * null.
     */
    public StickerGroupRes initAssetsItem(Context mContext, String name, String icon, String image, String[] groups) {
        StickerGroupRes Item = new StickerGroupRes();
        Item.setContext(mContext);
        Item.setName(name);
        Item.setIconType(WBRes.LocationType.ASSERT);
        Item.setIconFileName(icon);
        Item.setImageType(WBRes.LocationType.ASSERT);
        Item.setImageFileName(image);
        Item.setGroups(groups);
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
     * Directories are descended; each non-empty file becomes a CACHE sticker named "diy_" plus its
     * file name, with its absolute path as icon and image. A null result from listFiles, as for an
     * unreadable folder, is skipped.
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
            // Zero-length files are deleted and not listed.
            if (file != null && file.length() == 0) {
                file.delete();
                return;
            }
            String path = file.getAbsolutePath();
            // "/a/b/heart.png" gives "diy_heart.png".
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            fileName = "diy_" + fileName;

            StickerRes item = new StickerRes();
            item.setContext(mContext);
            item.setName(fileName);
            item.setIconFileName(path);
            item.setImageFileName(path);
            item.setIconType(WBRes.LocationType.CACHE);
            item.setImageType(WBRes.LocationType.CACHE);
            reslist.add(item);
        }
    }

    // Maps a popular group icon to the sticker images it contains
    private String[] getGroupResPath(String groupName) {
        // Keys are the exact asset file names, so any other name, including one in a different
        // case, falls through. Sixteen groups point at two to four images under stickers/snap;
        // group_16, 17, 19 and 20 point at a single image under stickers/popular.
        switch (groupName) {
            case "group_01.png":
                return new String[]{"stickers/snap/03.png",
                        "stickers/snap/04.png",
                        "stickers/snap/08.png"};
            case "group_02.png":
                return new String[]{"stickers/snap/01.png",
                        "stickers/snap/02.png",
                        "stickers/snap/05.png"};
            case "group_03.png":
                return new String[]{"stickers/snap/15.png",
                        "stickers/snap/16.png",
                        "stickers/snap/34.png"};
            case "group_04.png":
                return new String[]{"stickers/snap/13.png",
                        "stickers/snap/14.png",
                        "stickers/snap/06.png"};
            case "group_05.png":
                return new String[]{"stickers/snap/23.png",
                        "stickers/snap/24.png",
                        "stickers/snap/07.png",};
            case "group_06.png":
                return new String[]{"stickers/snap/09.png",
                        "stickers/snap/10.png",
                        "stickers/snap/11.png",
                        "stickers/snap/12.png"};
            case "group_07.png":
                return new String[]{"stickers/snap/21.png",
                        "stickers/snap/22.png"};
            case "group_08.png":
                return new String[]{"stickers/snap/47.png",
                        "stickers/snap/48.png",
                        "stickers/snap/50.png",};
            case "group_09.png":
                return new String[]{"stickers/snap/37.png",
                        "stickers/snap/38.png",
                        "stickers/snap/41.png"};
            case "group_10.png":
                return new String[]{"stickers/snap/42.png",
                        "stickers/snap/43.png",
                        "stickers/snap/26.png",};
            case "group_11.png":
                return new String[]{"stickers/snap/45.png",
                        "stickers/snap/46.png",
                        "stickers/snap/49.png"};
            case "group_12.png":
                return new String[]{"stickers/snap/39.png",
                        "stickers/snap/40.png",
                        "stickers/snap/44.png",};
            case "group_13.png":
                return new String[]{"stickers/snap/31.png",
                        "stickers/snap/32.png",

                };
            case "group_14.png":
                return new String[]{"stickers/snap/27.png",
                        "stickers/snap/28.png"};
            case "group_15.png":
                return new String[]{"stickers/snap/17.png",
                        "stickers/snap/18.png",

                };
            // These four groups hold one image, the popular asset with the same name as the group
            // icon.
            case "group_16.png":
                return new String[]{"stickers/popular/group_16.png"};
            case "group_17.png":
                return new String[]{"stickers/popular/group_17.png"};
            case "group_18.png":
                return new String[]{"stickers/snap/19.png",
                        "stickers/snap/20.png",

                };
            case "group_19.png":
                return new String[]{"stickers/popular/group_19.png"};
            case "group_20.png":
                return new String[]{"stickers/popular/group_20.png"};
        }
        // Reached for any name not in the table; the group built from it gets null groups.
        return null;
    }
}
