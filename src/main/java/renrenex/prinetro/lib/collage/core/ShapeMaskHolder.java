package renrenex.prinetro.lib.collage.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.view.Gravity;

/**
 * Holds one mask shape and the edge it attaches to; the gravity decides how the layouts below
 * scale and place the path.
 */
public class ShapeMaskHolder {
    private int shapeGravity = Gravity.NO_GRAVITY;
    private Path shapePath = new Path();

    /**
     * A null path leaves the current shape unchanged; otherwise the stored path is a copy scaled
     * uniformly by scale, e.g. 2.0 doubles both axes.
     */
    public void iniPathRecord(final Path shapePath, final float scale) {
        if (shapePath != null) {
            final Path tempPath = new Path(shapePath);
            final Matrix matrixTemp = new Matrix();
            matrixTemp.setScale(scale, scale);
            tempPath.transform(matrixTemp);
            this.shapePath = tempPath;
        }
    }

    public int getShapeGravity() {
        return shapeGravity;
    }

    public void setShapeGravity(int shapeGravity) {
        this.shapeGravity = shapeGravity;
    }

    public Path getShapePath() {
        return shapePath;
    }

    public void setShapePath(Path shapePath) {
        this.shapePath = shapePath;
    }
}
