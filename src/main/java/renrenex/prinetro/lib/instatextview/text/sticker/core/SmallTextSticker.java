/*
 * Wraps a TextDrawer as a sticker whose bitmap is a rendering of the drawer's text, and the
 * sticker's size follows that bitmap. updateBitmap rebuilds the bitmap from the drawer's current
 * text.
 */
package renrenex.prinetro.lib.instatextview.text.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import renrenex.prinetro.lib.instatextview.text.TextDrawer;
import renrenex.prinetro.lib.sticker.core.Sticker;

/**
 * A sticker showing the text of a TextDrawer; updateBitmap redraws it after the text changed.
 */
public class SmallTextSticker extends Sticker {
	private TextDrawer textDrawer;

	public SmallTextSticker(TextDrawer textDrawer, int surfaceWidth) {
		super(surfaceWidth);
		this.textDrawer = textDrawer;
	}

	public TextDrawer getTextDrawer() {
		return textDrawer;
	}

	public void updateBitmap() {
		Bitmap old = getBitmap();
		// The height is raised to at least 1 because createBitmap rejects a zero size, for example
		// when the drawer reports a height of 0 for empty text.
		Bitmap bmp = Bitmap.createBitmap(textDrawer.getWidth(), Math.max(textDrawer.getHeight(), 1), Bitmap.Config.ARGB_8888);
		textDrawer.drawInCanvas(new Canvas(bmp), 0, 0);
		// The new bitmap is installed before the old one is recycled, so the sticker never holds a
		// recycled bitmap between the two steps.
		setBitmap(bmp);
		if (old != null && !old.isRecycled()) {
			old.recycle();
		}
	}
}
