package renrenex.prinetro.lib.collage;

import org.json.JSONArray;

/**
 * 关于imageLayout的附加信息的数据
 */

public class ImageExtras {

    /**
     * 是否是圆
     */
    private boolean circular = false;
    /**
     * 水平翻转
     */
    private boolean flipHorizontal = false;
    /**
     * 垂直翻转
     */
    private boolean flipVertical = false;
    /**
     * 图片顺序
     */
    private int imageOrder = -1;

    /**
     * Marks the image slot as shaped by a mask; maskPath gives its source.
     */
    private boolean isMaskLayout = false;

    private String maskPath;


    /**
     * Set when the slot uses a path mask described by pathMaskType and PathMaskData.
     */
    private boolean pathMaskFlag = false;
    private String pathMaskType;
    private String PathMaskData;
    private String lineOrder;
    //    调整直线位置
    private JSONArray changeLinesJSON;
    //    设置图片内间距
    private JSONArray paddingOrientationJSON;

    /**
     * The is flip horizontal boolean.
     *
     * @return the boolean
     */
    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    /**
     * Sets flip horizontal.
     *
     * @param flipHorizontal the flip horizontal
     * @return this instance
     */
    public ImageExtras setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
        return this;
    }

    /**
     * The is flip vertical boolean.
     *
     * @return the boolean
     */
    public boolean isFlipVertical() {
        return flipVertical;
    }

    /**
     * Sets flip vertical.
     *
     * @param flipVertical the flip vertical
     * @return this instance
     */
    public ImageExtras setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
        return this;
    }

    /**
     * Gets image order.
     *
     * @return the image order
     */
    public int getImageOrder() {
        return imageOrder;
    }

    /**
     * Sets image order.
     *
     * @param imageOrder the image order
     * @return this instance
     */
    public ImageExtras setImageOrder(int imageOrder) {
        this.imageOrder = imageOrder;
        return this;
    }

    /**
     * The is circular boolean.
     *
     * @return the boolean
     */
    public boolean isCircular() {
        return circular;
    }

    /**
     * Sets circular.
     *
     * @param circular the circular
     * @return this instance
     */
    public ImageExtras setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }


    public boolean isMaskLayout() {
        return isMaskLayout;
    }

    public ImageExtras setIsMaskLayout(boolean isMaskLayout) {
        this.isMaskLayout = isMaskLayout;
        return this;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public ImageExtras setMaskPath(String maskPath) {
        this.maskPath = maskPath;
        return this;
    }

    public boolean isPathMaskFlag() {
        return pathMaskFlag;
    }

    public ImageExtras setPathMaskFlag(boolean pathMaskFlag) {
        this.pathMaskFlag = pathMaskFlag;
        return this;
    }

    public String getPathMaskType() {
        return pathMaskType;
    }

    public ImageExtras setPathMaskType(String pathMaskType) {
        this.pathMaskType = pathMaskType;
        return this;
    }

    public String getPathMaskData() {
        return PathMaskData;
    }

    public ImageExtras setPathMaskData(String pathMaskData) {
        PathMaskData = pathMaskData;
        return this;
    }

    public String getLineOrder() {
        return lineOrder;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained.
     */
    public void setLineOrder(String lineOrder) {
        this.lineOrder = lineOrder;
    }

    public JSONArray getChangeLinesJSON() {
        return changeLinesJSON;
    }

    public void setChangeLinesJSON(JSONArray changeLinesJSON) {
        this.changeLinesJSON = changeLinesJSON;
    }

    public JSONArray getPaddingOrientationJSON() {
        return paddingOrientationJSON;
    }

    public void setPaddingOrientationJSON(JSONArray paddingOrientationJSON) {
        this.paddingOrientationJSON = paddingOrientationJSON;
    }
}
