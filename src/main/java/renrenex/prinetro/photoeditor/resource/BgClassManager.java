/*
 * Lazily created singleton listing thirteen background categories for picking. Each is a
 * BgImageRes holding a localized name, a drawable icon id and its BgResType. Callers read entries
 * by index through getCount and getRes(int). Lookup by name is not supported: it always yields
 * null or false.
 */
package renrenex.prinetro.photoeditor.resource;

import android.content.Context;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;

public class BgClassManager implements WBManager {

    /**
     * Built on the first getInstance call. The Context passed then is stored in every item, and
     * contexts passed later are ignored.
     */
    private static BgClassManager manager;
    private List<WBRes> resList = new ArrayList<WBRes>();

    private BgClassManager(Context context) {
        // This order fixes the indexes: 0 is WHITE, 1 GALLERY, 2 COLOR, and so on up to 12
        // TEXTURE. Reordering these lines changes what each index means.
        resList.add(initResItem(context,context.getString(R.string.white),R.drawable.extra,BgResType.WHITE));
        resList.add(initResItem(context,context.getString(R.string.galaxy),R.drawable.gallery,BgResType.GALLERY));
        resList.add(initResItem(context,context.getString(R.string.color),R.drawable.color,BgResType.COLOR));
        resList.add(initResItem(context,context.getString(R.string.blur),R.drawable.blur,BgResType.BLUR));
        resList.add(initResItem(context,context.getString(R.string.pattern),R.drawable.pattern,BgResType.TILE));
        resList.add(initResItem(context,context.getString(R.string.mouth),R.drawable.lips,BgResType.MOUTH));
        resList.add(initResItem(context,context.getString(R.string.emoji),R.drawable.emoji,BgResType.EMOJI));
        resList.add(initResItem(context,context.getString(R.string.triangle),R.drawable.tringle,BgResType.TRIANGLE));
        resList.add(initResItem(context,context.getString(R.string.love),R.drawable.love,BgResType.LOVE));
        resList.add(initResItem(context,context.getString(R.string.rush),R.drawable.rush,BgResType.RUSH));
        resList.add(initResItem(context,context.getString(R.string.kimo),R.drawable.kimo,BgResType.KIMO));
        resList.add(initResItem(context,context.getString(R.string.watercolor),R.drawable.watercolor,BgResType.WATERCOLOR));
        resList.add(initResItem(context,context.getString(R.string.texture),R.drawable.texture,BgResType.TEXTURE));
    }

    public static BgClassManager getInstance(Context context) {
        if (manager == null)
            manager = new BgClassManager(context);
        return manager;
    }

    /**
     * 实例化资源Item
     *
     */
    private BgImageRes initResItem(Context context, String name, int image, BgResType bgResType) {

        // Only the name, icon drawable id and type are set here. No image file or location type is
        // given.
        BgImageRes item = new BgImageRes();

        item.setContext(context);
        item.setName(name);

        item.setIconID(image);
        item.setBgType(bgResType);
        return item;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        // An index outside 0 to 12 throws IndexOutOfBoundsException from the list.
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return false;
    }
}
