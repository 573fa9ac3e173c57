/*
 * Hosts a sticker canvas, inflated from a layout, that receives text and label stickers. Each
 * sticker is scaled to fit and centred, and becomes the selected sticker. As the canvas's
 * StickerStateCallback, it tracks selection, deletes stickers when the edit button fires and sends
 * double-clicks back to InstaTextView for editing. Resizing is posted on a Handler:
 * changeSufaceSize rescales each sticker's translation from the old canvas size to the new one
 * before applying the new bounds. After dipose, surfaceView is null.
 */
package renrenex.prinetro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.prinetro.photocollage.prinetro.R;

import java.util.HashMap;

import renrenex.prinetro.lib.instatextview.labelview.LabelSticker;
import renrenex.prinetro.lib.instatextview.text.TextDrawer;
import renrenex.prinetro.lib.instatextview.text.sticker.core.SmallTextSticker;
import renrenex.prinetro.lib.sticker.core.Sticker;
import renrenex.prinetro.lib.sticker.core.StickerRenderable;
import renrenex.prinetro.lib.sticker.util.StickerStateCallback;
import renrenex.prinetro.lib.sticker.view.StickerCanvasView;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

public class ShowTextStickerView extends FrameLayout implements StickerStateCallback{
	private RelativeLayout rootLayout;
	/**
	 * Set in iniView, replaced by setStickerCanvasView and set to null by dipose.
	 */
	protected StickerCanvasView surfaceView;
	
	public InstaTextView instaTextView;
	/**
	 * Holds the last added or selected sticker; changeTextView and onDoubleClicked act on it.
	 */
	protected  Sticker seletedSticker;
	
	private Handler handler = new Handler();
	/**
	 * Passed to the canvas through setTouchResult after each add.
	 */
	private boolean isTouchResult;

	/**
	 * The last size applied by changeSufaceSize. It stays 0 until that first runs and serves as
	 * the old size when stickers are rescaled.
	 */
	public float surfaceHeight = 0;
	public float surfaceWidth = 0;

	public enum StickerCanvasLocation {
		TextView, Other
	}

	public ShowTextStickerView(Context context) {
		super(context);
		isTouchResult = false;
		iniView();
	}

	public ShowTextStickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}
	
	/**
	 * Removes everything from rootLayout, including the inflated canvas, and keeps the new
	 * reference. The new view is not added, tagged or given this callback here.
	 */
	public void setStickerCanvasView(StickerCanvasView view){
		if(view!=null){
			rootLayout.removeAllViews();
			surfaceView = view;
		}
	}
	/**
	 * 初始化view
	 */
	private void iniView() {
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (RelativeLayout) mInflater.inflate(R.layout.show_text_view, null);
		addView(rootLayout);
		surfaceView = rootLayout.findViewById(R.id.text_surface_view);
		// Tags the inflated canvas as the TextView location, starts rendering and registers this
		// view for sticker events.
		surfaceView.setTag(StickerCanvasLocation.TextView);
		surfaceView.startRender();
		surfaceView.setStickerCallBack(this);
		surfaceView.setVisibility(VISIBLE);
	}
	
	public int getStickerCount(){
		if(surfaceView==null){
			return 0;
		}else{
			return surfaceView.getStickersCount();
		}
	}
	
	public void addTextView(TextDrawer textDrawer){
	// Rejects null text, empty text and text made of a single newline. The visibility and refresh
	// steps after this block run in every case.
	if (surfaceView != null && textDrawer != null && textDrawer.getTextString() != null && textDrawer.getTextString().length() != 0 && !textDrawer.getTextString().equals("\n")) {
		//获取surfaceView的宽高
		int surfaceWidth = surfaceView.getWidth();
		// These locals hide the surfaceWidth/surfaceHeight fields, which hold the size from
		// changeSufaceSize.
		int surfaceHeight = surfaceView.getHeight();
		SmallTextSticker newTextSticker = new SmallTextSticker(textDrawer,surfaceWidth);
		newTextSticker.updateBitmap();
		Matrix center = new Matrix();
		Matrix area = new Matrix();
		Matrix point = new Matrix();
		float viewWidth = newTextSticker.getWidth();
		float viewHeight = newTextSticker.getHeight();
		float fixedWidth = 0, fixedHeight = 0;
		// Example for a 600×800 canvas and a 900×300 sticker: rate = 3. Width shrinks in steps of
		// 6 until it is at most 500, giving 498. Height = (int)(498/3) = 166, which is under
		// 666.7, so width = 3 × 166 = 498.
		if (viewWidth != 0 && viewHeight != 0) {
			float rate = viewWidth / viewHeight;
			float w = viewWidth;
			while (w > surfaceWidth - surfaceWidth / 6f) {
				w = w - 6;
			}
			fixedWidth = w;
			fixedHeight = (int) (fixedWidth / rate);
			// Height shrinks in steps of 6 until it is at most five sixths of the canvas height.
			// Width is then rebuilt from the ratio, so the aspect ratio is kept.
			while (fixedHeight > surfaceHeight - surfaceHeight / 6f) {
				fixedHeight = fixedHeight - 6;
			}
			fixedWidth = rate * fixedHeight;
		} else {
			fixedWidth = viewWidth;
			fixedHeight = viewHeight;
		}
		// Centres the sticker: continuing the example, offsetX = (600−498)/2 = 51 and offsetY =
		// (800−166)/2 = 317. A negative offset falls back to 5 dp on x or half the height on y.
		float offsetX = (surfaceWidth - fixedWidth) / 2;
		if(offsetX<0){
			offsetX=ScreenInfoUtil.dip2px(getContext(), 5f);
		}
		float offsetY = (surfaceHeight - fixedHeight) / 2;
		if(offsetY<0){
			offsetY=surfaceHeight/2;
		}
		// The scale is uniform; in the example it is 498/900 ≈ 0.553.
		float scaleRate = fixedWidth / viewWidth;
		point.setScale(scaleRate, scaleRate);
		point.postTranslate(offsetX, offsetY);
		// The center and area matrices are passed as identity; only point carries the scale and
		// offset.
		surfaceView.addSticker(newTextSticker, center, point, area);
		seletedSticker = newTextSticker;
		surfaceView.setFocusable(true);
		// Passes the unscaled bitmap size, not the fitted size.
		surfaceView.replaceCurrentStickerSize((int) viewWidth, (int) viewHeight);
		if (InstaTextView.flurryAgentListener != null) {
			HashMap<String,String> params=new HashMap<String, String>();
			// The font order is the typeface's index in getTfList plus one, so a typeface not in
			// the list logs order 0.
			params.put("FontOrder", "order "+(InstaTextView.getTfList().indexOf(textDrawer.getTypeface())+1));
			InstaTextView.flurryAgentListener.logEvent("TextWidget", params);
		}
	}
	if (surfaceView.getVisibility() != View.VISIBLE) {
		surfaceView.setVisibility(View.VISIBLE);
	}
	surfaceView.onShow();
	surfaceView.invalidate();
	surfaceView.setTouchResult(isTouchResult);
	}

	public void addLabelView(TextDrawer textDrawer) {
		// Same placement as addTextView, except that only the width is limited; the height follows
		// the ratio without a height check.
		if (textDrawer != null && textDrawer.getTextString().length() != 0) {
			//获取surfaceView的宽高
			int surfaceWidth = surfaceView.getWidth();
			int surfaceHeight = surfaceView.getHeight();
			LabelSticker labelSticker = new LabelSticker(getContext(), textDrawer);
			labelSticker.updateBitmap();
			Matrix center = new Matrix();
			Matrix area = new Matrix();
			Matrix point = new Matrix();
			float viewWidth = labelSticker.getWidth();
			float viewHeight = labelSticker.getHeight();
			float fixedWidth = 0, fixedHeight = 0;
			if (viewWidth != 0 && viewHeight != 0) {
				float rate = viewWidth / viewHeight;
				float w = viewWidth;
				while (w > surfaceWidth - surfaceWidth / 6f) {
					w = w - 6;
				}
				fixedWidth = w;
				fixedHeight = (int) (fixedWidth / rate);
				
			} else {
				fixedWidth = viewWidth;
				fixedHeight = viewHeight;
			}
			float offsetX = (surfaceWidth - fixedWidth) / 2;
			if(offsetX<0){
				offsetX=ScreenInfoUtil.dip2px(getContext(), 5f);
			}
			float offsetY = (surfaceHeight - fixedHeight) / 2;
			if(offsetY<0){
				offsetY=surfaceHeight/2;
			}
			float scaleRate = fixedWidth / viewWidth;
			point.setScale(scaleRate, scaleRate);
			point.postTranslate(offsetX, offsetY);
			surfaceView.addSticker(labelSticker, center, point, area);
			seletedSticker = labelSticker;
			surfaceView.setFocusable(true);
			surfaceView.setTouchResult(isTouchResult);
			surfaceView.replaceCurrentStickerSize((int) viewWidth, (int) viewHeight);
		}
		if (surfaceView.getVisibility() != View.VISIBLE) {
			surfaceView.setVisibility(View.VISIBLE);
		}
		surfaceView.onShow();
		surfaceView.invalidate();
	}

	
	/**
	 * Redraws the selected sticker's bitmap from its current TextDrawer and updates the canvas
	 * with the new size; other sticker types are left as they are.
	 */
	public void changeTextView(){
		if (seletedSticker != null) {
			if (seletedSticker instanceof SmallTextSticker) {
				SmallTextSticker sticker = (SmallTextSticker)seletedSticker;
				sticker.updateBitmap();
				surfaceView.replaceCurrentStickerSize(sticker.getWidth(), sticker.getHeight());
			} else if (seletedSticker instanceof LabelSticker) {
				LabelSticker labelSticker = (LabelSticker)seletedSticker;
				labelSticker.updateBitmap();
				surfaceView.replaceCurrentStickerSize(labelSticker.getWidth(), labelSticker.getHeight());
			}
		}
		if (surfaceView.getVisibility() != View.VISIBLE) {
			surfaceView.setVisibility(View.VISIBLE);
		}
		surfaceView.onShow();
		surfaceView.invalidate();
	}
	
	/**
	 * get text sticker canvas bitmap
	 * 
	 * @return text sticker canvas bitmap, or null when there are no stickers
	 */
	
	public Bitmap getResultBitmap() {
			// Returns null when the canvas holds no stickers or surfaceView is null.
			if (getStickerCount() > 0) {
				return surfaceView.getResultBitmap();
			}
		return null;
	}
	
	/**
	 * 改变surfaceView的大小
	 */
	public void changeSufaceSize(final RectF surfaceRect){
		// Posted on the handler, so it runs on a later loop pass. On the first call the stored
		// size is 0, so stickers are not moved and only the size is recorded.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (surfaceView != null) {
					if (ShowTextStickerView.this.surfaceWidth != 0 && ShowTextStickerView.this.surfaceHeight != 0) {
						for (StickerRenderable st : surfaceView.getStickers()) {
							// A free-puzzle sticker ends the whole loop, not just its own turn,
							// when the old size is under 400 on both axes; stickers after it keep
							// their translation.
							if(st.getSticker().getIsFreePuzzleBitmap()&&ShowTextStickerView.this.surfaceWidth<400&&ShowTextStickerView.this.surfaceHeight<400){
								break;
							}
							// Indices 2 and 5 of the matrix values are the x and y translation.
							float[] f = new float[9];
							st.lastPanTransform().getValues(f);
							// The translation scales with the size ratio: old 400×600 to new
							// 800×1200 moves (100, 300) to (200, 600).
							float dstX = f[2] * surfaceRect.width() / ShowTextStickerView.this.surfaceWidth;
							float dstY = f[5] * surfaceRect.height() / ShowTextStickerView.this.surfaceHeight;
							if (dstX < 0) dstX = 0;
							if (dstY < 0) dstY = 0;
							// A position beyond the new edge is pulled back to six sevenths of
							// that dimension.
							if (dstX > surfaceRect.width()) dstX = surfaceRect.width() - surfaceRect.width() / 7;
							if (dstY > surfaceRect.height()) dstY = surfaceRect.height() - surfaceRect.height() / 7;
							// setTranslate replaces the whole pan matrix with a pure translation,
							// dropping any scale or rotation it held.
							st.lastPanTransform().setTranslate(dstX, dstY);
						}
					}
					// The canvas is moved and resized first, then the new size is stored for the
					// next rescale.
					setSurfaceSize(surfaceRect);
					ShowTextStickerView.this.surfaceWidth = surfaceRect.width();
					ShowTextStickerView.this.surfaceHeight = surfaceRect.height();
				}
			}
		});
		
	}
	
	/**
	 * 调整文字控件显示的位置
	 * @param surfaceRect
	 */
	public void changeShowSufaceSize(final RectF surfaceRect){
		handler.post(new Runnable() {
			@Override
			public void run() {
				setSurfaceSize(surfaceRect);
			}
		});
	}

	public void setSurfaceSize(RectF rect) {
		if (surfaceView != null) {
			// From API 11 the position is set through setX/setY; older versions use layout margins
			// instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				surfaceView.setX(rect.left);
				surfaceView.setY(rect.top);
				surfaceView.setLayoutParams(new FrameLayout.LayoutParams((int) rect.width(), (int) rect.height()));
			} else {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)rect.width(),(int) rect.height());
				params.leftMargin = (int) rect.left;
				params.topMargin = (int) rect.top;
				surfaceView.setLayoutParams(params);
			}
		}
	}
	
	@Override
	public void onImageDown(Sticker sticker) {
		
	}

	@Override
	public void stickerSelected(Sticker sticker) {
		if (sticker != null) {
			seletedSticker = sticker;
		}
	}

	@Override
	public void editButtonClicked() {
		// The edit button removes the sticker: only text and label stickers are released and
		// removed, and for any other type seletedSticker ends up holding that sticker.
		seletedSticker=surfaceView.getCurRemoveSticker();
		if(seletedSticker!=null){
			if(seletedSticker instanceof SmallTextSticker){
				seletedSticker.releaseImage();
				surfaceView.removeCurSelectedSticker();
				seletedSticker=null;
			}else if(seletedSticker instanceof LabelSticker){
				seletedSticker.releaseImage();
				surfaceView.removeCurSelectedSticker();
				seletedSticker=null;
			}
		}
		// Requests a garbage collection after the bitmaps are released.
		System.gc();
	}

	@Override
	public void noStickerSelected() {
		surfaceView.setTouchResult(false);
	}

	@Override
	public void onDoubleClicked() {
		if (instaTextView != null) {
			if (seletedSticker != null) {
				if (seletedSticker instanceof SmallTextSticker) {
					final SmallTextSticker smallTextSticker = (SmallTextSticker) seletedSticker;
					// Editing is posted to the handler, so it runs after the current callback
					// returns. The canvas is hidden while InstaTextView edits the sticker's
					// TextDrawer.
					handler.post(new Runnable() {
						@Override
						public void run() {
							instaTextView.editText(smallTextSticker.getTextDrawer());
							surfaceView.onHide();
							instaTextView.callDoubleClick();
						}
					});
				} else if (seletedSticker instanceof LabelSticker) {
					final LabelSticker labelSticker = (LabelSticker) seletedSticker;
					handler.post(new Runnable() {
						@Override
						public void run() {
							instaTextView.editLabel(labelSticker.getTextDrawer());
							surfaceView.onHide();
							instaTextView.callDoubleClick();
						}
					});
				}
			}
		}
	}

	public boolean isTouchResult() {
		return isTouchResult;
	}

	public void setIsTouchResult(boolean isTouchResult) {
		this.isTouchResult = isTouchResult;
	}
	
	/**
	 * VISIBLE makes the canvas visible and calls onShow; any other value only calls onHide and
	 * leaves the view's visibility unchanged.
	 */
	public void setSurfaceVisibility(int visibility) {
		if (surfaceView != null) {
			if (visibility == VISIBLE) {
				if (surfaceView.getVisibility() != View.VISIBLE) {
					surfaceView.setVisibility(View.VISIBLE);
				}
				surfaceView.onShow();
			} else {
				surfaceView.onHide();
			}
			surfaceView.invalidate();
		}
	}

	public InstaTextView getInstaTextView() {
		return instaTextView;
	}

	public void setInstaTextView(InstaTextView instaTextView) {
		this.instaTextView = instaTextView;
	}
	
	/**
	 * Clears all stickers and drops the canvas and editor references. Afterwards getStickerCount
	 * returns 0 and setSurfaceSize does nothing.
	 */
	public void dipose(){
		instaTextView=null;
		if(surfaceView!=null){
			surfaceView.clearStickers();
			surfaceView.destroyDrawingCache();
		}
		surfaceView=null; 
	}
}
