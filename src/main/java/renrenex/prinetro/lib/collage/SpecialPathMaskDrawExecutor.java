/*
 * Draws one special-shape collage cell with its image clipped to a path, both on screen and into
 * the output bitmap. Each draw opens an offscreen layer and fills the shape. It then paints the
 * image with SRC_IN, so only pixels inside the shape survive. Next it strokes the shape with
 * DST_OUT to erase a band along its edge, and restores the layer to composite it. drawInView uses
 * mPath, then adds the optional dim and mask-colour overlays and notifies the listener.
 * drawInBitmap rebuilds the path from the layout and scales everything from view size to output
 * size.
 */
package renrenex.prinetro.lib.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.SpecialShapePathImageLayout;

public class SpecialPathMaskDrawExecutor implements LayoutDrawInterface {

	private ImageLayout imageLayout;

	private Paint mPaint;

	private Path mPath;

	/**
	 * setStrokeWidth stores this doubled: setStrokeWidth(3) makes it 6, so drawInView strokes 6
	 * and drawInBitmap strokes 12. The stroke is centred on the path, so half its width falls
	 * inside the shape.
	 */
	private float strokeWidth = 6;
	private DrawCompleteListener drawCompleteListener;

	public SpecialPathMaskDrawExecutor(ImageLayout imageLayout, Path path) {
		mPath = path;
		this.imageLayout = imageLayout;
		initPaint();
	}

	/**
	 * Leaves mPath unset, so setPath must supply it before drawInView draws.
	 */
	public SpecialPathMaskDrawExecutor(ImageLayout imageLayout) {
		this.imageLayout = imageLayout;
		initPaint();
	}

	public void initPaint() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		mPaint.setColor(0xFFFFFFFF);
	}

	public void setPath(Path path) {
		mPath = path;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth * 2;
	}

	@Override
	public void drawInBitmap(Canvas canvas, int outWidth,
							 int outHeight, int viewWidth, int viewHeight) {
		// Only special-shape layouts are drawn. The drawable is cast, so it must be a
		// FastBitmapDrawable or null.
		if (imageLayout instanceof SpecialShapePathImageLayout) {
			SpecialShapePathImageLayout pathImageLayout = (SpecialShapePathImageLayout) imageLayout;
			RectF showRect = new RectF();
			pathImageLayout.getShowLocationRect(showRect);
			CollageConfig.getSingleton();
			FastBitmapDrawable fastBitmapDrawable = (FastBitmapDrawable) pathImageLayout
					.getDrawable();
			if (fastBitmapDrawable != null) {
				Bitmap bitmap = fastBitmapDrawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					Matrix imageViewMatrix = pathImageLayout
							.getImageViewMatrix();
					Matrix matrix = new Matrix();
					// Copied so the translate and scale below leave the layout's own matrix
					// untouched.
					matrix.set(imageViewMatrix);

					Paint paint = new Paint();
					paint.setColor(Color.BLUE);
					int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(),
							canvas.getHeight(), null,
							Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
									| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
									| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
									| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
					// Works on a copy so that transform does not alter the layout's path.
					Path pathNew = new Path(pathImageLayout.getDrawPath());
					// Ratio that turns screen sizes into output sizes, as CollageView passes the
					// output size first; the image matrix is scaled by it after being moved to the
					// layout's offset.
					float scale = (float) outWidth / (float) viewWidth;
					Matrix matrixPath = new Matrix();
					matrixPath.setScale(scale, scale);

					RectF rectF = new RectF();
					pathImageLayout.getShowLocationRect(rectF);
					// The path is scaled first, then moved by the layout's top-left corner
					// converted with CollageConfig.screen2out.
					matrixPath.postTranslate(CollageConfig.screen2out(
							rectF.left, outWidth, viewWidth),
							CollageConfig.screen2out(rectF.top, outHeight,
									viewHeight));

					pathNew.transform(matrixPath);
					pathNew.close();
					// Only the fill's alpha matters here, because SRC_IN next keeps image pixels
					// where this fill is opaque.
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(pathNew, paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					// The image matrix maps into the cell. Translating by the cell's view position
					// and then scaling by the output ratio puts the bitmap over the scaled path.
					matrix.postTranslate(showRect.left, showRect.top);
					matrix.postScale(scale, scale);
					canvas.drawBitmap(bitmap, matrix, paint);


					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(strokeWidth * 2);
					paint.setXfermode(new PorterDuffXfermode(
							PorterDuff.Mode.DST_OUT));
					canvas.drawPath(pathNew, paint);
					canvas.restoreToCount(saveCount);
				}
			}

		}
	}

	@Override
	public void drawInView(Canvas canvas) {
		// Adds the anti-alias and bitmap-filter flags to every paint drawn through this canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		int saveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG;
		int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(),
				canvas.getHeight(), null, saveFlags);
		// 开始进行绘制,通知view开始绘制
		if (drawCompleteListener != null) {
			drawCompleteListener.drawStart();
		}
		// 开始绘制遮罩层
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(mPath, mPaint);
		// 抹去形状的描边部分
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(strokeWidth);
		canvas.drawPath(mPath, mPaint);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		mPaint.setStyle(Paint.Style.FILL);
		Bitmap bitmap = imageLayout.getmBitmap();
		// 再将bitmap图片进行绘制
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, imageLayout.getImageMatrix(), mPaint);
		}
		// mPaint is shared across calls, so the mode is cleared before the next call's fill.
		mPaint.setXfermode(null);
		canvas.restoreToCount(saveCount);
		// Overlays are drawn after restore, over the composited cell. A special-shape cell with a
		// path is dimmed only inside its shape.
		if (imageLayout.isAvoid()) {
			if (imageLayout instanceof SpecialShapePathImageLayout
					&& mPath != null) {
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.parseColor("#99000000"));
				canvas.drawPath(mPath, paint);
			} else {
				canvas.drawColor(Color.parseColor("#99000000"));
			}
		}

		if (imageLayout.isMaskColor()) {
			canvas.drawColor(imageLayout.getMaskColor());
		}
		// 绘制完毕,通知监听者view绘制工作已完成
		if (drawCompleteListener != null) {
			drawCompleteListener.drawComplete();
		}
	}

	public void setDrawCompleteListener(
			DrawCompleteListener drawCompleteListener) {
		this.drawCompleteListener = drawCompleteListener;
	}

}
