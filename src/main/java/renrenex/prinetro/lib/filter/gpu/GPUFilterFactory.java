/*
 * Turns each filter type into a GPUImageFilterGroup. Every listed type gets a group holding one
 * colour-matrix filter, built by colorFilter from five numbers: saturation, contrast, and red,
 * green and blue gains. colorFilter folds saturation, then contrast and channel scaling, into a
 * single ColorMatrix. A null type and BRANNAN get an empty group.
 */
package renrenex.prinetro.lib.filter.gpu;

import android.content.Context;
import android.graphics.ColorMatrix;

import renrenex.prinetro.lib.filter.gpu.father.GPUImageFilter;
import renrenex.prinetro.lib.filter.gpu.father.GPUImageFilterGroup;

/**
 * Builds the filter of each type as a GPUImageFilterGroup. A null type and BRANNAN give an empty
 * group, which leaves the picture unfiltered.
 */
public class GPUFilterFactory {

    public static GPUImageFilter createFilterForType(Context context, GPUFilterType type) {
        // Switching on a null enum throws a NullPointerException, so null has to be handled before
        // the switch.
        if (type == null) {
            return new GPUImageFilterGroup();
        }
        switch (type) {
            // The arguments are, in order: saturation, contrast, red, green, blue. For example, a
            // saturation of 0.0 (as in PIXEL_P15) turns the picture grey before contrast and the
            // channel gains apply.
            case PIXEL_P13: return colorFilter(1.2f, 1.1f, 1.0f, 1.0f, 1.0f);
            case PIXEL_P14: return colorFilter(0.6f, 1.0f, 1.05f, 1.0f, 0.95f);
            case PIXEL_P15: return colorFilter(0.0f, 1.1f, 1.0f, 1.0f, 1.0f);
            case PIXEL_P16: return colorFilter(1.0f, 1.25f, 1.0f, 1.0f, 1.0f);
            case PIXEL_P17: return colorFilter(1.0f, 0.8f, 1.0f, 1.0f, 1.0f);
            case PIXEL_P18: return colorFilter(1.5f, 1.0f, 1.0f, 1.0f, 1.0f);
            case LOOKUP_01: return colorFilter(0.0f, 1.0f, 1.1f, 0.95f, 0.75f);
            case LOOKUP_03: return colorFilter(0.8f, 1.05f, 0.9f, 1.0f, 1.15f);
            case LOOKUP_05: return colorFilter(0.8f, 1.05f, 1.15f, 1.0f, 0.85f);
            case LOOKUP_12: return colorFilter(0.5f, 0.9f, 0.95f, 1.1f, 1.0f);
            case LOOKUP_14: return colorFilter(1.1f, 1.15f, 1.1f, 0.9f, 1.1f);
            case PIXEL_P1: return colorFilter(1.0f, 1.0f, 1.1f, 1.1f, 1.1f);
            case PIXEL_P2: return colorFilter(1.0f, 1.0f, 0.85f, 0.85f, 0.85f);
            case PIXEL_P3: return colorFilter(0.0f, 1.0f, 0.9f, 1.0f, 1.1f);
            case PIXEL_P4: return colorFilter(0.7f, 1.2f, 1.0f, 1.0f, 1.0f);
            case PIXEL_P5: return colorFilter(1.3f, 0.9f, 1.0f, 1.05f, 1.0f);
            case PIXEL_P6: return colorFilter(0.3f, 1.0f, 1.0f, 1.0f, 1.0f);
            case TONE_YOUNG: return colorFilter(1.1f, 1.0f, 1.05f, 1.05f, 0.95f);
            case TONE_WARM: return colorFilter(1.0f, 1.0f, 1.15f, 1.0f, 0.85f);
            case TONE_NATURAL: return colorFilter(0.9f, 1.05f, 1.0f, 1.02f, 0.98f);
            case TONE_ROMANCE: return colorFilter(0.9f, 0.95f, 1.15f, 0.95f, 1.05f);
            case TONE_PURE: return colorFilter(0.8f, 0.9f, 1.05f, 1.05f, 1.05f);
            case TONE_TIME: return colorFilter(0.5f, 0.85f, 1.1f, 1.0f, 0.8f);
            case TONE_MORNING: return colorFilter(1.0f, 0.9f, 1.05f, 1.05f, 1.1f);
            case TONE_ONCE: return colorFilter(0.4f, 0.9f, 1.05f, 0.95f, 0.85f);
            case TONE_CUPCAKE: return colorFilter(1.2f, 0.95f, 1.1f, 0.95f, 1.1f);
            case TONE_FROYO: return colorFilter(1.1f, 1.0f, 0.95f, 1.1f, 1.05f);
            case TONE_ECLAIR: return colorFilter(0.9f, 1.1f, 1.1f, 1.0f, 0.9f);
            case TONE_APPLE: return colorFilter(1.2f, 1.0f, 1.05f, 1.15f, 0.9f);
            case TONE_CHERRY: return colorFilter(1.2f, 1.05f, 1.2f, 0.9f, 0.95f);
            case TONE_COCONUT: return colorFilter(0.7f, 0.95f, 1.0f, 0.98f, 0.92f);
            case TONE_PINK: return colorFilter(1.0f, 1.0f, 1.2f, 0.9f, 1.1f);
            case TONE_YELLOW: return colorFilter(1.0f, 1.0f, 1.15f, 1.1f, 0.8f);
            case TONE_HULK: return colorFilter(1.0f, 1.0f, 0.85f, 1.25f, 0.85f);
            case TONE_BLUE: return colorFilter(1.0f, 1.0f, 0.8f, 0.95f, 1.25f);
            // Every constant except BRANNAN has its own case, so only BRANNAN reaches this branch.
            // A new constant added without a case would also land here and be unfiltered.
            default: return new GPUImageFilterGroup(); // BRANNAN
        }
    }

    /**
     * Saturation (0 grey, 1 unchanged), then contrast around the middle grey, then a scale of each
     * colour channel.
     */
    private static GPUImageFilterGroup colorFilter(float saturation, float contrast, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation replaces the identity matrix, so saturation is the first step of the
        // chain.
        matrix.setSaturation(saturation);
        // The offset keeps middle grey fixed under contrast. With contrast 1.2 the offset is 128 ×
        // (−0.2) = −25.6, and a value of 128 maps to 153.6 − 25.6 = 128. A red gain of 1.1 then
        // scales that to 140.8.
        float offset = 128f * (1f - contrast);
        // postConcat applies this contrast-and-gain matrix after the saturation matrix. Scaling
        // the offset by the same gain makes each channel's result equal its gain times the
        // contrast result.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast * red, 0, 0, 0, offset * red,
                0, contrast * green, 0, 0, offset * green,
                0, 0, contrast * blue, 0, offset * blue,
                0, 0, 0, 1, 0}));
        // The single filter keeps its default mix of 1, so the full matrix is applied.
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        group.addFilter(new GPUImageFilter(matrix));
        return group;
    }
}
