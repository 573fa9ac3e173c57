package renrenex.prinetro.photoeditor.shadow;

import android.content.Context;

/**
 * A ZDepth in this screen's pixels, which the shadows draw with. The fields stay open because the
 * export rescales blur and offsets to the output size.
 */
public class ZDepthParam {
    public int mAlphaTopShadow;
    public int mAlphaBottomShadow;
    public float mOffsetYTopShadowPx;
    public float mOffsetYBottomShadowPx;
    public float mBlurTopShadowPx;
    public float mBlurBottomShadowPx;

    /**
     * Only dp values are scaled. At density 3, the offsets become 18 and 9 px and the blurs 30 and
     * 12 px. The alphas are copied as they are.
     */
    public void initZDepth(Context context, ZDepth zDepth) {
        float density = context.getResources().getDisplayMetrics().density;
        mAlphaTopShadow = zDepth.alphaTopShadow;
        mAlphaBottomShadow = zDepth.alphaBottomShadow;
        mOffsetYTopShadowPx = zDepth.offsetYTopShadowDp * density;
        mOffsetYBottomShadowPx = zDepth.offsetYBottomShadowDp * density;
        mBlurTopShadowPx = zDepth.blurTopShadowDp * density;
        mBlurBottomShadowPx = zDepth.blurBottomShadowDp * density;
    }
}
