/*
 * Menu banner resource that carries the sticker category it opens and decodes its picture
 * according to where it is stored, scaling asset icons down on devices with a small heap.
 */
package renrenex.prinetro.newsticker.resources.res;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.resource.WBImageRes;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;

public class BannerRes extends WBImageRes {
    private StickerTypeEnum typeEnum;

    public StickerTypeEnum getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(StickerTypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    @Override
    public Bitmap getIconBitmap() {
        // getMemoryClass is the per-app heap limit in megabytes; at 64 or less, e.g. 48, asset
        // icons decode with sample size 2, a quarter of the pixels, while 128 gives size 1, full
        // size.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        boolean lowMemory = false;
        if(memoryClass<= 64){
            lowMemory = true;
        }

        if(getImageType()== WBRes.LocationType.ONLINE){
            return super.getIconBitmap();
        }else if(getImageType()== WBRes.LocationType.CACHE){
            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 3;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // inJustDecodeBounds ends false, so pixels are decoded; the decoder rounds the sample
            // size of 3 down to 2. This branch reads the icon file name as a file path.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(getIconFileName(),options);
        }else{
            return BitmapUtil.getImageFromAssetsFile(getResources(),getIconFileName(),lowMemory?2:1);
        }
    }

    @Override
    public Bitmap getLocalImageBitmap() {
        // Asset banners decode at full size through the two-argument helper; other location types
        // use the parent's loading.
        if (imageType == WBRes.LocationType.ASSERT) {
            return BitmapUtil.getImageFromAssetsFile(this.getResources(), imageFileName);
        }
        return super.getLocalImageBitmap();
    }
}
