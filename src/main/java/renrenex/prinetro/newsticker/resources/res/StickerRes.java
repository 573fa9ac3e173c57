/*
 * Single sticker resource with a selection flag that decodes its icon or full image from app
 * resources, assets or a file path, depending on its location types. Cache-located files are
 * decoded from getIconFileName() with a reduced sample size. Assets go through either BitmapUtil
 * or the local getImageFromAssetsFile helper, and online icons are left to WBImageRes.
 */
package renrenex.prinetro.newsticker.resources.res;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.resource.WBImageRes;
import renrenex.prinetro.lib.resource.WBRes;

public class StickerRes extends WBImageRes {
    /**
     * Selection state for the UI; nothing in this class reads it.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Only cache-located stickers get a bitmap here, decoded from the icon file name; any other
     * type returns null. The decoder rounds the sample size of 3 down to 2, giving half width and
     * height.
     */
    public Bitmap getNativeBitmap() {
        if (getImageType() == WBRes.LocationType.CACHE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 3;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(getIconFileName(), options);
        }
        return null;
    }

    @Override
    public Bitmap getIconBitmap() {
        if (getImageType() == WBRes.LocationType.ONLINE) {
            return super.getIconBitmap();
        } else if (getImageType() == WBRes.LocationType.CACHE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 3;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(getIconFileName(), options);
        } else {
            // Asset icons always use sample size 2, e.g. a 200x200 asset becomes 100x100, and the
            // 4444 pixel format of the helper below.
            return getImageFromAssetsFile(getResources(), getIconFileName(), 2);
        }
    }

    @Override
    public Bitmap getLocalImageBitmap() {
        // With no image type set there is nothing to decode.
        if (imageType == null) {
            return null;
        }
        if (imageType == WBRes.LocationType.RES) {
            return BitmapUtil.getImageFromResourceFile(this.getResources(), iconID);
        } else if (imageType == WBRes.LocationType.ASSERT) {
            // Asset images decode at full scale, unlike getIconBitmap, which halves them.
            return BitmapUtil.getImageFromAssetsFile(this.getResources(), this.imageFileName, 1);
        } else {
            // For other image types, a cache icon type means the icon file is decoded as the
            // image; anything else falls to WBImageRes.
            if (iconType == WBRes.LocationType.CACHE) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inSampleSize = 3;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(getIconFileName(), options);
            }
            return super.getLocalImageBitmap();
        }
    }

    /**
     * ARGB_4444 uses two bytes per pixel instead of four, halving memory at the cost of colour
     * depth; a missing or unreadable asset prints the stack trace and returns null.
     */
    public Bitmap getImageFromAssetsFile(Resources res, String fileName, int inSampleSize) {
        Bitmap image = null;
        try {
            InputStream is = res.getAssets().open(fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            options.inSampleSize = inSampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            image = BitmapFactory.decodeStream(is, null, options);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
