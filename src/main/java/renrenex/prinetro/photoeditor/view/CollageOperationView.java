/*
 * Stacks a background image, a shadow layer, the collage grid (collageView), a mask overlay and a
 * sticker canvas, and keeps them aligned and sized together. setPuzzle must come before setImages,
 * which reads the puzzle's tiles. setImages then loads one photo per tile through a chain of async
 * crops in recursionLayoutImage, and the last step applies first-time padding, the shadow and the
 * mask. Every background setter shares bgBitmap and recycles the previous one. getResultBitmap
 * paints all layers into one export bitmap. As the sticker callback, the view tracks which sticker
 * is selected or removed.
 */
package renrenex.prinetro.photoeditor.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import renrenex.prinetro.lib.async.Utils;
import renrenex.prinetro.lib.bitmap.AsyncBitmapCrop;
import renrenex.prinetro.lib.bitmap.BitmapCrop;
import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.bitmap.OnBitmapCropListener;
import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.CollageView;
import renrenex.prinetro.lib.collage.ImageExtras;
import renrenex.prinetro.lib.collage.PuzzleExtras;
import renrenex.prinetro.lib.collage.SelectedLayout;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.SpecialShapePathImageLayout;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.filter.cpu.normal.FastBlurFilter;
import renrenex.prinetro.lib.filter.gpu.GPUFilterType;
import renrenex.prinetro.lib.instatextview.text.sticker.core.SmallTextSticker;
import renrenex.prinetro.lib.sticker.core.Sticker;
import renrenex.prinetro.lib.sticker.core.StickerRenderable;
import renrenex.prinetro.lib.sticker.util.MoveStickerStateCallback;
import renrenex.prinetro.lib.sticker.view.StickerCanvasView;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.photoeditor.activity.SysConfig;
import renrenex.prinetro.photoeditor.resource.BgImageManager;
import renrenex.prinetro.photoeditor.resource.BgImageRes;
import renrenex.prinetro.photoeditor.resource.ColorBgImageManager;
import renrenex.prinetro.photoeditor.widget.ImageSticker;
import renrenex.prinetro.tablayout.util.PreferenceManager;

/**
 * @description 集合操作视图，继承FrameLayout
 *
 */
public class CollageOperationView extends FrameLayout implements MoveStickerStateCallback {
	private static final String collage_bg_cache = "foto_collage_blur_cache";
	/**
	 * Bitmap shown in bgImageView; every background change and onDestroy recycle the previous one,
	 * so a bitmap handed to setBackground(Bitmap) ends up recycled by this view; getResultBitmap
	 * stretches it over the whole export.
	 */
	public Bitmap bgBitmap;
	public ImageSticker imageSticker;
	/**
	 * Bound to the looper of the thread that builds the view; used to defer work, such as
	 * recycling bitmaps, until after the current message finishes.
	 */
	public Handler handler = new Handler();
	/**
	 * 集合视图
	 */
	private CollageView collageView;
	/**
	 * 文本贴纸
	 */
	private SmallTextSticker textSticker;
	/**
	 * 点中的贴纸
	 */
	private ImageSticker seletedSticker;
	/**
	 * 带数字的贴纸数量
	 */
	private int NumberSize = 0;
	/**
	 * 带数字的贴纸的边界
	 */
	private int margin = 5;
	/**
	 * 文字贴纸接口
	 */
	private EditTextStickerInterface textStickerInterface;
	/**
	 * 背景图
	 */
	public ImageView bgImageView;
	/**
	 * 杂志效果
	 */
	private ImageView maskImageView;
	/**
	 * 阴影背景
	 */
	public ShadowBackgroundView shadowView;
	/**
	 * 贴纸视图
	 */
	public StickerCanvasView surfaceView;
	/**
	 * 集合
	 */
	private LayoutPuzzle puzzle;
	/**
	 * 集合传入数据
	 */
	private PuzzleExtras puzzleExtras;
	/**
	 * 原始背景
	 */
	private BgImageRes bgImageRes;
	/**
	 * 当前背景
	 */
	private BgImageRes curBgImageRes;
	/**
	 * Last value given to setAllpadding, in the layout units that config.layout2screen converts;
	 * setPuzzle reapplies it, useCollagePadding restores it and getResultBitmap uses it to inset
	 * the collage.
	 */
	public float relativelyPadding;
	/**
	 * Last corner value given to setLayoutRound, read back by getLayoutRound.
	 */
	private float relativelyRound;
	/**
	 * 当前背景滤镜类型
	 */
	private GPUFilterType nowBgFilterType;
	/**
	 * Overlay that useSelectLayoutCan makes visible and hands to collageView.
	 */
	private RelativeLayout selectLayoutCan;
	/**
	 * 所有集合图片地址
	 */
	private ArrayList<Uri> uriList;
	/**
	 * 创建集合时，为手机提供 loading
	 */
	public CollageLoadingListener collageLoadingListener;
	/**
	 * 判断是否创建集合
	 */
	private boolean isCreate = true;
	/**
	 * 是否首次设置边距
	 */
	private boolean isCreatePadding = true;
	/**
	 * 是否需要阴影
	 */
	private boolean isShadow = false;
	/**
	 * 是否使用集合视图边框
	 */
	public boolean isUseCollagePadding = true;
	/**
	 * 集合尺寸类型，高清与缩略图
	 */
	private boolean ishighLayoutSize = true;
	/**
	 * Set only on the first onSizeChanged, to CollageConfig's screen width; changeScale11 uses it
	 * as the square side.
	 */
	private int maxWidth;
	/**
	 * Recomputed on every onSizeChanged; changeScale45 uses it as the 4:5 height.
	 */
	private int maxHeight;
	/**
	 * 创建集合时，为手机提供 loading
	 */
	private CollageImageLoadingListener collageImageLoadingListener;

	/**
	 * Both constructors end in iniView, so the child views exist before any other method runs.
	 */
	public CollageOperationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}

	public CollageOperationView(Context context) {
		super(context);
		iniView();
	}

	/**
	 * Inflates the layout into this view and fetches the child views, then starts the sticker
	 * renderer with this view as its callback.
	 */
	private void iniView() {

		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		mInflater.inflate(R.layout.view_collage_operation, this, true);

		collageView = findViewById(R.id.collage_view);
		bgImageView = findViewById(R.id.bg_image);
		maskImageView = findViewById(R.id.mask_image);
		shadowView = findViewById(R.id.shadow_view);
		selectLayoutCan = findViewById(R.id.select_layout_can);

		surfaceView = findViewById(R.id.surface_view);
		surfaceView.startRender();
		surfaceView.setStickerCallBack(this);
		surfaceView.setVisibility(View.VISIBLE);

		// Default resource is entry 0 of BgImageManager, so bgImageRes is already set before any
		// setBackground call.
		bgImageRes = (BgImageRes) BgImageManager.getInstance(getContext()).getRes(0);

		// Redraws the shadow whenever a tile is dragged, so the shadow follows the tiles in
		// collageView.
		collageView.setOnMoveListener(new CollageView.OnMoveListener() {

			@Override
			public void onMove() {

				shadowView.invalidate();
			}
		});
	}

	public interface CollageLoadingListener {
		void startLoading();
		void endLoading();
	}


	/**
	 * 设置集合
	 *
	 * @param pLayoutPuzzle
	 */
	public void setPuzzle(final LayoutPuzzle pLayoutPuzzle) {
		// The shadow stays hidden until recursionLayoutImage finishes and shows it again if
		// isShadow is set.
		this.puzzle = pLayoutPuzzle;
		shadowView.setVisibility(View.GONE);
		collageView.setLayoutPuzzle(pLayoutPuzzle);
		puzzleExtras = pLayoutPuzzle.getPuzzleExtras();

		// isCreate becomes false after the first onSizeChanged, so this branch only runs when a
		// puzzle replaces one on a view that is already sized: it resets this view to screen size
		// and the background and collage views to a screen-width square.
		if (!isCreate) {
			// Read before the params below are made square, because afterwards width equals height
			// and this would always be false.
			boolean isScale45 = isScale45();
			CollageConfig config = CollageConfig.getSingleton();

			FrameLayout.LayoutParams lp = (LayoutParams) this.getLayoutParams();
			lp.width = (int) config.getScreenWidth();
			lp.height = (int) config.getScreenHeight();

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImageView
					.getLayoutParams();

			layoutParams.width = (int) config.getScreenWidth();
			layoutParams.height = (int) config.getScreenWidth();

			layoutParams = (android.widget.RelativeLayout.LayoutParams) collageView
					.getLayoutParams();

			layoutParams.width = (int) config.getScreenWidth();
			layoutParams.height = (int) config.getScreenWidth();

			this.requestLayout();

			// A 4:5 view is restored on the next handler turn, after the square params above have
			// been requested.
			if (isScale45) {
				handler.post(new Runnable() {

					@Override
					public void run() {

						changeScale45();
					}
				});
			}

			// The 200 ms delay gives the requested layout time to run before setAllpadding reads
			// the views' new heights.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					setAllpadding(relativelyPadding);
				}
			}, 200);
		}

		// Hardware rendering is turned off on shadowView before its drawing is changed, as in the
		// other places this class alters the shadow.
		shadowView.disableHardwareRendering(shadowView);
		shadowView.setPuzzle(pLayoutPuzzle);

		// Pushes collageView's existing round scale through setLayoutRound so the shadow's corners
		// match the new tiles.
		if (collageView.getLayoutRoundScale() != 0) {

			setLayoutRound(collageView.getLayoutRoundScale());
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);

		// Height left for the collage is the screen height minus a fixed dp reserve (153 on small
		// screens, 190 otherwise) and the ad height; e.g. a 1920 px screen at density 3 with a 150
		// px ad gives 1920 - 570 - 150 = 1200.
		int popHeight = (int) getResources().getDimension(R.dimen.ad_height);

		if (SysConfig.isMinScreen()) {
			maxHeight = ScreenInfoUtil.screenHeight(getContext())
					- ScreenInfoUtil.dip2px(getContext(), 153) - popHeight;
		}else {
			maxHeight = ScreenInfoUtil.screenHeight(getContext())
					- ScreenInfoUtil.dip2px(getContext(), 190) - popHeight;
		}

		// Runs only on the first size change: it sizes this view to CollageConfig's screen size
		// and clears isCreate, so the setLayoutParams call, which may trigger another size change,
		// does not repeat it.
		if (isCreate) {
			CollageConfig config = CollageConfig.getSingleton();
			maxWidth = (int) config.getScreenWidth();
			LayoutParams layoutParams = (LayoutParams) getLayoutParams();
			layoutParams.width = (int) config.getScreenWidth();
			layoutParams.height = (int) config.getScreenHeight();
			setLayoutParams(layoutParams);
			isCreate = false;
		}
	}

	/**
	 * 将集合图像显示成 4 ：5
	 */
	public void changeScale45() {

		// Sets the background to 4:5 using maxHeight, then scales collageView so its size plus
		// padding on both sides fills it; e.g. maxHeight 1200 gives width 960, and a 1080 px high
		// collage with padding 10 gets sy = 1200 / 1100 ≈ 1.09.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImageView
				.getLayoutParams();

		layoutParams.width = (int) (maxHeight * 4f / 5f);
		layoutParams.height = maxHeight;

		int collageViewHeight = collageView.getHeight();

		float sy = layoutParams.height
				/ (float) (collageViewHeight + collageView.getPaddingLayout() * 2);

		collageView.scalingToY(sy);

		int collageViewWidth = collageView.getWidth();

		float sx = layoutParams.width
				/ (float) (collageViewWidth + collageView.getPaddingLayout() * 2);

		collageView.scalingToX(sx);

		FrameLayout.LayoutParams lp = (LayoutParams) this.getLayoutParams();
		lp.width = (int) (maxHeight * 4f / 5f);
		lp.height = maxHeight;
		this.requestLayout();
	}

	/**
	 * 将集合图像显示成 1:1
	 */
	public void changeScale11() {
		// Same as changeScale45 but with a maxWidth square; e.g. maxWidth 1080 over a 1200 px
		// collage with padding 10 gives sy = 1080 / 1220 ≈ 0.885.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImageView
				.getLayoutParams();
		layoutParams.width = maxWidth;
		layoutParams.height = maxWidth;

		int collageViewHeight = collageView.getHeight();

		float sy = layoutParams.height
				/ (float) (collageViewHeight + collageView.getPaddingLayout() * 2);

		collageView.scalingToY(sy);

		int collageViewWidth = collageView.getWidth();

		float sx = layoutParams.width
				/ (float) (collageViewWidth + collageView.getPaddingLayout() * 2);

		collageView.scalingToX(sx);

		FrameLayout.LayoutParams lp = (LayoutParams) this.getLayoutParams();
		lp.width = maxWidth;
		lp.height = maxWidth;
		this.requestLayout();
	}

	public boolean isScale45() {

		// Any non-square background counts as 4:5; changeScale45 and changeScale11 are the only
		// shown methods that make it non-square or square again.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImageView
				.getLayoutParams();

		if (layoutParams.width != layoutParams.height) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * 旋转选择图片
	 */
	public void rotationSelectLayout() {

		collageView.rotationLayout();
	}

	/**
	 * 改变集合图块形状
	 */
	public void changeShapeSelectLayout() {

		collageView.changeShapeLayout();
	}

	/**
	 * 水平翻转
	 */
	public void flipHorizontal() {

		collageView.flipHorizontal();
	}

	/**
	 * 垂直翻转
	 */
	public void flipVertical() {

		collageView.flipVertical();
	}

	/**
	 * 图像缩小
	 */
	public void imageZoomOut() {
		collageView.imageZoomOut();
	}

	/**
	 * 图像放大
	 */
	public void imageZoomIn() {
		collageView.imageZoomIn();
	}

	/**
	 * 获取合成之后的图片
	 *
	 * @return
	 */
	public Bitmap getResultBitmap() {

		// Output width is fixed at SysConfig.EXPORT_SIZE and the height follows the background's
		// on-screen shape; e.g. a 960×1200 background gives rate 1.25, so a width of 1000 yields
		// 1250.
		int resultWidth = SysConfig.EXPORT_SIZE;

		float rate = (float)bgImageView.getHeight() / bgImageView.getWidth();

		int resultHeight = (int) (resultWidth * rate);

		Bitmap resultBitmap = Bitmap.createBitmap(resultWidth, resultHeight,Bitmap.Config.ARGB_8888);

		if (resultBitmap == null) {
			return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_4444);
		}

		Canvas canvas = new Canvas(resultBitmap);
		// Forces anti-aliasing and bitmap filtering on every draw into the export canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// White underlay, so any transparent part of the background comes out white.
		canvas.drawColor(Color.WHITE);

		HashMap<String, String> map = new HashMap<>();
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			map.put("background", bgImageRes.getName());
			// The background is stretched over the full output, whatever its own aspect.
			canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()),null);
		}

		float collageViewPadding = collageView.getPaddingLayout();

		float bgImageViewPadding = relativelyPadding;

		// Factors that shrink the collage inside the padding; e.g. a 960 px wide background with
		// padding 10 gives (960 - 20) / 960 ≈ 0.979.
		float sx = (bgImageView.getWidth() - bgImageViewPadding * 2) / (float) bgImageView.getWidth();

		float sy = (bgImageView.getHeight() - bgImageViewPadding * 2) / (float) bgImageView.getHeight();
//		合成阴影图
		if (shadowView.getVisibility() == View.VISIBLE) {
			shadowView.disableHardwareRendering(shadowView);
			shadowView.drawInBitmap(canvas, sx, sy, bgImageViewPadding, resultWidth, resultHeight, collageView.getWidth(), collageView.getHeight());
			map.put("isShadow", "YES");
		}else {
			map.put("isShadow", "NO");
		}

		// save/restore confines the centered shrink to the collage, so the mask and stickers drawn
		// later cover the full output.
		canvas.save();

		float x = resultBitmap.getWidth() / 2.0f;
		float y = resultBitmap.getHeight() / 2.0f;

		canvas.scale(sx, sy, x, y);

		collageView.getResultBitmap(canvas, resultWidth, resultHeight);

		canvas.restore();

//		杂志效果图
		Drawable drawable = maskImageView.getDrawable();

		// Only a BitmapDrawable mask is drawn; it is scaled over the whole canvas on top of the
		// collage.
		if (drawable instanceof BitmapDrawable) {

			Bitmap maskBitmap = ((BitmapDrawable) drawable).getBitmap();

			if (maskBitmap != null && !maskBitmap.isRecycled()) {

				canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()),new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			}
			map.put("isMagazine", "YES");
		}else {
			map.put("isMagazine", "NO");
		}

		// Stickers are rendered by surfaceView into their own bitmap, scaled to the output and
		// drawn above the mask.
		if (getStickerCount() != 0) {

			Bitmap bitmap = surfaceView.getResultBitmap();
			canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, resultWidth, resultHeight), null);

			// The sticker bitmap is recycled on a later handler turn, after this method has
			// returned.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			});
			List<StickerRenderable> stickers = surfaceView.getStickers();
			for (StickerRenderable renderable : stickers) {
				Sticker sticker = renderable.getSticker();
				if (sticker instanceof ImageSticker) {
					map.put("isSticker", "YES");
				}else if (sticker instanceof SmallTextSticker) {
					map.put("isText", "YES");
				}
			}
		}else {
			map.put("isSticker", "NO");
			map.put("isText", "NO");
		}
//		叠加 Utils.bitmap 图层
		canvas.drawBitmap(Utils.bitmap, new Rect(0, 0, Utils.bitmap.getWidth(), Utils.bitmap.getHeight())
				, new Rect(0, 0, resultWidth, resultHeight), null);

		final Bitmap overlayBitmap = Utils.bitmap;

		handler.post(new Runnable() {
			@Override
			public void run() {
				if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
					overlayBitmap.recycle();
				}
			}
		});

		// The same instance is returned and kept in Utils.finalbmp, so both refer to one bitmap.
		Utils.finalbmp = resultBitmap;

		return resultBitmap;
	}

	/**
	 * 设置集合图像周边空余区域
	 *
	 * @param bgImageViewPadding
	 *            空余区域
	 */
	public void setAllpadding(float bgImageViewPadding) {
		// Stored even when collage padding is off, so useCollagePadding can restore it later.
		relativelyPadding = bgImageViewPadding;

		CollageConfig config = CollageConfig.getSingleton();

		if (isUseCollagePadding) {
			collageView.setAllpadding(bgImageViewPadding);
		}

		// The collage is scaled to fill the background minus the converted padding on each side;
		// e.g. a 1080 px background, a 1080 px collage and a padding that converts to 15 px give
		// 1050 / 1080 ≈ 0.972. The views need non-zero sizes, so call this after layout.
		float sy = (bgImageView.getHeight() - config
				.layout2screen(bgImageViewPadding) * 2) / collageView.getHeight();
		float sx = (bgImageView.getWidth() - config
				.layout2screen(bgImageViewPadding) * 2) / collageView.getWidth();
		collageView.scalingToX(sx);
		collageView.scalingToY(sy);

		// The shadow gets the same screen-pixel inset so its outline lines up with the shrunken
		// tiles.
		int shadowPadding = (int) config.layout2screen(bgImageViewPadding);

		shadowView.disableHardwareRendering(shadowView);
		shadowView.setPadding(shadowPadding, shadowPadding, shadowPadding, shadowPadding);

		if (puzzle != null) {

			shadowView.setPathStrokeWidth(bgImageViewPadding);
		}

		this.requestLayout();
	}

	/**
	 * 设置集合图像的圆弧程度
	 *
	 * @param radiusLayoutRound 图像圆弧程度
	 */
	public void setLayoutRound(float radiusLayoutRound) {
		/**
		 * LayoutRound    边角弧形
		 */
		shadowView.disableHardwareRendering(shadowView);
		// Shadow and collage get the same value so the shadow's corners match the tiles'.
		shadowView.setLayoutRound(radiusLayoutRound);
		collageView.setLayoutRound(radiusLayoutRound);
		relativelyRound = radiusLayoutRound;
	}

	public float getLayoutRound() {
		return relativelyRound;
	}

	public float getPaddingLayout() {
		return relativelyPadding;
	}

	/**
	 * 设置集合模糊背景
	 *
	 * @param position
	 *            图片集合中的索引
	 */
	public void setBlurBackground(int position) {

		// No-op without images; position must be a valid index into uriList. The photo is cropped
		// in the background at size 400 and the result arrives in the listener.
		if (uriList != null && uriList.size() > 0) {

			AsyncBitmapCrop cropTask = new AsyncBitmapCrop();
			cropTask.setData(getContext(), uriList.get(position), 400);
			OnBitmapCropListener onBitmapCropListener = new OnBitmapCropListener() {

				@Override
				public void onBitmapCropFinish(Bitmap bitmap) {

					// Recycles the old background, center-crops the new photo to 400×400, recycles
					// the source, blurs with radius 18, then washes it with white at alpha 51 of
					// 255 (about 20%) to lighten it.
					if (bitmap != null && !bitmap.isRecycled()) {

						if (bgBitmap != null && !bgBitmap.isRecycled()) {

							bgBitmap.recycle();
							bgBitmap = null;
						}

						Bitmap middleBitmap = BitmapCrop.cropCenterScaleBitmap(bitmap, 400, 400);

						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
							bitmap = null;
						}

						// If blurring throws, bgBitmap stays null and the background view is
						// cleared, since the old bitmap was already recycled.
						try {
							bgBitmap =  FastBlurFilter.blur(middleBitmap, 18, true);

						} catch (Exception e) {
							e.printStackTrace();
							bgBitmap = null;
						}

						if (bgBitmap != null && !bgBitmap.isRecycled()) {

							Canvas canvas = new Canvas(bgBitmap);
							int mFrontColor = Color.argb(51, 255, 255, 255);
							canvas.drawColor(mFrontColor);
						}

						bgImageView.setImageBitmap(bgBitmap);
					}

				}
			};

			cropTask.setOnBitmapCropListener(onBitmapCropListener);

			cropTask.execute();
		}
	}

	/**
	 * 改变背景为模糊背景
	 *
	 * @param pImageUri
	 */
	public void setBlurBackground(Uri pImageUri) {

		// Same crop, blur and white-wash pipeline as the index version, for any photo; a null URI
		// does nothing.
		if (pImageUri != null) {

			AsyncBitmapCrop cropTask = new AsyncBitmapCrop();

			cropTask.setData(getContext(), pImageUri, 400);

			OnBitmapCropListener onBitmapCropListener = new OnBitmapCropListener() {

				@Override
				public void onBitmapCropFinish(Bitmap croptedBitmap) {

					if (croptedBitmap != null && !croptedBitmap.isRecycled()) {

						if (bgBitmap != null && !bgBitmap.isRecycled()) {

							bgBitmap.recycle();
							bgBitmap = null;
						}

//						改变图片大小
						Bitmap resultBitmap = BitmapCrop.cropCenterScaleBitmap(croptedBitmap, 400, 400);

						if (croptedBitmap != null && !croptedBitmap.isRecycled()) {
							croptedBitmap.recycle();
							croptedBitmap = null;
						}

						try {
//							模糊处理
							bgBitmap =  FastBlurFilter.blur(resultBitmap, 18, true);
						} catch (Exception e) {
							e.printStackTrace();
							bgBitmap = null;
						}

						if (bgBitmap != null && !bgBitmap.isRecycled()) {

							Canvas canvas = new Canvas(bgBitmap);

							int mFrontColor = Color.argb(51, 255, 255, 255);

							canvas.drawColor(mFrontColor);
						}

						bgImageView.setImageBitmap(bgBitmap);
					}
				}
			};

			cropTask.setOnBitmapCropListener(onBitmapCropListener);
			cropTask.execute();
		}
	}

	/**
	 * 回收背景图像资源
	 */
	private void recycleBackground() {
//		改变背景
		bgImageView.setImageBitmap(null);
//		回收背景
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			// The image view was cleared first so it never draws a bitmap after it is recycled.
			bgBitmap.recycle();
			bgBitmap = null;
		}
	}

	/**
	 * 初始化集合背景
	 *
	 * @param resource
	 *            背景资源
	 */
	public void initBackground(BgImageRes resource) {

		// Unlike setBackground(BgImageRes), this leaves bgImageRes and curBgImageRes unchanged, so
		// getBackgroundRes still reports the earlier resource.
		recycleBackground();
		// "bg_blur" blurs the first collage photo instead of loading a bitmap, so it needs uriList
		// from setImages; without it nothing is shown.
		if ("bg_blur".equals(resource.getName())) {
//			背景模糊
			setBlurBackground(0);
			return;
		}

		bgBitmap = resource.getLocalImageBitmap();
		bgImageView.setImageBitmap(bgBitmap);
	}

	/**
	 * 设置集合背景
	 *
	 * @param resource
	 *            背景资源
	 */
	public void setBackground(BgImageRes resource) {

		recycleBackground();
		bgImageRes = resource;
		curBgImageRes = resource;
		// Both references are updated before the blur check, so a blur background is still
		// recorded as the current resource.
		if ("bg_blur".equals(resource.getName())) {
//			背景模糊
			setBlurBackground(0);
			return;
		}

		bgBitmap = resource.getLocalImageBitmap();
		bgImageView.setImageBitmap(bgBitmap);
	}

	/**
	 * 设置集合背景
	 *
	 * @param bitmap
	 *            背景资源
	 */
	public void setBackground(Bitmap bitmap) {

		// Passing the bitmap already shown skips recycling, which would otherwise destroy the
		// bitmap being set.
		if (bgBitmap != bitmap) {
			recycleBackground();
			bgBitmap = bitmap;
		}

		bgImageView.setImageBitmap(bgBitmap);
	}

	/**
	 * 改变背景为颜色
	 *
	 * @param colorId
	 *            颜色
	 */
	public void setBackground(int colorId) {

		recycleBackground();
		// colorId is an index into ColorBgImageManager's list; the resource found there becomes
		// both the original and the current background.
		bgImageRes = (BgImageRes) ColorBgImageManager.getInstance(getContext())
				.getRes(colorId);

		curBgImageRes = bgImageRes;

		bgBitmap = bgImageRes.getLocalImageBitmap();

		bgImageView.setImageBitmap(bgBitmap);
	}

	/**
	 * 设置杂志效果遮罩图
	 * @param assets_url
	 */
	private void setMaskImage(String assets_url) {

		// Recycles any earlier mask via BitmapUtil, then loads the asset by memory class: a large
		// device uses the plain call, a middle or low device passes 2 or 4. If no memory flag is
		// set, the mask ends up empty.
		if (maskImageView.getVisibility() == View.GONE) {
			maskImageView.setVisibility(View.VISIBLE);
		}

		BitmapUtil.RecycleImageView(maskImageView);

		Resources resources = getResources();

		Bitmap bitmap = null;

		if (PreferenceManager.islargeMemoryDevice) {
			bitmap = BitmapUtil.getImageFromAssetsFile(resources, assets_url);
		}else if (PreferenceManager.isMiddleMemoryDevice) {
			bitmap = BitmapUtil.getImageFromAssetsFile(resources, assets_url, 2);
		}else if (PreferenceManager.isLowMemoryDevice) {
			bitmap = BitmapUtil.getImageFromAssetsFile(resources, assets_url, 4);
		}

		maskImageView.setImageBitmap(bitmap);
	}

	/**
	 * 选中特效
	 */
	public void useSelectLayoutCan() {
		// Shows the overlay and hands it to collageView.
		if (selectLayoutCan.getVisibility() != View.VISIBLE)
			selectLayoutCan.setVisibility(View.VISIBLE);
		collageView.setSelectedLayoutCan(selectLayoutCan);
	}

	public BgImageRes getBackgroundRes() {
		return bgImageRes;
	}

	public BgImageRes getcurBackgroundRes() {
		return curBgImageRes;
	}

	public Bitmap getBackgroundBitmap() {
		return bgBitmap;
	}

	/**
	 * 设置集合图片
	 * @param uriList
	 */
	public void setImages(ArrayList<Uri> uriList) {

		// setPuzzle must have run, since the tiles are read from puzzle below; the load-start
		// callback fires before any image work.
		this.uriList = uriList;

		if (collageImageLoadingListener != null) {

			collageImageLoadingListener.startCollageImageLoad();
		}

		if (puzzleExtras != null) {

			if (puzzleExtras.isBlurBackground()) {

				// The blur image number is 1-based, so it is shifted to an index and checked
				// against uriList; this path crops at 300, blurs with radius 16 and, unlike
				// setBlurBackground, adds no white wash and catches no blur error.
				int blurImageNumber = puzzleExtras.getBlurImageNumber() - 1;

				if (blurImageNumber >= 0 && blurImageNumber < uriList.size()) {

					AsyncBitmapCrop cropTask = new AsyncBitmapCrop();
					cropTask.setData(getContext(), uriList.get(blurImageNumber), 300);

					cropTask.setOnBitmapCropListener(new OnBitmapCropListener() {

						@Override
						public void onBitmapCropFinish(Bitmap bitmap) {

							if (bitmap != null && !bitmap.isRecycled()) {

								if (bgBitmap != null && !bgBitmap.isRecycled()) {
									bgBitmap.recycle();
									bgBitmap = null;
								}
								Bitmap resultBitmap = BitmapCrop.cropCenterScaleBitmap(bitmap, 300, 300);

								if (bitmap != null && !bitmap.isRecycled()) {
									bitmap.recycle();
									bitmap = null;
								}

								bgBitmap = FastBlurFilter.blur(resultBitmap, 16, true);

								bgImageView.setImageBitmap(bgBitmap);
							}
						}
					});

					cropTask.execute();
				}
			}
		}

		// Sums each tile's longer side; the per-tile pixel budget below is shared out in
		// proportion to it.
		float maxHeightOrWidth = 0f;
		RectF rect = new RectF();
		List<ImageLayout> list = puzzle.getImageLayouts();
		for (ImageLayout imageLayout : list) {
			imageLayout.getLocationRect(rect);
			float value = Math.max(rect.width(), rect.height());
			maxHeightOrWidth = maxHeightOrWidth + value;
		}

		int maxPixels = 0;
		// High mode scales SysConfig.getImageQuality() by 0.7, 0.85 or 1.0 for up to 3, 4, or more
		// tiles, then by 1.2 on middle-memory or 1.6 on large-memory devices; e.g. a quality of
		// 1000 with 3 tiles on a middle device gives 840. Low mode uses 0.45, 0.55 or 0.65 with no
		// boost. Call setIsHighLayoutSize before this.
		if (ishighLayoutSize) {
			if (puzzle.getImageLayouts().size() <= 3) {
				maxPixels = Math.round(SysConfig.getImageQuality() * 0.7f);
			} else if (puzzle.getImageLayouts().size() == 4) {
				maxPixels = Math.round(SysConfig.getImageQuality() * 0.85f);
			} else {
				maxPixels = SysConfig.getImageQuality();
			}

			if (PreferenceManager.isMiddleMemoryDevice) {
				// Medium configuration equipment
				maxPixels = (int) (maxPixels * 1.2f);
			} else if (PreferenceManager.islargeMemoryDevice) {
				// Large configuration equipment
				maxPixels = (int) (maxPixels * 1.6f);
			}
		} else {
			if (puzzle.getImageLayouts().size() <= 3) {
				maxPixels = Math.round(SysConfig.getImageQuality() * 0.45f);
			} else if (puzzle.getImageLayouts().size() == 4) {
				maxPixels = Math.round(SysConfig.getImageQuality() * 0.55f);
			} else {
				maxPixels = Math.round(SysConfig.getImageQuality() * 0.65f);
			}
		}

		// Pixels per layout unit; e.g. tiles with longer sides 300 and 100 share a budget of 1000
		// at 2.5, giving image sizes 750 and 250.
		float proportion = (float) maxPixels / maxHeightOrWidth;

		ArrayList<Uri> thisUriList = new ArrayList<Uri>();

		// 未指定顺序的图块按顺序依次取图片
		int emptyImageNumber = 0;
		// Image orders are 1-based; a tile with order 0 or less takes the next free index in turn,
		// so orders [2, 0, 0] map to indices 1, 0, 1. Indices past uriList are skipped, so
		// thisUriList can be shorter than the tile list.
		for (ImageLayout imageLayout : puzzle.getImageLayouts()) {
			int imageIndex = imageLayout.getImageExtras().getImageOrder() - 1;
			if (imageIndex < 0) {
				imageIndex = emptyImageNumber;
				emptyImageNumber++;
			}
			if (imageIndex < uriList.size()) {
				thisUriList.add(uriList.get(imageIndex));
			}
			imageLayout.getLocationRect(rect);

			int imageSize = (int) (proportion * Math.max(rect.width(), rect.height()));
			imageLayout.setImageSize(imageSize);
		}

		// Starts the serial load at the first tile and first collected URI; at least one URI must
		// have been collected, or uriList.get(0) fails.
		recursionLayoutImage(0, 0, puzzle.getImageLayouts(), thisUriList);
	}

	/**
	 * 依次加载各图块的图片
	 *
	 * @param imageIndex 底片序列
	 * @param uriIndex 图片地址序列
	 * @param imageLayouts 布局块
	 * @param uriList 图片地址
	 */
	public void recursionLayoutImage(final int imageIndex, final int uriIndex,
			final List<ImageLayout> imageLayouts, final List<Uri> uriList) {
		// Tiles load one at a time: each crop's listener starts the next tile, so at most one crop
		// of this chain runs at once. Past the last tile, the else branch does the finishing
		// steps.
		if (imageIndex < imageLayouts.size()) {
			AsyncBitmapCrop cropTask = new AsyncBitmapCrop();
			final ImageLayout imageLayout = imageLayouts.get(imageIndex);
			// Hidden while loading and faded in later; if the crop fails the tile stays invisible
			// but the chain still moves on.
			imageLayout.setVisibility(View.INVISIBLE);
			cropTask.setData(getContext(), uriList.get(uriIndex), imageLayout.getImageSize());
			OnBitmapCropListener onBitmapCropListener = new OnBitmapCropListener() {

				@Override
				public void onBitmapCropFinish(Bitmap bitmap) {

					final ImageExtras imageExtras = imageLayout.getImageExtras();

					if (bitmap != null && imageExtras != null && !bitmap.isRecycled()) {

						imageLayout.setOriImageUri(uriList.get(uriIndex));

						imageLayout.setImageBitmap(bitmap);

						// Flips stored in the tile's extras are applied on the next handler turn,
						// centering before the horizontal flip and after the vertical one.
						handler.post(new Runnable() {
							@Override
							public void run() {

								if (imageExtras.isFlipHorizontal()) {
									imageLayout.centerDisplay(false);
									imageLayout.flipHorizontal();
								}

								if (imageExtras.isFlipVertical()) {
									imageLayout.flipVertical();
									imageLayout.centerDisplay(true);
								}
							}
						});

						// Fades the tile from 0.1 to full opacity over 300 ms; special-shape tiles
						// wait 100 ms first, others are posted with no delay.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								imageLayout.setVisibility(View.VISIBLE);
								imageLayout.clearAnimation();
								AlphaAnimation alphaAnimation = new AlphaAnimation(
										0.1f, 1.0f);
								alphaAnimation.setDuration(300);
								imageLayout.startAnimation(alphaAnimation);
							}
						}, imageLayout instanceof SpecialShapePathImageLayout ? 100 : 0);

					}
					System.gc();

					// The URI index wraps to 0 after the last URI; e.g. 3 URIs over 4 tiles gives
					// 0, 1, 2, 0.
					int newUriIndex = 0;
					if (uriIndex < uriList.size() - 1)
						newUriIndex = uriIndex + 1;
					recursionLayoutImage(imageIndex + 1, newUriIndex, imageLayouts, uriList);
				}
			};

			cropTask.setOnBitmapCropListener(onBitmapCropListener);
			cropTask.execute();
		} else {

			// Finishing steps after the last tile: show the shadow if requested, apply the
			// first-time padding, load the mask, and signal that loading stopped.
			if (isShadow) {
				shadowView.disableHardwareRendering(shadowView);
				shadowView.setVisibility(View.VISIBLE);
			}

			if (isCreatePadding) {

				// A padding of 10 is applied only while isCreatePadding is true;
				// setIsCreatePadding(true) enables it again. curBgImageRes is cleared with it, so
				// getcurBackgroundRes returns null until a background is chosen.
				setAllpadding(10);

				isCreatePadding = false;

				curBgImageRes = null;
			}

			if (puzzleExtras != null) {
				if (puzzleExtras.isMaskImage()) {
					String assets_url = puzzleExtras.getMaskImagePath();
					setMaskImage(assets_url);
				}
			}

			if (collageImageLoadingListener != null) {

				collageImageLoadingListener.stopCollageImageLoad();
			}
		}
	}

	/**
	 * 设置阴影
	 *
	 * @param isShadow
	 */
	public void setShadow(boolean isShadow) {
		// The flag is kept so the next image load re-shows the shadow, since setPuzzle hides it.
		if (isShadow) {
			shadowView.disableHardwareRendering(shadowView);
			shadowView.setVisibility(View.VISIBLE);
		} else {
			shadowView.setVisibility(View.GONE);
		}

		this.isShadow = isShadow;
	}

	public boolean isShadow() {

		return isShadow;
	}

	public boolean isCreatePadding() {
		return isCreatePadding;
	}

	public void setIsCreatePadding(boolean isCreatePadding) {
		this.isCreatePadding = isCreatePadding;
	}

	public void setSelectedLayoutImage(Bitmap image, Uri pImageUri) {
		SelectedLayout selectedLayout = collageView.getSelectedLayout();
		// No-op when no tile is selected; the new bitmap and its URI replace the tile's.
		if (selectedLayout != null) {
			ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
			if (imageLayout != null) {
				imageLayout.setImageBitmap(image);
				imageLayout.setOriImageUri(pImageUri);
			}
		}
	}

	public void setSelectedEditListener(CollageView.SelectedEditListener selectedEditListener) {
		collageView.setSelectedEditListener(selectedEditListener);
	}

	public void onDestroy() {

		// Each tile's bitmap is detached from its view before being recycled, and the background
		// view is cleared before bgBitmap, so no view draws a recycled bitmap.
		if (puzzle != null) {
			List<ImageLayout> imageLayouts = puzzle.getImageLayouts();

			for (ImageLayout imageLayout : imageLayouts) {
				Bitmap bitmap = imageLayout.getmBitmap();
				imageLayout.setImageBitmap(null);

				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
			}
		}

		bgImageView.setImageBitmap(null);

		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			bgBitmap.recycle();
			bgBitmap = null;
		}

		BitmapUtil.RecycleImageView(maskImageView);

		curBgImageRes = null;
	}

	/**
	 * 取消所有贴纸的选中状态
	 */
	public void deselectAllStickers() {

		// Only ImageStickers carry a select flag; text stickers are left as they are.
		List<StickerRenderable> stickers = surfaceView.getStickers();

		for (StickerRenderable renderable : stickers) {
			Sticker sticker = renderable.getSticker();
			if (sticker instanceof ImageSticker) {
				((ImageSticker) sticker).setIsSelect(false);
			}

		}
	}

	/**
	 * 添加贴纸，并统计带数字的贴纸数量
	 *
	 * @param bitmap
	 *            贴纸背景
	 * @param x
	 * @param y
	 * @param isNumber
	 *            贴纸上是否带数字
	 */
	@SuppressWarnings("unused")
	public void addSticker(Bitmap bitmap, float x, float y, boolean isNumber) {

		// Deselects all image stickers, then adds the new one as the selected sticker. Any
		// exception is printed and swallowed.
		try {
			List<StickerRenderable> stickers = surfaceView.getStickers();

			for (StickerRenderable renderable : stickers) {

				Sticker sticker = renderable.getSticker();

				if (sticker instanceof ImageSticker) {
					((ImageSticker) sticker).setIsSelect(false);
				}
			}

			imageSticker = new ImageSticker(this.getWidth());

			imageSticker.setNumber(isNumber);

			imageSticker.setIsSelect(true);
			/**
			 * 增加贴纸外框
			 */
			int framedWidth = bitmap.getWidth() + margin * 2;
			int framedHeight = bitmap.getHeight() + margin * 2;
			Bitmap framedBitmap = Bitmap.createBitmap(framedWidth, framedHeight, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(framedBitmap);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(bitmap, margin, margin, null);

			if (bitmap != null && bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}

			imageSticker.setBitmap(framedBitmap);

			float scale;
			// Scales the sticker to a third of this view's height on small screens, a fifth
			// otherwise; e.g. a 1500 px view and a 90 px sticker give 1500 / 5 / 90 ≈ 3.33.
			if (SysConfig.isMinScreen()) {
				scale = this.getHeight() / 3.0f / imageSticker.getHeight();
			}else {

				scale = this.getHeight() / 5.0f / imageSticker.getHeight();
			}

			Matrix rotateMatrix = new Matrix();
			Matrix panMatrix = new Matrix();
			Matrix scaleMatrix = new Matrix();

			scaleMatrix.postScale(scale, scale);

			// Uses the unframed bitmap's size with integer halving to offset by half its size from
			// (x, y), so the passed bitmap must still be valid here.
			panMatrix.postTranslate(x - (bitmap.getWidth() / 2), y - (bitmap.getHeight() / 2));

			seletedSticker = imageSticker;
			surfaceView.addSticker(imageSticker, rotateMatrix, panMatrix, scaleMatrix);

			// NumberSize counts numbered stickers; editButtonClicked lowers it when one is
			// removed.
			if (isNumber)

				NumberSize++;
			// 贴纸可见
			if (surfaceView.getVisibility() != View.VISIBLE) {
				surfaceView.setVisibility(View.VISIBLE);
			}

			surfaceView.onShow();
			// Redraw, focus, selection and touch handling are set on the next handler turn, after
			// the sticker has been added.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// 渲染贴纸
					surfaceView.invalidate();
					surfaceView.findFocus();
					surfaceView.setSelected(true);
					surfaceView.setTouchResult(true);
				}
			});

		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***
	 * 刷新 TextSticker，编辑后使用
	 */
	public void updateWatermarkSticker() {
		// After a text edit, re-renders textSticker and resizes the surface's current sticker to
		// match; does nothing when no text sticker is remembered.
		try {
			if (textSticker != null) {
				textSticker.updateBitmap();
				surfaceView.replaceCurrentStickerSize(textSticker.getWidth(),
						textSticker.getHeight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCollageLoadingListener(CollageLoadingListener collageLoadingListener) {
		this.collageLoadingListener = collageLoadingListener;
	}

	public void setCollageImageLoadingListener(CollageImageLoadingListener collageImageLoadingListener) {
		this.collageImageLoadingListener = collageImageLoadingListener;
	}


	public void setSeletLayoutColor(int color) {
		collageView.setSeletLayoutColor(color);
	}

	public void cancelSelectLayout() {
		collageView.cancelSelectLayout();
	}

	public SelectedLayout getSelectedLayout() {
		return collageView.getSelectedLayout();
	}

	public int getStickerCount() {
		// Reports 0 when the sticker view is absent, which getResultBitmap and hideStickerView
		// rely on.
		if (surfaceView != null) {
			return surfaceView.getStickersCount();
		}else {
			return 0;
		}
	}

	public void setTextStickerInterface(EditTextStickerInterface textStickerInterface) {
		this.textStickerInterface = textStickerInterface;
	}

	@Override
	public void onImageDown(Sticker sticker) {

	}

	/****
	 * 移除贴纸
	 */
	@Override
	public void editButtonClicked() {
		// Removes the surface's current sticker. For an image sticker it updates NumberSize,
		// recycles its bitmap, removes it and clears all selection flags. For a text sticker it
		// releases the removed sticker and any other remembered text sticker. Other types only get
		// the reset posted at the end.
		Sticker removed = surfaceView.getCurRemoveSticker();
		if (removed instanceof ImageSticker) {
			ImageSticker removedImageSticker = (ImageSticker) removed;
			if (removedImageSticker.isNumber() == true) {
				NumberSize--;
			}
			seletedSticker = removedImageSticker;
			Bitmap bitmap = seletedSticker.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			surfaceView.removeCurSelectedSticker();
			seletedSticker = null;
			List<StickerRenderable> stickers = surfaceView.getStickers();
			for (StickerRenderable renderable : stickers) {
				Sticker sticker = renderable.getSticker();
				if (sticker instanceof ImageSticker) {
					((ImageSticker) sticker).setIsSelect(false);
				}
			}

		}else if (removed instanceof SmallTextSticker) {

			SmallTextSticker removedTextSticker = (SmallTextSticker) removed;

			removedTextSticker.releaseImage();
			if (textSticker != null) {
				if (textSticker != removed) {
					textSticker.releaseImage();
				}
			}
			textSticker = null;
			surfaceView.removeCurSelectedSticker();
		}
		// Touch handling is reset and the view redrawn on the next turn, after the removal has
		// taken effect.
		handler.post(new Runnable() {

			@Override
			public void run() {

				surfaceView.setTouchResult(false);
				CollageOperationView.this.invalidate();
			}
		});
	}

	@Override
	public void stickerSelected(final Sticker selected) {

		// Tapping an image sticker toggles it: its old flag is read, all flags are cleared, then
		// it is either deselected on the surface or selected again.
		if (selected instanceof ImageSticker) {

			seletedSticker = (ImageSticker) selected;

			boolean isSelect = seletedSticker.isSelect();

			List<StickerRenderable> stickers = surfaceView.getStickers();

			for (StickerRenderable renderable : stickers) {

				Sticker sticker = renderable.getSticker();

				if (sticker instanceof ImageSticker) {
					((ImageSticker) sticker).setIsSelect(false);
				}

			}
			if (isSelect) {

				surfaceView.cancelSelected();

				handler.post(new Runnable() {

					@Override
					public void run() {

						surfaceView.setTouchResult(false);
					}
				});
			}else {

				seletedSticker.setIsSelect(true);

				handler.post(new Runnable() {

					@Override
					public void run() {

						surfaceView.setTouchResult(true);
					}
				});
			}
		}else {

			// Any sticker that is not an ImageSticker is cast to SmallTextSticker and remembered
			// for editing and removal.
			textSticker = (SmallTextSticker) selected;

			handler.post(new Runnable() {

				@Override
				public void run() {

					surfaceView.setTouchResult(true);
				}
			});
		}
	}

	@Override
	public void noStickerSelected() {
		List<StickerRenderable> stickers = surfaceView.getStickers();
		for (StickerRenderable renderable : stickers) {
			Sticker sticker = renderable.getSticker();
			if (sticker instanceof ImageSticker) {
				((ImageSticker) renderable.getSticker()).setIsSelect(false);
			}
		}

		// Clears image sticker selection at once, but touch handling is only switched off 200 ms
		// later.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				surfaceView.setTouchResult(false);
			}
		}, 200);
	}

	@Override
	public void onDoubleClicked() {
		if (textStickerInterface != null) {
			if (textSticker != null)
				if (textSticker == surfaceView.getCurRemoveSticker()) {
					textStickerInterface.editTextSticker(textSticker.getTextDrawer());
				}
		}
	}

	public LayoutPuzzle getPuzzle() {
		return puzzle;
	}

	public StickerCanvasView getSurfaceView() {
		return surfaceView;
	}

	@Override
	public void onMoveSticker() {
		// Keeps touch handling on for the surface while a sticker is being moved.
		handler.post(new Runnable() {

			@Override
			public void run() {

				surfaceView.setTouchResult(true);
			}
		});
	}

	public void setIsHighLayoutSize(boolean ishighLayoutSize) {
		this.ishighLayoutSize = ishighLayoutSize;
	}

	/***
	 * 隐藏贴纸
	 */
	public void hideStickerView() {

		// Only hides when stickers exist; showStickerView shows the view whatever the count.
		if (getStickerCount() > 0) {

			surfaceView.clearAnimation();

			surfaceView.setVisibility(View.INVISIBLE);
		}
	}

	/***
	 * 显示贴纸
	 */
	public void showStickerView() {
		surfaceView.setVisibility(View.VISIBLE);
	}

	/***
	 * 不使用集合视图边框
	 */
	public void nonuseCollagePadding() {
		// Zeroes collageView's padding but keeps relativelyPadding, so useCollagePadding can
		// restore it; while off, setAllpadding skips collageView.
		isUseCollagePadding = false;
		collageView.setAllpadding(0);
		this.requestLayout();
		collageView.requestLayout();

	}

	/**
	 * 使用集合视图边框
	 */
	public void useCollagePadding() {
		isUseCollagePadding = true;
		collageView.setAllpadding(relativelyPadding);
		this.requestLayout();
		collageView.requestLayout();
	}

	/***
	 * 判断是否使用集合边框
	 * @return
	 */
	public boolean isUseCollagePadding() {

		return isUseCollagePadding;
	}

	public void setImageMove(CollageView.ImageMoveGravity mGravity) {

		collageView.imageScrollBy(mGravity);
	}
}
