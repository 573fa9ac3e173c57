/*
 * A picker thumbnail that, when selected, tints itself and paints its order number centered on
 * top. The caller sets the number and the Uri, and drawSelected reads only the number.
 */
package renrenex.prinetro.photoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;

import vn.tungdx.mediapicker.widget.PickerImageView;

public class MyPickerImageView extends PickerImageView {
    private Paint paint = new Paint();
    private int number;
    private Rect rect;
    private Uri uri;
    private static final long AUTO_SWITCH_TIME = 1500;

    private int paintSize;

    public MyPickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setColor(Color.WHITE);
        this.paint.setAntiAlias(true); //抗锯齿
        this.rect = new Rect();
    }

    @Override
    public void drawSelected(Canvas canvas) {
        if (isSelected()) {

            // Text size is half the view width, so a 200px wide cell draws 100px digits.
            // getTextBounds measures relative to the baseline, so subtracting rect.left and
            // rect.top places the glyph box at (x, y), centered in the view.
            this.paint.setTextSize(this.getWidth() / 2);
                String text = "" + number;
                paint.getTextBounds(text, 0, text.length(), rect);
                int x = (this.getWidth() - rect.width()) / 2;
                int y = (this.getHeight() - rect.height()) / 2;
                // The tint fills the whole canvas before the number is drawn, so the digits stay
                // on top.
                canvas.drawColor(Color.parseColor("#994285F4"));
                canvas.drawText("" + number, x - rect.left, y - rect.top, paint);
        }
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

    }

}
