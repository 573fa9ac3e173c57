package jp.co.cyberagent.android.gpuimage;

import android.content.Context;

/**
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders filters with OpenGL ES;
 * these machines have no GPU and renderers are not rebuilt. The editor only constructs it: the
 * app's filters are drawn by renrenex.prinetro.instafilter.GPUFilter.
 */
public class GPUImage {
    /**
     * Empty here, unlike GPUImage, which throws when OpenGL ES 2.0 is unsupported.
     */
    public GPUImage(Context context) {
    }
}
