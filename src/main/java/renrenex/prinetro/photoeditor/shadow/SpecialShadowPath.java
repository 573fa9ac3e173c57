/*
 * Draws a soft shadow of a path by first rendering it into an offscreen bitmap as a filled shape
 * with a band along its outline erased. It then extracts the alpha of that bitmap with a 16 px
 * blur and draws the result at alpha 0x70. setParameter supplies the origin and the param object,
 * and drawInBitmap leaves the bitmap empty while param is null. onDraw resets the size to the
 * canvas dimensions on every call.
 */
package renrenex.prinetro.photoeditor.shadow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

/**
 * 特殊阴影处理类
 */
public class SpecialShadowPath extends ShadowPath {
    private Paint mBottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Default stroke 6. setStrokeWidth stores twice its argument, so setStrokeWidth(3) also yields
     * 6.
     */
    private float strokeWidth = 6;
    /**
     * Overwritten with the canvas size on each onDraw; setSize matters only for a direct
     * drawInBitmap call made before any draw.
     */
    private int width;
    private int height;
    private Context mContext;

    public SpecialShadowPath(Context context) {
        mContext = context;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The stroke straddles the path, so doubling it makes the erased band reach the requested
     * width inside the outline. For example, 3 becomes 6, which is 3 px in and 3 px out.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth * 2;
    }

    /**
     * Stores the same origin and param that the parent's setParameter stores; drawInBitmap reads
     * these.
     */
    @Override
    public void setParameter(ZDepthParam param, int left, int top, int right, int bottom) {
        this.param = param;
        offsetPoint.x = left;
        offsetPoint.y = top;
        mTopPaint.setColor(Color.argb(param.mAlphaTopShadow, 0, 0, 0));
        if (0.0f < param.mBlurTopShadowPx)
            mTopPaint.setMaskFilter(new BlurMaskFilter(
                    param.mBlurTopShadowPx, BlurMaskFilter.Blur.NORMAL));
        else
            mTopPaint.setMaskFilter(null);
        mBottomPaint.setColor(Color.argb(param.mAlphaBottomShadow, 0, 0, 0));
        if (0.0f < param.mBlurBottomShadowPx)
            mBottomPaint.setMaskFilter(new BlurMaskFilter(
                    param.mBlurBottomShadowPx, BlurMaskFilter.Blur.NORMAL));
        else
            mBottomPaint.setMaskFilter(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Sizing the offscreen bitmap to the canvas keeps the whole translated path inside it.
        width = canvas.getWidth();
        height = canvas.getHeight();

        // This paint blurs the alpha during extraction and also draws the result at alpha 0x70,
        // which is 112 of 255.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(0x70);
        paint.setMaskFilter(new BlurMaskFilter(16, BlurMaskFilter.Blur.NORMAL));

        int[] offsets = new int[2];
        Bitmap tempBitmap = drawInBitmap(1f);
        // extractAlpha with a blur paint returns an alpha-only bitmap grown to fit the blur.
        // offsets receives the X and Y needed to line it up with the source, usually negative.
        Bitmap bitmap = tempBitmap.extractAlpha(paint, offsets);

        // The shift is a quarter of each offset, converted through dip2px and then negated.
        // Integer division truncates, so an offset of -18 becomes -4 before conversion.
        canvas.translate(-ScreenInfoUtil.dip2px(mContext, offsets[0] / 4), -ScreenInfoUtil.dip2px(mContext, offsets[1] / 4));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // Undoes the shift so the caller's canvas ends where it began.
        canvas.translate(ScreenInfoUtil.dip2px(mContext, offsets[0] / 4), ScreenInfoUtil.dip2px(mContext, offsets[1] / 4));
        bitmap.recycle();

    }

    /**
     * scale multiplies only the stroke width; onDraw passes 1.
     */
    public Bitmap drawInBitmap(float scale) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bitmap.createBitmap needs a positive width and height, so this fails if the size is
        // still zero.
        Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(tempBitmap);
        // Adds anti-aliasing and bitmap filtering to every draw on this offscreen canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.TRANSPARENT);

        // With param still null, the returned bitmap is left fully transparent.
        if (param != null) {
            canvas.translate(offsetPoint.x, offsetPoint.y);
            paint.setStyle(Paint.Style.FILL);
            // The fill is drawn first, so the erasing stroke below has pixels to remove.
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth * scale);
            // DST_OUT clears the destination wherever the stroke covers it, shrinking the fill by
            // half the stroke width along the outline.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawPath(path, paint);
            paint.setXfermode(null);
            canvas.translate(-offsetPoint.x, -offsetPoint.y);
        }
        return tempBitmap;
    }

    public void setPath(Path path) {
        super.setPath(path);
        this.path = path;
    }

}
