/*
 * Background resource that is a single solid color, painted into a fresh bitmap on each request:
 * 20 by 20 for the image and 10 by 10 for the icon.
 */
package renrenex.prinetro.photoeditor.resource;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BgColorImageRes extends BgImageRes {
    /**
     * Stays 0, which is fully transparent, until setColor is called.
     */
    protected int color;

    @Override
    public Bitmap getLocalImageBitmap() {
        Bitmap bitmap= Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        return bitmap;
    }

    @Override
    public Bitmap getIconBitmap() {
        Bitmap bitmap= Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        return bitmap;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
