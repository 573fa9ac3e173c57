/*
 * Lazily created singleton holding eleven background choices: five solid colors built as
 * BgColorImageRes and six asset pictures built as plain BgImageRes. Entries are reached by index
 * through getRes(int), where the constants bg_1 to bg_11 name positions 0 to 10, or by exact name
 * through getRes(String). The Context from the first getInstance call is kept and set on every
 * item.
 */
package renrenex.prinetro.photoeditor.resource;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;

public class ColorBgImageManager implements WBManager {

    private List<WBRes> resList = new ArrayList<WBRes>();
    private Context mContext;
    public static ColorBgImageManager colorBgImageManager;

    private ColorBgImageManager(Context context) {
        this.mContext = context;
        // The order of these calls must match the bg_ constants: the first add is index 0 (bg_1)
        // and the last is index 10 (bg_11).
        resList.add(initResItem("bg_1",Color.WHITE));
        resList.add(initResItem("bg_2",Color.BLACK));
        resList.add(initResItem("bg_3",Color.parseColor("#4285f4")));
        resList.add(initResItem("bg_4",Color.parseColor("#FF4081")));
        resList.add(initResItem("bg_5",Color.parseColor("#f8e71c")));
        // Each of these uses the same asset path for the icon and the full image.
        resList.add(initAssetItem("bg_6","backgrounds/icon/img_bg_5.jpg","backgrounds/icon/img_bg_5.jpg"));
        resList.add(initAssetItem("bg_7","backgrounds/icon/img_bg_6.jpg","backgrounds/icon/img_bg_6.jpg"));
        resList.add(initAssetItem("bg_8","backgrounds/icon/img_bg_1.jpg","backgrounds/icon/img_bg_1.jpg"));
        resList.add(initAssetItem("bg_9","backgrounds/icon/img_bg_2.jpg","backgrounds/icon/img_bg_2.jpg"));
        resList.add(initAssetItem("bg_10","backgrounds/icon/img_bg_3.jpg","backgrounds/icon/img_bg_3.jpg"));
        resList.add(initAssetItem("bg_11","backgrounds/icon/img_bg_4.jpg","backgrounds/icon/img_bg_4.jpg"));
    }


    public static final int bg_1=0;
    public static final int bg_2=1;
    public static final int bg_3=2;
    public static final int bg_4=3;
    public static final int bg_5=4;
    public static final int bg_6=5;
    public static final int bg_7=6;
    public static final int bg_8=7;
    public static final int bg_9=8;
    public static final int bg_10=9;
    public static final int bg_11=10;
    public static ColorBgImageManager getInstance(Context context) {
        if (colorBgImageManager == null)
            colorBgImageManager = new ColorBgImageManager(context);
        return colorBgImageManager;
    }

    /**
     * 实例化资源Item
     */
    private BgImageRes initResItem(String name, int color) {

        BgColorImageRes item = new BgColorImageRes();
        item.setContext(mContext);
        item.setName(name);

        item.setColor(color);
        item.setIconType(WBRes.LocationType.RES);
        return item;
    }

    public BgImageRes initAssetItem( String name, String iconFileName, String imageFileName) {

        BgImageRes item = new BgImageRes();
        item.setContext(mContext);
        //设置名称
        item.setName(name);
        //设置icon路径
        item.setIconFileName(iconFileName);
        item.setIconType(WBRes.LocationType.ASSERT);
        //设置原始图片路径
        item.setImageFileName(imageFileName);
        item.setImageType(WBRes.LocationType.ASSERT);

        return item;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        // A linear scan where compareTo returning zero means an exact, case-sensitive match. An
        // unknown name returns null, and a null name throws NullPointerException from compareTo.
        for (int i = 0; i < resList.size(); ++i) {
            WBRes item = resList.get(i);
            if (item.getName().compareTo(name) == 0)
                return item;
        }
        return null;
    }

    @Override
    public boolean isRes(String name) {
        // Always false, even for names that getRes(String) would find.
        return false;
    }

}
