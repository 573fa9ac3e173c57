package renrenex.prinetro.lib.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import renrenex.prinetro.lib.bitmap.BitmapUtil;

/**
 * Base of every listed resource: a name, and an icon found by its location type. Subclasses
 * override the icon loaders where their icons come from elsewhere.
 */
public abstract class WBRes {

    /**
     * Where a file name or id points. The constant names are stored in preferences (sticker
     * history), so they keep their spelling.
     */
    public enum LocationType {
        /**
         * Only ASSERT and CACHE file names and RES ids load here; ONLINE and FILTERED give null
         * from this class.
         */
        RES, ASSERT, FILTERED, ONLINE, CACHE
    }

    protected Context context;
    protected String name;
    protected String iconFileName;
    protected int iconID;
    protected LocationType iconType;
    protected Boolean asyncIcon = false;
    /**
     * Boxed, but set only through a boolean parameter, so getIsShowText never returns null.
     */
    private Boolean isShowText = false;
    private String showText;
    private int textColor;

    public void setContext(Context context) {
        this.context = context;
    }

    public Resources getResources() {
        // Null until setContext is called; the RES and ASSERT loaders need a context set first.
        return context != null ? context.getResources() : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    /**
     * RES decodes iconID, ASSERT the asset iconFileName, CACHE the file iconFileName; anything
     * else, or a failed decode, gives null.
     */
    public Bitmap getIconBitmap() {
        // RES uses iconID only; iconFileName is not read.
        if (iconType == LocationType.RES) {
            return BitmapFactory.decodeResource(getResources(), iconID);
        }
        return loadBitmap(iconType, iconFileName);
    }

    /**
     * Decodes an asset (ASSERT) or a file (CACHE); null for other types, a null name or a file
     * that cannot be read.
     */
    protected Bitmap loadBitmap(LocationType type, String fileName) {
        // A null name gives null whatever the type.
        if (fileName == null) return null;
        if (type == LocationType.ASSERT) {
            return BitmapUtil.getImageFromAssetsFile(getResources(), fileName);
        } else if (type == LocationType.CACHE) {
            // For CACHE the name is a file path, decoded as given.
            return BitmapFactory.decodeFile(fileName);
        }
        return null;
    }

    /**
     * Hands the icon to the listener straight away; subclasses that build icons later override it.
     */
    public void getAsyncIconBitmap(WBAsyncPostIconListener listener) {
        // The listener runs on the caller's thread before this method returns.
        listener.postIcon(getIconBitmap());
    }

    public Boolean getIsShowText() {
        return isShowText;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
