/*
 * Sticker resource that also holds a list of asset paths and expands them on request into one
 * asset sticker per path.
 */
package renrenex.prinetro.newsticker.resources.res;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBRes;

public class StickerGroupRes extends StickerRes {

    private String[] groups = null;

    public String[] getGroups() {
        return groups;
    }

    public void setGroups(String[] groups) {
        this.groups = groups;
    }

    /**
     * Returns a new list on each call, empty when groups is null; the items share this resource's
     * context and have a null name, so StickerHistory.addSticker skips them.
     */
    public List<StickerRes> getItem() {
        ArrayList<StickerRes> resArrayList = new ArrayList<>();
        if (groups != null) {

            for (String stickerPath : groups) {
                resArrayList.add(initAssetsItem(context, null, stickerPath, WBRes.LocationType.ASSERT));
            }
        }

        return resArrayList;
    }

    private StickerRes initAssetsItem(Context context, String name, String path, WBRes.LocationType type) {
        StickerRes sub = new StickerRes();
        sub.setContext(context);
        sub.setName(name);
        sub.setImageFileName(path);
        sub.setImageType(type);
        return sub;
    }
}
