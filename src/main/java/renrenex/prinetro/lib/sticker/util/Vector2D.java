package renrenex.prinetro.lib.sticker.util;

import android.graphics.PointF;

public class Vector2D extends PointF {

	public Vector2D(float x, float y) {
		super(x, y);
	}

	/**
	 * Changes this vector in place.
	 */
	public void sub(Vector2D other) {
		x -= other.x;
		y -= other.y;
	}

	/**
	 * Signed angle in radians that turns other onto this.
	 */
	public double angle(Vector2D other) {
		// Not wrapped: the result lies between -2π and 2π, e.g. 3 - (-3) gives 6.
		return Math.atan2(y, x) - Math.atan2(other.y, other.x);
	}
}
