/*
 * Holds one sticker's bitmap and display flags. Width and height are read from the bitmap, so both
 * are 0 while the bitmap is null or after it is released.
 */
package renrenex.prinetro.lib.sticker.core;

import android.graphics.Bitmap;

/**
 * The picture of one sticker on the sticker canvas; its size is its bitmap's.
 */
public class Sticker {
	protected int screenWidth;
	protected Bitmap bitmap;
	protected boolean isFreePuzzleBitmap = false;
	protected boolean isNoDrag = false;
	private boolean isShowBorder = false;
	public boolean isChanged = false;

	public Sticker(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	/**
	 * Recycles the bitmap unless it is already recycled, then drops the reference, so getWidth and
	 * getHeight return 0 afterwards and the old bitmap can no longer be drawn.
	 */
	public void releaseImage() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	public boolean getIsFreePuzzleBitmap() {
		return isFreePuzzleBitmap;
	}

	public boolean getisNoDrag() {
		return isNoDrag;
	}

	public void setIsShowBorder(boolean isShowBorder) {
		this.isShowBorder = isShowBorder;
	}

	public boolean getIsShowBorder() {
		return isShowBorder;
	}
}
