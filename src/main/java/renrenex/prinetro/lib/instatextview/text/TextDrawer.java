package renrenex.prinetro.lib.instatextview.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * The text of a text sticker with its typeface and colour; it measures the text and draws it, one
 * centred line per paragraph, for the stickers that show it.
 */
public class TextDrawer {
	private String textString;
	private Typeface typeface = Typeface.DEFAULT;
	private int textColor = Color.WHITE;
	private TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public TextDrawer(Context context, String textString) {
		this.textString = textString;
		// 30 sp, so the size follows the device's font scale.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, context.getResources().getDisplayMetrics()));
	}

	public String getTextString() {
		return textString;
	}

	public void setTextString(String textString) {
		this.textString = textString;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	/**
	 * Built anew on every call, so width, height and drawing always follow the current text,
	 * typeface and colour.
	 */
	private StaticLayout makeLayout() {
		paint.setTypeface(typeface);
		paint.setColor(textColor);
		// The widest paragraph sets the width, so no line wraps. An empty text measures 0, and the
		// width is raised to 1.
		int width = (int) Math.ceil(Layout.getDesiredWidth(textString, paint));
		return new StaticLayout(textString, paint, Math.max(width, 1), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
	}

	/** Width of the drawn text in px, at least 1. */
	public int getWidth() {
		return makeLayout().getWidth();
	}

	/** Height of the drawn text in px. */
	public int getHeight() {
		return makeLayout().getHeight();
	}

	public void drawInCanvas(Canvas canvas, float left, float top) {
		// save and restore keep the translate from carrying over into the caller's canvas.
		canvas.save();
		canvas.translate(left, top);
		makeLayout().draw(canvas);
		canvas.restore();
	}
}
