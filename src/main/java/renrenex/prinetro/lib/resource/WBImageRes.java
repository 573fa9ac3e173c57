package renrenex.prinetro.lib.resource;

import android.graphics.Bitmap;

/**
 * A resource with a full image besides its icon, found by its own location type.
 */
public class WBImageRes extends WBRes {
    protected String imageFileName;
    /**
     * Separate from iconType, so icon and image can come from different places.
     */
    protected LocationType imageType;

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    /**
     * ASSERT decodes the asset imageFileName, CACHE the file imageFileName; anything else, or a
     * failed decode, gives null.
     */
    public Bitmap getLocalImageBitmap() {
        // RES is not handled here, so an image given as a resource id gives null.
        return loadBitmap(imageType, imageFileName);
    }
}
