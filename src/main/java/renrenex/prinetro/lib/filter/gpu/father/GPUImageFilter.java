package renrenex.prinetro.lib.filter.gpu.father;

import android.graphics.ColorMatrix;

/**
 * One filter step: a colour matrix, and how much of its result is mixed over the unfiltered
 * picture (0 keeps the picture, 1 gives the full filter).
 */
public class GPUImageFilter {
    private ColorMatrix colorMatrix;
    /**
     * Starts at 1, so a new step applies its matrix in full.
     */
    private float mix = 1.0f;

    /**
     * Kept as given, not copied.
     */
    public GPUImageFilter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }

    public float getMix() {
        return mix;
    }

    public void setMix(float mix) {
        this.mix = mix;
    }
}
