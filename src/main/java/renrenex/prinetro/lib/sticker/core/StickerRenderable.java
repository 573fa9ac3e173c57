package renrenex.prinetro.lib.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import renrenex.prinetro.lib.sticker.util.Renderable;

/**
 * A sticker placed on the canvas. Its place is kept as pan, scale and rotate matrices: the "last"
 * ones hold every finished gesture, the "new" ones the gesture in progress. Scale and rotation turn
 * the sticker about its centre, then the pans move it.
 */
public class StickerRenderable extends Renderable implements Cloneable {
	private Sticker sticker;
	public float width;
	public float height;
	private Matrix lastPan = new Matrix();
	private Matrix newPan = new Matrix();
	private Matrix lastScale = new Matrix();
	private Matrix newScale = new Matrix();
	private Matrix lastRotate = new Matrix();
	private Matrix newRotate = new Matrix();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public StickerRenderable(Sticker sticker) {
		this.sticker = sticker;
		// The size is read once here; a later bitmap of another size does not change it.
		width = sticker.getWidth();
		height = sticker.getHeight();
	}

	public Sticker getSticker() {
		return sticker;
	}

	/**
	 * Centre to origin, rotate, scale, back, then the pans: a 100x50 sticker turns and scales
	 * about (50, 25), and the pans move it afterwards.
	 */
	public Matrix makeTransform() {
		Matrix m = new Matrix();
		m.postTranslate(-width / 2, -height / 2);
		m.postConcat(newRotate);
		m.postConcat(lastRotate);
		m.postConcat(newScale);
		m.postConcat(lastScale);
		m.postTranslate(width / 2, height / 2);
		m.postConcat(lastPan);
		m.postConcat(newPan);
		return m;
	}

	/** The live matrix: changing it moves the sticker. */
	public Matrix lastPanTransform() {
		return lastPan;
	}

	/** Adds a finished pan to the ones before it. */
	public void setLastPanTransform(Matrix m) {
		// Each call adds to the pans before it; passing the same pan twice moves the sticker
		// twice.
		lastPan.postConcat(m);
	}

	public Matrix newPanTransform() {
		return newPan;
	}

	public void setNewPanTransform(Matrix m) {
		// The caller's matrix is kept, not copied; changing it later moves the sticker.
		newPan = m;
	}

	public void setLastScaleTransform(Matrix m) {
		lastScale.postConcat(m);
	}

	public Matrix newScaleTransform() {
		return newScale;
	}

	public void setNewScaleTransform(Matrix m) {
		newScale = m;
	}

	public void setLastRotateTransform(Matrix m) {
		lastRotate.postConcat(m);
	}

	public Matrix newRotateTransform() {
		return newRotate;
	}

	public void setNewRotateTransform(Matrix m) {
		newRotate = m;
	}

	public boolean containsPt(float x, float y) {
		Matrix inverse = new Matrix();
		// A zero scale leaves no inverse, and then no point is inside.
		if (!makeTransform().invert(inverse)) {
			return false;
		}
		float[] pt = new float[] { x, y };
		inverse.mapPoints(pt);
		// The test runs in the sticker's own coordinates, edges included.
		return pt[0] >= 0 && pt[0] <= width && pt[1] >= 0 && pt[1] <= height;
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = sticker.getBitmap();
		if (isVisible && bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, makeTransform(), paint);
		}
	}

	@Override
	public StickerRenderable clone() throws CloneNotSupportedException {
		// super.clone shares sticker and paint; the matrices are copied, so moving the clone
		// leaves the original in place.
		StickerRenderable r = (StickerRenderable) super.clone();
		r.lastPan = new Matrix(lastPan);
		r.newPan = new Matrix(newPan);
		r.lastScale = new Matrix(lastScale);
		r.newScale = new Matrix(newScale);
		r.lastRotate = new Matrix(lastRotate);
		r.newRotate = new Matrix(newRotate);
		return r;
	}
}
