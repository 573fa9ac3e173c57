/*
 * Displays one zoomable, pannable image inside a cell of a collage. locationRect is the cell in
 * the parent's coordinates. showRect is that cell shrunk by paddingLayout, and the view's
 * RelativeLayout params are kept equal to showRect. Each geometry change (setLocationRect,
 * change*Mobile, add*Layout) is also forwarded to an optional layoutListener so that a linked
 * layout follows along. Touches go through only while the LayoutPuzzle allows them, and the adjust
 * flag is toggled across a drag. A long press starts a cell swap, and a single tap reports
 * selection through OnSelectedLayoutListener. Drawing goes to a LayoutDrawInterface when one is
 * set, or otherwise to the image plus optional colour overlays.
 */
package renrenex.prinetro.lib.collage.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import it.sephiroth.android.library.imagezoom.ShapeViewTouch;

import renrenex.prinetro.lib.collage.ImageExtras;
import renrenex.prinetro.lib.collage.LayoutDrawInterface;
import renrenex.prinetro.lib.collage.MaskDrawExecutor;
import renrenex.prinetro.lib.collage.SpecialPathMaskDrawExecutor;
import renrenex.prinetro.lib.collage.SwitchLedsLayout;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.filter.gpu.GPUFilterType;

public class ImageLayout extends ShapeViewTouch implements LayoutBase, ImageViewTouch.OnImageViewTouchSingleTapListener {

    /**
     * locationRect is the full cell area. showRect is the visible area, inset by paddingLayout on
     * each side, and it drives the layout params.
     */
    protected RectF locationRect;
    protected RectF showRect;
    /**
     * Captured only on the first setLocationRect, so later moves never overwrite it.
     */
    private RectF oriRect;
    public LayoutPuzzle layoutPuzzle;
    private Bitmap mBitmap;
    private ImageExtras imageExtras;
    private boolean isAvoid = false;
    private boolean isFreeMove = false;
    private LayoutDrawInterface layoutDraw;
    private int maskColor;
    private boolean isMaskColor;
    /**
     * When set, this receives every geometry and neighbour call made on this layout, with the same
     * arguments.
     */
    private LayoutBase layoutListener;
    private String name = null;
    private Uri oriImageUri;
    private int imageSize;
    private GPUFilterType gpuFilterType;
    private OnSelectedLayoutListener selectedLayoutListener;
    /**
     * Public and written from outside. onLongClick treats a value above 1 as a multi-pointer
     * gesture.
     */
    public int pointerCount = 0;
    private float paddingLayout;

    private MotionEvent event;

    public int getPointerCount() {
        return pointerCount;
    }

    public void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    public ImageLayout(Context context) {
        super(context, null);
        iniView();
    }

    /**
     * The long-click handler always returns false, so the press is never reported as consumed.
     */
    private void iniView() {
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // a long press after a multi-pointer gesture only resets the pointer count
                if (pointerCount > 1) {
                    pointerCount = 0;
                    return false;
                }
                if (layoutPuzzle != null) {
                    layoutPuzzle.setAdjustLayoutFlag(true);
                    layoutPuzzle.startSwitchLeds(ImageLayout.this);
                }


                return false;
            }
        });
        this.setSingleTapListener(this);
    }

    /**
     * The display type is switched to NONE before the super call, so the given matrix and zoom
     * limits apply without a fitting mode.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        this.mBitmap = bitmap;
        setDisplayType(ImageViewTouchBase.DisplayType.NONE);
        super.setImageBitmap(bitmap, matrix, minZoom, maxZoom);
    }


    /**
     * Free-move cells may zoom out to 0.1. Other cells keep a minimum zoom of 1. Both use a
     * maximum of 4.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (isFreeMove)
            setImageBitmap(bitmap, null, 0.1f, 4);
        else
            setImageBitmap(bitmap, null, 1, 4);
    }

    public void setImageBitmap(Bitmap bitmap, Matrix matrix) {
        if (isFreeMove)
            setImageBitmap(bitmap, matrix, 0.1f, 4);
        else
            setImageBitmap(bitmap, matrix, 1, 4);
    }

    /**
     * Builds a SwitchLedsLayout with this cell's rectangle, name, bitmap, current display matrix,
     * mask settings, source URI, size and filter, and links it back to this layout. It uses fixed
     * zoom limits of 1 to 4, whatever isFreeMove is set to.
     */
    public SwitchLedsLayout clonetoSwitchLeds() {

        SwitchLedsLayout layout = new SwitchLedsLayout(getContext());
        RectF rect = new RectF();
        getLocationRect(rect);
        layout.setLocationRect(rect);
        layout.setName(getName());
        layout.setImageBitmap(mBitmap, getDisplayMatrix(), 1, 4);
        layout.setImageLayout(this);
        layout.setIsMaskColor(isMaskColor);
        layout.setMaskColor(maskColor);
        layout.setOriImageUri(oriImageUri);
        layout.setImageSize(imageSize);
        layout.setGpuFilterType(gpuFilterType);
        return layout;
    }

    /**
     * The rectangle is copied, so later changes to the caller's rect do not affect this layout.
     * For example, a cell from 0 to 200 with padding 10 gives a showRect from 10 to 190 and params
     * with margin 10 and size 180. The listener receives the original rect, not the copy.
     */
    @Override
    public void setLocationRect(RectF rect) {
        if (oriRect == null) {
            oriRect = new RectF(rect);
        }
        locationRect = new RectF(rect);
        showRect = new RectF();
        showRect.left = locationRect.left + paddingLayout;
        showRect.right = locationRect.right - paddingLayout;
        showRect.top = locationRect.top + paddingLayout;
        showRect.bottom = locationRect.bottom - paddingLayout;
        createViewLocation();
        if (layoutListener != null)
            layoutListener.setLocationRect(rect);
    }


    /**
     * Restores only locationRect. showRect and the layout params stay as they were until the next
     * setLocationRect or setPaddingLayout. It needs oriRect, which only exists after a
     * setLocationRect.
     */
    public void changeToOriRect() {
        locationRect = new RectF(oriRect);
    }


    @Override
    public void getLocationRect(RectF rect) {
        rect.set(locationRect);

    }

    /**
     * Both rectangles move the top edge by the signed amount. Params change only while showRect
     * still has positive height, so a collapsed cell keeps its last size. The extra 1 pixel makes
     * up for the value being truncated to an int.
     */
    @Override
    public void changeTopMobile(float top) {

        locationRect.top += top;
        showRect.top += top;
        if (showRect.top < showRect.bottom) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.topMargin = (int) (showRect.top);
            params.height = (int) (showRect.height() + 1);
        }

        if (layoutListener != null)
            layoutListener.changeTopMobile(top);
    }


    @Override
    public void changeLeftMobile(float left) {
        locationRect.left += left;
        showRect.left += left;
        if (showRect.left < showRect.right) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.leftMargin = (int) (showRect.left);
            params.width = (int) (showRect.width() + 1);
        }
        if (layoutListener != null)
            layoutListener.changeLeftMobile(left);

    }

    /**
     * Only the width needs updating here, because the left margin does not depend on the right
     * edge.
     */
    @Override
    public void changeRightMobile(float right) {
        locationRect.right += right;
        showRect.right += right;
        if (showRect.left < showRect.right) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = (int) (showRect.width() + 1);
        }
        if (layoutListener != null)
            layoutListener.changeRightMobile(right);

    }

    /**
     * Only the height changes here, because the top margin does not depend on the bottom edge.
     */
    @Override
    public void changeBottomMobile(float bottom) {
        locationRect.bottom += bottom;
        showRect.bottom += bottom;

        if (showRect.top < showRect.bottom) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.height = (int) (showRect.height() + 1);
        }
        if (layoutListener != null)
            layoutListener.changeBottomMobile(bottom);

    }


    /**
     * Neighbour registration is not stored here. The add methods only forward to layoutListener
     * when there is one.
     */
    @Override
    public void addLeftLayout(LayoutBase base) {
        if (layoutListener != null)
            layoutListener.addLeftLayout(base);
    }


    @Override
    public void addTopLayout(LayoutBase base) {
        if (layoutListener != null)
            layoutListener.addTopLayout(base);
    }


    @Override
    public void addRightLayout(LayoutBase base) {
        if (layoutListener != null)
            layoutListener.addRightLayout(base);
    }


    @Override
    public void addBottomLayout(LayoutBase base) {
        if (layoutListener != null)
            layoutListener.addBottomLayout(base);
    }


    /**
     * With a mask executor, the point is turned into cell-local coordinates by subtracting the
     * cell origin, so transparent mask areas do not count as hits. Without one, the plain cell
     * rectangle decides.
     */
    @Override
    public boolean contains(float x, float y) {

        if (getLayoutDraw() instanceof MaskDrawExecutor)
            return ((MaskDrawExecutor) getLayoutDraw()).isContainImage(x - locationRect.left, y - locationRect.top);


        RectF rect = new RectF();
        getLocationRect(rect);

        return rect.contains(x, y);
    }


    /**
     * Always 0 for image cells.
     */
    @Override
    public float centreDistance(LayoutBase base) {
        return 0;
    }


    @Override
    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String getName() {
        return name;
    }

    /**
     * Equality by name, as in the other layouts. hashCode uses the same name, so the two stay
     * consistent for collections.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LayoutBase) {
            return TextUtils.equals(name, ((LayoutBase) obj).getName());
        }
        return this == obj;

    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }


    /**
     * In free-move mode the image is translated by the raw delta through postTranslate, bypassing
     * the superclass panBy. mScrollRect is used only as a holder for the delta.
     */
    @Override
    public void panBy(double dx, double dy) {
        if (isFreeMove) {
            mScrollRect.set((float) dx, (float) dy, 0, 0);
            postTranslate(mScrollRect.left, mScrollRect.top);
        } else
            super.panBy(dx, dy);
    }


    /**
     * The puzzle's touch flag gates every event, so layoutPuzzle must be set before any touch
     * arrives. Only a hit ACTION_DOWN returns true, which claims the gesture. MOVE and UP still
     * reach the zoom handling but report false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.event = event;
        if (!layoutPuzzle.isTouchLayoutFlag())
            return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Event coordinates are relative to this view, so adding the cell origin puts them in
            // the parent coordinates that contains expects.
            boolean isContain = contains(event.getX() + locationRect.left, event.getY() + locationRect.top);

            if (!isContain) {
                return isContain;
            }

            super.onTouchEvent(event);

            return isContain;


        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag turns the puzzle's adjust flag off, so the image can pan without moving the
            // layout.
            super.onTouchEvent(event);

            if (layoutPuzzle == null) {
                return false;
            }
            layoutPuzzle.setAdjustLayoutFlag(
                    false
            );

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger turns adjusting back on for later gestures.
            if (layoutPuzzle != null)
                layoutPuzzle.setAdjustLayoutFlag(
                        true);
            super.onTouchEvent(event);
        }
        return false;
    }


    /**
     * A custom drawer replaces all drawing, including the bitmap and both overlays. Otherwise the
     * avoid overlay is drawn first and the mask colour after it, so the mask ends up on top.
     */
    @Override
    public void onDraw(Canvas canvas) {

        if (layoutDraw != null)
            layoutDraw.drawInView(canvas);
        else {
            super.onDraw(canvas);

            if (isAvoid)
                canvas.drawColor(Color.parseColor("#99000000"));
            if (isMaskColor)
                canvas.drawColor(maskColor);

        }


    }

    public void setLayoutPuzzle(LayoutPuzzle layoutPuzzle) {
        this.layoutPuzzle = layoutPuzzle;
    }


    public Bitmap getmBitmap() {
        return mBitmap;
    }

    /**
     * Recycles the previous bitmap when it is a different object that is not yet recycled, so
     * callers must not draw it afterwards. Giving the same bitmap again keeps it alive.
     */
    public void setmBitmap(Bitmap mBitmap) {
        if (this.mBitmap != null && this.mBitmap != mBitmap && !this.mBitmap.isRecycled()) {
            this.mBitmap.recycle();
        }
        this.mBitmap = mBitmap;
    }

    public void setLayoutListener(LayoutBase layout) {
        layoutListener = layout;
    }

    @Override
    public void onSingleTapConfirmed() {

        if (selectedLayoutListener != null) {
            selectedLayoutListener.onSelectedLayout(ImageLayout.this);
        }
    }

    public void getShowLocationRect(RectF rect) {
        rect.set(showRect);
    }

    public void setSelectedLayoutListener(OnSelectedLayoutListener listener) {
        this.selectedLayoutListener = listener;
    }

    public void flipVertical() {
        postScale(1.0f, -1.0f);
        zoomTo(getScale());
        invalidate();
    }

    public void flipHorizontal() {
        postScale(-1.0f, 1.0f);
        zoomTo(getScale());
        invalidate();
    }

    /**
     * Shifts by half the size difference along one axis, using integer division. For example, a
     * bitmap 1000 high in a view 600 high moves down by 200 when isHorizontal is true. Otherwise
     * the same is done for widths.
     */
    public void centerDisplay(boolean isHorizontal) {
        if (isHorizontal) {
            postTranslate(0, (mBitmap.getHeight() - getHeight()) / 2);
        } else {
            postTranslate((mBitmap.getWidth() - getWidth()) / 2, 0);
        }
    }

    public float getPaddingLayout() {
        return paddingLayout;
    }

    /**
     * For a special path mask the value becomes the stroke width and paddingLayout stays
     * unchanged, so showRect is recomputed with the old padding. Callers must set the location
     * first, since showRect and locationRect start out null.
     */
    public void setPaddingLayout(float paddingLayout) {
        if (layoutDraw instanceof SpecialPathMaskDrawExecutor) {
            ((SpecialPathMaskDrawExecutor) layoutDraw).setStrokeWidth(paddingLayout);
        } else {
            this.paddingLayout = paddingLayout;
        }
        showRect.left = locationRect.left + this.paddingLayout;
        showRect.right = locationRect.right - this.paddingLayout;
        showRect.top = locationRect.top + this.paddingLayout;
        showRect.bottom = locationRect.bottom - this.paddingLayout;
        changeViewLocation();
    }

    /**
     * Leaves the params untouched when padding has turned showRect inside out. Values are rounded
     * to the nearest pixel by adding 0.5 before truncating.
     */
    private void changeViewLocation() {

        if (showRect.left > showRect.right || showRect.top > showRect.bottom)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        params.leftMargin = (int) (showRect.left + 0.5f);
        params.topMargin = (int) (showRect.top + 0.5f);
        params.width = (int) (showRect.width() + 0.5f);
        params.height = (int) (showRect.height() + 0.5f);
    }

    /**
     * The truncated sizes given to the constructor are replaced at once by rounded values. A fresh
     * params object is set each time, so any earlier params are dropped.
     */
    private void createViewLocation() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) showRect.width(),
                (int) showRect.height());
        params.leftMargin = (int) (showRect.left + 0.5f);
        params.topMargin = (int) (showRect.top + 0.5f);
        params.width = (int) (showRect.width() + 0.5f);
        params.height = (int) (showRect.height() + 0.5f);
        setLayoutParams(params);
    }


    public LayoutDrawInterface getLayoutDraw() {
        return layoutDraw;
    }

    public void setLayoutDraw(LayoutDrawInterface layoutDraw) {
        this.layoutDraw = layoutDraw;
    }

    public ImageExtras getImageExtras() {
        return imageExtras;
    }

    public void setImageExtras(ImageExtras imageExtras) {
        this.imageExtras = imageExtras;
    }

    public boolean isAvoid() {
        return isAvoid;
    }

    public void setIsAvoid(boolean isAvoid) {
        this.isAvoid = isAvoid;
    }

    public boolean isMaskColor() {
        return isMaskColor;
    }

    public void setIsMaskColor(boolean isMaskColor) {
        this.isMaskColor = isMaskColor;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public Uri getOriImageUri() {
        return oriImageUri;
    }

    public void setOriImageUri(Uri oriImageUri) {
        this.oriImageUri = oriImageUri;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public GPUFilterType getGpuFilterType() {
        return gpuFilterType;
    }

    public void setGpuFilterType(GPUFilterType gpuFilterType) {
        this.gpuFilterType = gpuFilterType;
    }


    public void setFreeMove(boolean isFreeMove) {
        this.isFreeMove = isFreeMove;
    }

    public static interface OnSelectedLayoutListener {
        void onSelectedLayout(ImageLayout imgLayout);
    }
}
