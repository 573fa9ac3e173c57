/*
 * Callbacks for image transform steps: a translation delta, or a scale, optionally about a pivot.
 */
package renrenex.prinetro.lib.view.superimage;

import android.graphics.PointF;
import android.view.View;

public interface OnImageTransformChangedListener {
    void translatePost(float deltaX, float deltaY);

    void scalePost(float scaleFactor);

    void scalePost(float scaleFactor, PointF fPivot, View view);
}
