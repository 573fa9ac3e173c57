/*
 * Hosts an editable sticker canvas in an ordinary View. The inner CanvasThread object runs no
 * thread of its own: it owns the StickersRenderer, one ImageTransformPanel and one
 * ImageBackground, and nearly every public method of the view forwards to it. On each onDraw pass
 * it runs a pending event, applies any recorded size change and asks the renderer to draw the
 * frame. setImageTransformPanelClass, if used, must come before setRenderer or startRender,
 * because the panel is built in the CanvasThread constructor. setRenderer or startRender must run
 * before the other forwarding methods, since only onDraw and the surface callbacks check
 * mCanvasThread for null.
 */
package renrenex.prinetro.lib.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.List;

import renrenex.prinetro.lib.sticker.core.Sticker;
import renrenex.prinetro.lib.sticker.core.StickerRenderable;
import renrenex.prinetro.lib.sticker.util.ImageBackground;
import renrenex.prinetro.lib.sticker.util.ImageTransformPanel;
import renrenex.prinetro.lib.sticker.util.StickerStateCallback;

public class StickerCanvasView extends View {

	/**
	 * Optional panel subclass used by createPanel; it is read only when a CanvasThread is
	 * constructed, so changing it later does not replace an existing panel.
	 */
	private Class<? extends ImageTransformPanel> imageTransformPanelClass;

	/**
	 * Plain holder tying the renderer, transform panel and background together; drawing happens on
	 * the caller's thread inside run.
	 */
	public class CanvasThread {
		/**
		 * Lifecycle flags updated by the surface, pause and focus callbacks below.
		 */
		private boolean mDone;
		private boolean mPaused;
		private boolean mContextLost;
		private int mHeight;
		private int mWidth;
		private Runnable mEvent;
		private StickersRenderer mRenderer;
		private ImageTransformPanel mPanel;
		private ImageBackground mBackground;
		private boolean mHasFocus;
		private boolean mHasSurface;

		/**
		 * Wires the shared background and a freshly created panel into the renderer; the panel
		 * starts hidden until a sticker is added through the Sticker overload.
		 */
		public CanvasThread(StickersRenderer renderer) {
			mDone = false;
			mHeight = 0;
			mWidth = 0;
			mRenderer = renderer;
			mPanel = createPanel();
			mBackground = new ImageBackground(null);
			mRenderer.setBackground(mBackground);
			mPanel.isVisible = false;
			mRenderer.setTransPanel(mPanel);
		}

		public void setStickerCallBack(StickerStateCallback callback) {
			mRenderer.setCallback(callback);
			if (mPanel != null) {
				mPanel.setmCallback(callback);
			}
		}

		public boolean onTouchEvent(MotionEvent event) {
			mRenderer.onTouchEvent(event);
			return true;
		}

		/**
		 * Resets the background to color 0, no bitmap, the view's current size and no tiling
		 * before rendering, so the returned frame carries no background image. The reset persists,
		 * and later frames also draw without the previous background.
		 */
		public Bitmap getResultBitmap() {
			setBackgroundBitmap(0, null, getWidth(), getHeight(), 0, false);
			return mRenderer.createFrameBitmap();
		}

		/**
		 * Wraps the sticker, seeds its last rotate, pan and scale matrices, appends it to the
		 * renderer and makes it the panel's target with the panel shown.
		 */
		public void addSticker(Sticker sticker, Matrix rotateMatrix, Matrix panMatrix, Matrix scaleMatrix) {
			StickerRenderable stickerRenderable = new StickerRenderable(sticker);
			stickerRenderable.setLastRotateTransform(rotateMatrix);
			stickerRenderable.setLastPanTransform(panMatrix);
			stickerRenderable.setLastScaleTransform(scaleMatrix);

			mRenderer.addSticker(stickerRenderable);
			mPanel.setStickerRenderable(stickerRenderable);
			mPanel.isVisible = true;
		}

		/**
		 * Unlike the Sticker overload, this inserts at a position and leaves the panel's target
		 * and visibility untouched.
		 */
		public void addSticker(StickerRenderable sticker, int index) {
			mRenderer.addSticker(sticker, index);
		}

		public void setStickerRenderable(StickerRenderable mStickerRenderable) {
			mPanel.setStickerRenderable(mStickerRenderable);
		}

		public void setMirror(boolean mirror) {
			mPanel.setMirror(mirror);
		}

		public void setUse(boolean use) {
			mRenderer.setUse(use);
		}

		public int getStickerIndexOf(StickerRenderable stickerRenderable) {
			return mRenderer.getCurrentSpriteIndexOf(stickerRenderable);
		}

		public void removeSticker(StickerRenderable mStickerRenderable) {
			mRenderer.removeSprite(mStickerRenderable);
		}

		public void setPanelVisible(boolean visible) {
			mPanel.isVisible = visible;
		}

		public boolean getPanelVisible() {
			return mPanel.isVisible;
		}

		public void clearStickers() {
			mRenderer.clearStickers();
		}

		public void clearStickersOnlyFreePuzzle() {
			mRenderer.clearStickersOnlyFreePuzzle();
		}

		public List<StickerRenderable> getStickers() {
			return mRenderer.getStickerRenderables();
		}

		/**
		 * Overwrites every background property on each call; passing a null bitmap leaves only the
		 * color fill.
		 */
		public void setBackgroundBitmap(int backgroundColor, Bitmap bitmap, int width, int height, int alpha, boolean isTile) {
			mBackground.setWidth(width);
			mBackground.setHeight(height);
			mBackground.setBackgroundColor(backgroundColor);
			mBackground.bitmap = bitmap;
			mBackground.setIsTile(isTile);
		}

		public void setForeGroundBitmap(Bitmap bitmap, int width, int height) {

			// A non-null bitmap is wrapped in a drawable sized to width by height starting at the
			// origin; null removes the foreground entirely.
			if (bitmap != null) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
				bitmapDrawable.setBounds(0, 0, width, height);
				mRenderer.setForegroundBitmapDrawable(bitmapDrawable);
			}
			else {
				mRenderer.setForegroundBitmapDrawable(null);
			}

		}

		public void removeCurSelectedSticker() {
			mRenderer.removeCurSelectedSticker();
		}

		public Sticker getCurRemoveSticker() {
			return mRenderer.getCurRemoveSticker();
		}

		public void hideCurSelectedSticker() {
			mRenderer.hideCurSelectedSticker();
		}

		public void cancelSelected() {
			mRenderer.cancelSelected();
		}

		public void selected() {
			mRenderer.selected();
		}

		public void replaceCurrentStickerWithImage(Bitmap bitmap) {
			// Recycled or null bitmaps are ignored here and in the outer view method, while the
			// NoBorder variant below passes its bitmap through unchecked.
			if (bitmap != null && !bitmap.isRecycled()) {
				if (mRenderer != null) {
					mRenderer.replaceCurrentStickerWithImage(bitmap);
				}
			}
		}

		public void replaceCurrentStickerWithImageNoBorder(Bitmap bitmap) {
			mRenderer.replaceCurrentStickerWithImageNoBorder(bitmap);
		}

		public void replaceCurrentStickerSize(int width, int height) {
			mRenderer.replaceCurrentStickerSize(width, height);
		}

		public void cloneCurSelectedSticker() {
			mRenderer.cloneCurSelectedSticker();
		}

		public int getStickersCount() {
			return mRenderer.getStickersCount();
		}

		public int getStickersNoFreePuzzleCount() {
			return mRenderer.getStickersNoFreePuzzleCount();
		}

		public StickerRenderable getCurRenderable() {
			return mRenderer.getCurRenderable();
		}

		public StickersRenderer getmRenderer() {
			return mRenderer;
		}

		/**
		 * Called from onDraw. The event is not cleared after running, so it repeats on every frame
		 * until clearEvent. The size flag is copied and reset before sizeChanged is called, so
		 * each resize is applied once. Because mSizeChanged starts true and mWidth and mHeight
		 * start at 0, the first frame without a prior surfaceChanged passes sizeChanged(0, 0).
		 */
		public void run(Canvas mCanvas) {
			if (mEvent != null) {
				mEvent.run();
			}
			boolean sizeChanged = mSizeChanged;
			int w = mWidth;
			int h = mHeight;
			mSizeChanged = false;

			if (sizeChanged) {
				mRenderer.sizeChanged(w, h);
			}
			mRenderer.drawFrame(mCanvas);
		}

		private boolean needToWait() {
			return (mPaused || (!mHasFocus) || (!mHasSurface) || mContextLost) && (!mDone);
		}

		public void surfaceCreated() {
			mHasSurface = true;
			mContextLost = false;
		}

		public void surfaceDestroyed() {
			mHasSurface = false;
		}

		public void onPause() {
			mPaused = true;
		}

		public void onResume() {
			mPaused = false;
			mRenderer.onResume();
		}

		/**
		 * Sets focus to true; onHide does not clear it.
		 */
		public void onShow() {
			mRenderer.onShow();
			mHasFocus = true;
		}

		public void onHide() {
			mRenderer.onHide();
		}

		public void requestExitAndWait() {

		}

		public void onWindowFocusChanged(boolean hasFocus) {
			mHasFocus = hasFocus;
		}

		/**
		 * Records the new size; it reaches the renderer only on the next run.
		 */
		public void onWindowResize(int w, int h) {
			mWidth = w;
			mHeight = h;
			mSizeChanged = true;
		}

		public void setEvent(Runnable event) {
			mEvent = event;
		}

		public void clearEvent() {
			mEvent = null;
		}

		public void setFocusTranslate(PointF pointF) {
			mPanel.setmFocusX(pointF.x);
			mPanel.setmFocusY(pointF.y);
		}

		public void setFocusRotate(float rotateDegrees) {
			mPanel.setmRotationDegrees(rotateDegrees);
		}

		public void setFocusScale(float scale) {
			mPanel.setmScaleFactor(scale);
		}



	}

	/**
	 * Created with the view, so it posts to the looper of the thread that constructed the view.
	 */
	private Handler handler = new Handler();

	/**
	 * True until the first touch, which is always reported as handled.
	 */
	private boolean iniFlag = true;

	public CanvasThread mCanvasThread;

	/**
	 * Shared with CanvasThread: set by onWindowResize, consumed by run.
	 */
	public boolean mSizeChanged = true;
	private boolean mTouchResult = false;

	/**
	 * Baseline surface size that changeStickerSize scales sticker positions from; 0 means no
	 * baseline yet.
	 */
	public float surfaceHeight = 0;
	public float surfaceWidth = 0;

	public StickerCanvasView(Context context) {
		super(context);
		init();
	}

	public StickerCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Views skip onDraw by default when willNotDraw is set; clearing it makes sure the
		// renderer is drawn.
		setWillNotDraw(false);
	}

	public void setRenderer(StickersRenderer renderer) {
		mCanvasThread = createCanvasThread(renderer);
	}

	public CanvasThread createCanvasThread(StickersRenderer renderer) {
		return new CanvasThread(renderer);
	}

	/**
	 * Replaces any existing CanvasThread, and with it the stickers, panel and background it held.
	 */
	public void startRender() {
		setRenderer(new StickersRenderer());
	}

	public Bitmap getResultBitmap() {
		return mCanvasThread.getResultBitmap();
	}

	public void setBackgroundBitmap(int backgroundColor, Bitmap bitmap, int width, int height, int alpha, boolean isTile) {
		mCanvasThread.setBackgroundBitmap(backgroundColor, bitmap, width, height, alpha, isTile);
	}

	public void setForeGroundBitmap(Bitmap bitmap, int width, int height) {
		mCanvasThread.setForeGroundBitmap(bitmap, width, height);
	}

	public void setStickerCallBack(StickerStateCallback callback) {
		mCanvasThread.setStickerCallBack(callback);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (mCanvasThread != null) {
			mCanvasThread.surfaceCreated();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCanvasThread != null) {
			mCanvasThread.surfaceDestroyed();
		}
	}

	/**
	 * Unlike the other surface callbacks, this one requires mCanvasThread to exist.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		mCanvasThread.onWindowResize(w, h);
	}

	public void onPause() {
		mCanvasThread.onPause();
	}

	public void onResume() {
		mCanvasThread.onResume();
	}

	public void onShow() {
		mCanvasThread.onShow();
	}

	public void onHide() {
		mCanvasThread.onHide();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mCanvasThread.onWindowFocusChanged(hasFocus);
	}

	public void setImageTransformPanelClass(Class<? extends ImageTransformPanel> imageTransformPanelClass) {
		this.imageTransformPanelClass = imageTransformPanelClass;
	}

	public void setEvent(Runnable event) {
		mCanvasThread.setEvent(event);
	}

	public void clearEvent() {
		mCanvasThread.clearEvent();
	}

	public void addSticker(Sticker sticker, Matrix rotateMatrix, Matrix panMatrix, Matrix scaleMatrix) {
		mCanvasThread.addSticker(sticker, rotateMatrix, panMatrix, scaleMatrix);
	}

	public void addSticker(StickerRenderable sticker, int index) {
		mCanvasThread.addSticker(sticker, index);
	}

	public void setUse(boolean use) {
		mCanvasThread.setUse(use);
	}

	public int getStickerIndexOf(StickerRenderable stickerRenderable) {
		return mCanvasThread.getStickerIndexOf(stickerRenderable);
	}

	public void removeSticker(StickerRenderable stickerRenderable) {
		mCanvasThread.removeSticker(stickerRenderable);
	}

	public void setStickerRenderable(StickerRenderable mStickerRenderable) {
		mCanvasThread.setStickerRenderable(mStickerRenderable);
	}

	public void setPanelVisible(boolean visible) {
		mCanvasThread.setPanelVisible(visible);
	}

	public void setMirror(boolean mirror) {
		mCanvasThread.setMirror(mirror);
	}

	public boolean getPanelVisible() {
		return mCanvasThread.getPanelVisible();
	}

	public void replaceCurrentStickerWithImage(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			mCanvasThread.replaceCurrentStickerWithImage(bitmap);
		}
	}

	public void replaceCurrentStickerSize(int width, int height) {
		mCanvasThread.replaceCurrentStickerSize(width, height);
	}

	public void replaceCurrentStickerWithImageNoBorder(Bitmap bitmap) {
		mCanvasThread.replaceCurrentStickerWithImageNoBorder(bitmap);
	}

	public void clearStickers() {
		mCanvasThread.clearStickers();
	}

	public void clearStickersOnlyFreePuzzle() {
		mCanvasThread.clearStickersOnlyFreePuzzle();
	}

	public List<StickerRenderable> getStickers() {
		return mCanvasThread.getStickers();
	}

	public void removeCurSelectedSticker() {
		mCanvasThread.removeCurSelectedSticker();
	}

	public Sticker getCurRemoveSticker() {
		return mCanvasThread.getCurRemoveSticker();
	}

	public void hideCurSelectedSticker() {
		mCanvasThread.hideCurSelectedSticker();
	}

	public void cancelSelected() {
		mCanvasThread.cancelSelected();
	}

	public void selected() {
		mCanvasThread.selected();
	}

	public void cloneCurSelectedSticker() {
		mCanvasThread.cloneCurSelectedSticker();
	}

	public int getStickersCount() {
		return mCanvasThread.getStickersCount();
	}

	public int getStickersNoFreePuzzleCount() {
		return mCanvasThread.getStickersNoFreePuzzleCount();
	}

	public void setFocusTranslate(PointF pointF) {
		mCanvasThread.setFocusTranslate(pointF);
	}

	public void setFocusRotate(float rotateDegrees) {
		mCanvasThread.setFocusRotate(rotateDegrees);
	}


	public void setFocusScale(float scale) {
		mCanvasThread.setFocusScale(scale);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mCanvasThread.requestExitAndWait();
	}

	public void stopDrawing() {
		mCanvasThread.requestExitAndWait();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mCanvasThread.onTouchEvent(event);
		invalidate();
		if(mCanvasThread.getCurRenderable() == null && !iniFlag) {
			return mTouchResult;
		}
		else {
			iniFlag = false;
			return true;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCanvasThread != null) {
			mCanvasThread.run(canvas);
		}
	}

	public void setTouchResult(boolean touchResult) {
		mTouchResult = touchResult;
	}

	/**
	 * Without a configured class the default panel is built with the context. Otherwise the class
	 * is instantiated through its no-argument constructor and then given the context through
	 * iniTransformPanel. If reflection fails with InstantiationException or
	 * IllegalAccessException, the default panel is returned instead.
	 */
	public ImageTransformPanel createPanel() {

		if (imageTransformPanelClass == null) {
			return new ImageTransformPanel(getContext());
		}
		else {
			try {
				ImageTransformPanel imageTransformPanel = imageTransformPanelClass.newInstance();
				imageTransformPanel.iniTransformPanel(getContext());
				return imageTransformPanel;
			} catch (InstantiationException e) {
				ImageTransformPanel transformPanel = new ImageTransformPanel(getContext());
				e.printStackTrace();
				return transformPanel;
			} catch (IllegalAccessException e) {
				ImageTransformPanel transformPanel = new ImageTransformPanel(getContext());
				e.printStackTrace();
				return transformPanel;
			}
		}

	}

	/**
	 * Runs later on the handler's thread. surfaceWidth and surfaceHeight are therefore the old
	 * size as seen at that moment, and a setSurfaceSize in between changes the baseline used.
	 */
	public void changeStickerSize(final RectF surfaceSize) {
		// 因为surface该变 但sticker的绝对位置应该是不变的 因此需要位移Transform

		handler.post(new Runnable() {
			@Override
			public void run() {
				if(mCanvasThread.getStickers() != null) {
					if(surfaceWidth != 0 && surfaceHeight != 0) {
						// Each sticker's pan translation is scaled by new size over old size. For
						// example, an old width of 500, a new width of 1000 and a translate x of
						// 100 give deltaX 200.
						for(StickerRenderable renderable : mCanvasThread.getStickers()) {

							/*view小于400时遇到FreePuzzle就停止位移*/
							if(renderable.getSticker().getIsFreePuzzleBitmap() && surfaceWidth<400&&surfaceHeight<400) {
								// This exits the whole loop, not just this sticker, so stickers
								// after the first free-puzzle one in the list keep their old
								// translation.
								break;
							}

							// Only the translation entries of the pan matrix are read;
							// setTranslate below resets the matrix to a pure translation.
							float[] panValues = new float[9];
							renderable.lastPanTransform().getValues(panValues);


							float deltaX = panValues[Matrix.MTRANS_X] * surfaceSize.width() / surfaceWidth;
							float deltaY = panValues[Matrix.MTRANS_Y] * surfaceSize.height() / surfaceHeight;

							//防止出现越界的
							if (deltaX<0) {
								deltaX = 0;
							}
							if (deltaY<0) {
								deltaY = 0;
							}
							if (deltaX>surfaceSize.width()) {
								// A position past the far edge is pulled back to six-sevenths of
								// the new size. With a new width of 700, deltaX becomes 700 - 100
								// = 600.
								deltaX = surfaceSize.width()-surfaceSize.width()/7f;
							}
							if (deltaY>surfaceSize.height()) {
								deltaY = surfaceSize.height()-surfaceSize.height()/7f;
							}

							renderable.lastPanTransform().setTranslate( deltaX, deltaY );
						}
					}
					// The new size becomes the baseline even when no scaling happened, for example
					// when the old size was 0.
					surfaceWidth = surfaceSize.width();
					surfaceHeight = surfaceSize.height();
				}
			}
		});

	}

	/**
	 * Sets the baseline directly without moving any sticker, so a following changeStickerSize
	 * scales from this size.
	 */
	public void setSurfaceSize(RectF surfaceRect) {
		this.surfaceWidth = surfaceRect.width();
		this.surfaceHeight = surfaceRect.height();
	}

	/**
	 * Requires a renderer to have been set; it returns the instance CanvasThread holds.
	 */
	public StickersRenderer getStickersRenderer() {
		return mCanvasThread.getmRenderer();
	}
}
