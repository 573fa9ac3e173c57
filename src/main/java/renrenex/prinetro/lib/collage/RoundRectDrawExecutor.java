/*
 * Clips a cell's bitmap to a rounded rectangle, both on screen and when rendering into an output
 * bitmap. The corner radius is roundSize times roundScale in layout units. It is converted to
 * screen pixels for the view, and converted against the larger output canvas side for export. With
 * the default roundScale of 0 the corners are square. Both draw paths fill the shape inside a
 * layer and then draw the bitmap with SRC_IN.
 */
package renrenex.prinetro.lib.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import renrenex.prinetro.lib.collage.core.ImageLayout;

public class RoundRectDrawExecutor implements LayoutDrawInterface{
    /**
     * Multiplies roundSize; 0 gives sharp corners.
     */
    private float roundScale = 0f;
    private float roundSize = CollageConfig.LayoutSize;

    private ImageLayout imageLayout;
    /**
     * Working rect that each draw overwrites before use.
     */
    private RectF drawRect;

    public RoundRectDrawExecutor(ImageLayout imageLayout){
        this.imageLayout = imageLayout;
        drawRect = new RectF();
    }

    @Override
    public void drawInView(Canvas canvas) {
        // The layer keeps SRC_IN limited to this cell's drawing.
        int l = canvas.saveLayer(0,0,imageLayout.getWidth(),imageLayout.getHeight(),null,Canvas.ALL_SAVE_FLAG);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The cell is drawn in its own coordinates, from (0,0) to its width and height.
        drawRect.set(0,0,imageLayout.getWidth(),imageLayout.getHeight());
        // For example, roundScale 0.05 with roundSize 800 gives 40 layout units before conversion
        // to screen pixels.
        float roundRadius = CollageConfig.getSingleton().layout2screen(roundSize * roundScale);
        canvas.drawRoundRect(drawRect,roundRadius,roundRadius,paint);

        // The bitmap now shows only inside the rounded rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap mbitmap = imageLayout.getmBitmap();
        if (mbitmap!=null && !mbitmap.isRecycled() && canvas!=null){
            canvas.drawBitmap(mbitmap,imageLayout.getImageMatrix(),paint);
        }

        paint.setXfermode(null);
        canvas.restoreToCount(l);

        // The dim covers the whole canvas clip, not only the rounded shape.
        if (imageLayout.isAvoid()){
            canvas.drawColor(Color.parseColor("#99000000"));
        }

        if (imageLayout.isMaskColor())
            canvas.drawColor(imageLayout.getMaskColor());
    }

    /**
     * Converts the cell's on-screen rect to output pixels, fills the rounded rect there, and draws
     * the bitmap over it with SRC_IN. Nothing is drawn if the drawable or its bitmap is missing or
     * recycled.
     */
    @Override
    public void drawInBitmap(Canvas canvas, int outWidth, int outHeight, int viewWidth, int viewHeight) {
        RectF rectF = new RectF();
        imageLayout.getShowLocationRect(rectF);

        CollageConfig cfg = CollageConfig.getSingleton();

        RectF drawRect = new RectF(
                cfg.screen2out(rectF.left,outWidth,viewWidth),
                cfg.screen2out(rectF.top,outHeight,viewHeight),
                cfg.screen2out(rectF.right,outWidth,viewWidth),
                cfg.screen2out(rectF.bottom,outHeight,viewHeight));

        FastBitmapDrawable drawable = (FastBitmapDrawable)imageLayout.getDrawable();

        if (drawable!=null){
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap!=null && !bitmap.isRecycled()){
                Matrix matrix = imageLayout.getImageViewMatrix();
                Matrix cmatrix = new Matrix();
                cmatrix.set(matrix);

                Paint paint = new Paint();
                paint.setColor(Color.BLUE);
                paint.setStyle(Paint.Style.FILL);

                // The layer spans the whole output canvas, so SRC_IN only affects this cell's
                // pixels.
                int l = canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(),null,Canvas.ALL_SAVE_FLAG);

                this.drawRect.set(drawRect);
                // This overload converts against the larger canvas side, so the radius follows the
                // output size rather than the screen.
                float roundRadius = cfg.layout2screen(roundSize * roundScale,Math.max(canvas.getWidth(),canvas.getHeight()));
                canvas.drawRoundRect(this.drawRect,roundRadius,roundRadius,paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                // Same mapping as the other executors: the bitmap is offset by the on-screen cell
                // origin and then scaled by outWidth/viewWidth.
                float scale = outWidth/(float)viewWidth;
                cmatrix.postTranslate(rectF.left,rectF.top);
                cmatrix.postScale(scale,scale);

                canvas.drawBitmap(bitmap,cmatrix,paint);
                canvas.restoreToCount(l);
            }
        }
    }

    public float getRoundScale() {
        return roundScale;
    }

    public void setRoundScale(float roundScale) {
        this.roundScale = roundScale;
    }

    public float getRoundSize() {
        return roundSize;
    }

    public void setRoundSize(float roundSize) {
        this.roundSize = roundSize;
    }
}
