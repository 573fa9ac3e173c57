package renrenex.prinetro.photoeditor.shadow;

/**
 * How high a cell floats above the background, as the look of its two shadows: the alphas of the
 * top (wide, soft) and bottom (close, darker) shadow, and their offsets and blur radii in dp.
 */
public enum ZDepth {
    /**
     * The alphas are out of 255, giving 48 for the top and 58 for the bottom. The offsets are 6
     * and 3 dp, and the blurs 10 and 4 dp.
     */
    Depth3(48, 58, 6, 3, 10, 4);

    final int alphaTopShadow;
    final int alphaBottomShadow;
    final float offsetYTopShadowDp;
    final float offsetYBottomShadowDp;
    final float blurTopShadowDp;
    final float blurBottomShadowDp;

    ZDepth(int alphaTopShadow, int alphaBottomShadow, float offsetYTopShadowDp, float offsetYBottomShadowDp,
           float blurTopShadowDp, float blurBottomShadowDp) {
        this.alphaTopShadow = alphaTopShadow;
        this.alphaBottomShadow = alphaBottomShadow;
        this.offsetYTopShadowDp = offsetYTopShadowDp;
        this.offsetYBottomShadowDp = offsetYBottomShadowDp;
        this.blurTopShadowDp = blurTopShadowDp;
        this.blurBottomShadowDp = blurBottomShadowDp;
    }
}
