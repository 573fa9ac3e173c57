/*
 * Adds a BgResType, defaulting to IMAGE, to WBImageRes. For images and icons stored as assets, it
 * passes BitmapUtil an extra argument on devices that PreferenceManager marks as low or middle
 * memory. Any other location type is left to the parent.
 */
package renrenex.prinetro.photoeditor.resource;

import android.graphics.Bitmap;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.resource.WBImageRes;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.tablayout.util.PreferenceManager;

public class BgImageRes extends WBImageRes {


    //显示
    private String showName;
    //类型
    private BgResType bgType= BgResType.IMAGE;

    @Override
    public Bitmap getLocalImageBitmap() {
        // With no image location set there is nothing to load, so null is returned before any
        // decode.
        if(imageType==null)  return null;

        if(imageType!= WBRes.LocationType.ASSERT) return super.getLocalImageBitmap();


        if (PreferenceManager.isLowMemoryDevice){
            return BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName, 2);
        }else {
            return BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
        }

    }

    @Override
    public Bitmap getIconBitmap() {


        if(getIconType()!= WBRes.LocationType.ASSERT) return super.getIconBitmap();

        // Low memory is checked first, so a device flagged as both low and middle gets 4. Full
        // images only distinguish the low-memory case.
        if (PreferenceManager.isLowMemoryDevice){
            return BitmapUtil.getImageFromAssetsFile(getResources(), getIconFileName(), 4);
        }else if(PreferenceManager.isMiddleMemoryDevice) {
            return BitmapUtil.getImageFromAssetsFile(getResources(), getIconFileName(), 2);
        }else{
            return BitmapUtil.getImageFromAssetsFile(getResources(), getIconFileName());
        }

    }

    public BgResType getBgType() {
        return bgType;
    }

    public void setBgType(BgResType bgType) {
        this.bgType = bgType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

}
