/*
 * Draws a TextDrawer's text over a rounded, semi-transparent dark label and sets that image as
 * this sticker's bitmap. Call updateBitmap again after the text changes so the bitmap matches it.
 */
package renrenex.prinetro.lib.instatextview.labelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import renrenex.prinetro.lib.instatextview.text.TextDrawer;
import renrenex.prinetro.lib.sticker.core.Sticker;

/**
 * A sticker showing the text of a TextDrawer on a rounded dark label; updateBitmap redraws it after
 * the text changed.
 */
public class LabelSticker extends Sticker {
	private TextDrawer textDrawer;
	private int padding;

	public LabelSticker(Context context, TextDrawer textDrawer) {
		super(context.getResources().getDisplayMetrics().widthPixels);
		this.textDrawer = textDrawer;
		// A padding of 10 dp serves as both the margin around the text and the corner radius of
		// the label.
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
	}

	public TextDrawer getTextDrawer() {
		return textDrawer;
	}

	public void updateBitmap() {
		Bitmap old = getBitmap();
		// For example, text measuring 200×80 px with a padding of 30 px gives a 260×140 bitmap.
		Bitmap bmp = Bitmap.createBitmap(textDrawer.getWidth() + 2 * padding, textDrawer.getHeight() + 2 * padding, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
		label.setColor(0xCC37474F);
		canvas.drawRoundRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), padding, padding, label);
		textDrawer.drawInCanvas(canvas, padding, padding);
		// The old bitmap is recycled only after the new one is set, so the sticker never holds a
		// recycled bitmap.
		setBitmap(bmp);
		if (old != null && !old.isRecycled()) {
			old.recycle();
		}
	}
}
