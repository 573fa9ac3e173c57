package renrenex.prinetro.photoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import renrenex.prinetro.lib.bitmap.BitmapCrop;

/**
 * The app's name for the library's photo decode.
 */
public class SampleBitmapCrop {

    /**
     * Passes the uri and maxSize straight to BitmapCrop.
     */
    public static Bitmap CropItemImage(Context context, Uri uri, int maxSize) {
        return BitmapCrop.CropItemImage(context, uri, maxSize);
    }
}
