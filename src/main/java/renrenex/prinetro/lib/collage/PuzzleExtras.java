/*
 * Holds optional collage settings: flags, a blur count, a background image name, a mask image path
 * and a width-to-height scale. Most setters return this so calls can be chained; setImageBgName
 * and setMaskImagePath return nothing.
 */
package renrenex.prinetro.lib.collage;

//额外属性
public class PuzzleExtras {
    /**
     * All flags start false until set.
     */
    private boolean isoverlap, circular, shadowSelected, blurBackground, isImageBackground, isMaskImage;
    /**
     * Both names stay null until their setters are called.
     */
    private String ImageBgName, maskImagePath;

    /**
     * Starts at 0 until set.
     */
    private int blurImageNumber = 0;
    /**
     * Starts at 1 until set.
     */
    private float scaleWH = 1;

    public boolean isoverlap() {
        return isoverlap;
    }

    public PuzzleExtras setIsoverlap(boolean isoverlap) {
        this.isoverlap = isoverlap;
        return this;
    }

    public boolean shadowSelected() {
        return shadowSelected;
    }

    public PuzzleExtras setShadowSelected(boolean shadowSelected) {
        this.shadowSelected = shadowSelected;
        return this;
    }

    public boolean isBlurBackground() {
        return blurBackground;
    }

    public PuzzleExtras setBlurBackground(boolean blurBackground) {
        this.blurBackground = blurBackground;
        return this;
    }

    public int getBlurImageNumber() {
        return blurImageNumber;
    }

    public PuzzleExtras setBlurImageNumber(int blurImageNumber) {
        this.blurImageNumber = blurImageNumber;
        return this;
    }

    public boolean isCircular() {
        return circular;
    }

    public PuzzleExtras setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    public boolean isImageBackground() {
        return isImageBackground;
    }

    public PuzzleExtras setIsImageBackground(boolean isImageBackground) {
        this.isImageBackground = isImageBackground;
        return this;
    }

    public String getImageBgName() {
        return ImageBgName;
    }

    public void setImageBgName(String imageBgName) {
        ImageBgName = imageBgName;
    }

    public boolean isMaskImage(){
        return isMaskImage;
    }

    public PuzzleExtras setIsMaskImage(boolean maskImage){
        isMaskImage = maskImage;
        return this;
    }

    public String getMaskImagePath() {
        return maskImagePath;
    }

    public void setMaskImagePath(String maskImagePath) {
        this.maskImagePath = maskImagePath;
    }

    public float getScaleWH() {
        return scaleWH;
    }

    public PuzzleExtras setScaleWH(float scaleWH) {
        this.scaleWH = scaleWH;
        return this;
    }
}
