/*
 * Paints the canvas background. It fills the set colour first, then draws the bitmap either
 * stretched into a width-by-height box or repeated as tiles across it. Width and height start at 0
 * and must be set before drawing, or the bitmap covers an empty box.
 */
package renrenex.prinetro.lib.sticker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Colour and optional bitmap (stretched or tiled) under the stickers.
 */
public class ImageBackground extends Renderable {
	public Bitmap bitmap;
	private int width;
	private int height;
	private int backgroundColor;
	private boolean isTile;

	public ImageBackground(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		// A colour of 0 (fully transparent) counts as no colour, so the canvas keeps whatever it
		// already had.
		if (backgroundColor != 0) {
			canvas.drawColor(backgroundColor);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			if (isTile) {
				// REPEAT in both directions tiles the bitmap from the origin at its own pixel
				// size, and the rectangle only limits the area filled.
				paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
				canvas.drawRect(0, 0, width, height, paint);
			} else {
				// A null source rect takes the whole bitmap and stretches it to the box without
				// keeping its aspect ratio.
				canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
			}
		}
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Size of the picture the background stands for: its bitmap's, or the view size without one. */
	public int getActualWidth() {
		return bitmap == null ? width : bitmap.getWidth();
	}

	public int getActualHeight() {
		return bitmap == null ? height : bitmap.getHeight();
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setIsTile(boolean isTile) {
		this.isTile = isTile;
	}
}
