/*
 * Hosts a collage's image cells and stickers as child views, lets the user drag the dividers
 * between cells, swaps photos between cells, and renders the finished collage onto a caller's
 * canvas. setLayoutPuzzle installs a LayoutPuzzle: it adds the cells, then the stickers, then a
 * selection overlay and a hint overlay, placed in selectedLayoutCan when that container was set
 * first. dispatchTouchEvent routes each gesture one of three ways: to switchLedsTouch while a swap
 * overlay is active, to the divider logic when a control is hit on ACTION_DOWN, or to the children
 * as usual. The divider logic shares pointF, the touchSelect fields and detectorLayout, so each
 * ACTION_MOVE step is probed and applied against the state left by the step before it. Editing
 * commands such as rotate, flip, zoom, pan and shape act on whichever cell selectedLayout holds,
 * and getResultBitmap maps every cell and sticker from view coordinates to the output size.
 */
package renrenex.prinetro.lib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.util.HashMap;
import java.util.Iterator;

import renrenex.prinetro.instafilter.GPUFilter;
import renrenex.prinetro.lib.bitmap.AsyncBitmapCrop;
import renrenex.prinetro.lib.bitmap.OnBitmapCropListener;
import renrenex.prinetro.lib.collage.core.HorizontalControlLayout;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.LayoutBase;
import renrenex.prinetro.lib.collage.core.LayoutLine;
import renrenex.prinetro.lib.collage.core.LinePathImageLayout;
import renrenex.prinetro.lib.collage.core.ShapePathImageLayout;
import renrenex.prinetro.lib.collage.core.SpecialShapePathImageLayout;
import renrenex.prinetro.lib.collage.core.StickerImageLayout;
import renrenex.prinetro.lib.collage.core.TiltControlLayout;
import renrenex.prinetro.lib.collage.core.VerticalControlLayout;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.filter.gpu.GPUFilterType;
import renrenex.prinetro.lib.filter.listener.OnPostFilteredListener;

/**
 * Implementing OnSelectedLayoutListener lets each ImageLayout report a tap back through
 * onSelectedLayout, which moves or toggles the selection overlay.
 */
public class CollageView extends RelativeLayout implements ImageLayout.OnSelectedLayoutListener
{
    /**
     * The collage being shown; null means nothing is installed. Apart from dispatchTouchEvent,
     * onSelectedLayout and setLayoutPuzzle, the public methods read it directly, so a puzzle must
     * be installed before they are called.
     */
    public LayoutPuzzle layoutPuzzle;

    /**
     * While non-null, dispatchTouchEvent hands every touch to switchLedsTouch. switchLeds sets it,
     * and swapImageLayout clears it once a swap completes.
     */
    public SwitchLedsLayout switchLedLayout;//交換編輯
    /**
     * Set once a divider is grabbed, so the delayed task in setLayoutPuzzle no longer hides the
     * hint overlay; each new puzzle resets it to false.
     */
    public boolean changeLayout = false;

    /**
     * Receives the overlay's visibility after each selection change in onSelectedLayout.
     */
    public interface SelectedEditListener
    {
        void onSelectEdit(boolean isShow);
    }
    /**
     * Created with the constructing thread's Looper; it carries the delayed refresh and
     * hint-hiding tasks and defers switchLeds onto that thread.
     */
    private Handler handler = new Handler();
    /**
     * Corner rounding chosen through setLayoutRound; 0 means square corners. changeShapeLayout
     * reads it to decide whether a circle reverts to a rounded rectangle or to a plain cell.
     */
    private float layoutRoundScale = 0f;

    public HintControlLayout hintControlLayout;
    public SelectedLayout selectedLayout;
    private SelectedEditListener selectedEditListener;
    /**
     * A scratch rect reused by the divider probes, so a move event allocates nothing.
     */
    private RectF moveRect = new RectF();
    /**
     * The last touch position. Each ACTION_MOVE measures its delta from here and then stores the
     * new position, so only the step since the previous event is applied: a down at (100,200)
     * followed by a move to (104,195) gives horChange 4 and verChange -5.
     */
    private PointF pointF = new PointF();
    /**
     * A scratch layout that receives a neighbour's rect, is moved by the proposed delta and is
     * then measured, so a divider move is checked before anything real changes.
     */
    private DetectorLayout detectorLayout;
    /**
     * The controls hit on the last ACTION_DOWN; each is null when the touch missed every control
     * of that kind.
     */
    private HorizontalControlLayout touchSelectHor;
    private VerticalControlLayout touchSelectVer;
    private TiltControlLayout touchSelectTilt;
    /**
     * The view's width and height kept as floats across scalingToX and scalingToY, so repeated
     * scaling does not compound int rounding; setLayoutPuzzle clears it so it is reseeded from the
     * current size.
     */
    private PointF sizePoint;
    /**
     * Read by getResultBitmap, which reports "isPadding" as NO only when this is exactly zero.
     */
    private float paddingLayout;
    /**
     * An optional external container for the selection and hint overlays; it must be set before
     * setLayoutPuzzle to take effect for that puzzle.
     */
    private RelativeLayout selectedLayoutCan;
    /**
     * Receives the analytics events from getResultBitmap; nothing is logged while it is null.
     */
    FlurryAgentListener flurryAgentListener;

    /**
     * Refreshed from layoutPuzzle.isAdjustLayoutFlag() on each touch; when false the divider logic
     * is skipped and touches go to the children.
     */
    private boolean touchControlFlag = true;
    /**
     * Java runs field initializers before the constructor body, so paint, although declared
     * further down, already exists here and is set to a blue stroke five pixels wide.
     */
    public CollageView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(5);
        detectorLayout = new DetectorLayout();
    }

    public void setLayoutPuzzle(LayoutPuzzle layoutPuzzle)
    {
        // Tears down the previous puzzle first. Each cell is hidden and its bitmap detached before
        // the bitmap is recycled, so the view is never left drawing a recycled bitmap.
        if(this.layoutPuzzle != null){
            for(ImageLayout imageLayout : this.layoutPuzzle.getImageLayouts()) {
                if(imageLayout != null) {
                    imageLayout.setVisibility(INVISIBLE);
                    Bitmap bitmap = imageLayout.getmBitmap();
                    imageLayout.setImageBitmap(null);
                    if(bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            for(StickerImageLayout stickerImageLayout : this.layoutPuzzle.getStickerLayouts()){
                stickerImageLayout.dispose();
           }
            // This drops the cells, the stickers and any overlays added here; overlays placed in
            // selectedLayoutCan have to be removed from that container separately.
            removeAllViews();
            switchLedLayout = null;
            selectedLayout = null;
            if(selectedLayoutCan != null)
                selectedLayoutCan.removeAllViews();
            hintControlLayout = null;
        }
        this.layoutPuzzle = layoutPuzzle;
        // Passing null leaves the view empty, since the old children and overlays are already
        // gone.
        if(this.layoutPuzzle == null)
            return;
        changeLayout = false;
        this.layoutPuzzle.setCollageView(this);
        // Cells are added first, then stickers, then the overlays. Children draw in the order they
        // were added, so stickers sit above the cells and the overlays above both.
        for(ImageLayout imageLayout : this.layoutPuzzle.getImageLayouts()) {
            addView(imageLayout);
            imageLayout.setSelectedLayoutListener(this);
        }
        for(StickerImageLayout stickerImageLayout : this.layoutPuzzle.getStickerLayouts()){
            stickerImageLayout.loadImage();
            addView(stickerImageLayout);
        }

        // The selection overlay starts hidden and is shown by onSelectedLayout when a cell is
        // tapped.
        selectedLayout = new SelectedLayout(getContext());
        selectedLayout.setLayoutPuzzle(layoutPuzzle);
        selectedLayout.setVisibility(INVISIBLE);

        hintControlLayout = new HintControlLayout(getContext(),layoutPuzzle);
        sizePoint = null;
        if(selectedLayoutCan != null)
        {
            selectedLayoutCan.addView(selectedLayout);
            selectedLayoutCan.addView(hintControlLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        else
        {
            addView(selectedLayout);
            addView(hintControlLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // After 500 ms, when the view has had time to get its size, the line-based cell paths are
        // rebuilt once. The check skips this if the puzzle was removed in the meantime or has no
        // lines.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(CollageView.this.layoutPuzzle != null && CollageView.this.layoutPuzzle.getLayoutLines() != null) {
                    updateLineLayout();
                    requestLayout();
                }
            }
        },500);

        handler.postDelayed(new Runnable()
        {
            // The field captures the hint overlay that exists at setLayoutPuzzle time. Comparing
            // it at run time keeps the task from hiding a newer puzzle's hint.
            private HintControlLayout layout = hintControlLayout;
            @Override
            public void run()
            {
                // After 3 s the hint hides, unless the user grabbed a divider, a newer puzzle
                // replaced this one, or a cell is selected.
                if(!changeLayout && hintControlLayout != null && selectedLayout != null && layout == hintControlLayout &&
                        selectedLayout.getVisibility() != View.VISIBLE  )
                        {
                    hintControlLayout.setVisibility(View.INVISIBLE);
                }
            }
        },3000);
        invalidate();
    }

    private Paint paint = new Paint();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // With no puzzle there is nothing to route, so the children get the touch as usual.
        if(layoutPuzzle == null)
            return super.dispatchTouchEvent(ev);
        // With two or more fingers down every cell learns the pointer count; one-finger events
        // pass no count here.
        if(ev.getPointerCount() >= 2) {
            for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
                imageLayout.setPointerCount(ev.getPointerCount());
            }
        }

        // Swap mode comes before divider handling, and its touches never reach the children.
        if(switchLedLayout != null)
        {
            return switchLedsTouch(ev);
        }

        if(layoutPuzzle != null)
            touchControlFlag = layoutPuzzle.isAdjustLayoutFlag();

        if(!touchControlFlag)
            return super.dispatchTouchEvent(ev);

        // A new gesture drops the previous grabs and records the starting point for the first move
        // delta.
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            touchSelectHor = null;
            touchSelectVer = null;
            touchSelectTilt = null;

            pointF.set(ev.getX(),ev.getY());


            // Each control kind stops at its first hit. One horizontal, one vertical and one tilt
            // control can therefore all be grabbed by the same touch, for example where two
            // dividers cross.
            boolean dividerHit = false;
            for(HorizontalControlLayout layout:layoutPuzzle.getHorControls())
            {
                if(layout.contains(ev.getX(),ev.getY()))
                {
                    touchSelectHor = layout;
                    dividerHit = true;
                    break;
                }
            }
            for(VerticalControlLayout layout:layoutPuzzle.getVerControls())
            {
                if(layout.contains(ev.getX(),ev.getY()))
                {
                    touchSelectVer = layout;
                    dividerHit = true;
                    break;
                }
            }

            // Line paths and their start and end points are rebuilt before the tilt controls are
            // hit-tested.
            if(layoutPuzzle.getTiltControls() != null)
                updateLineLayout();

            for(TiltControlLayout layout:layoutPuzzle.getTiltControls())
            {
                if(layout.contains(ev.getX(),ev.getY()))
                {
                    touchSelectTilt = layout;
                    dividerHit = true;
                    break;
                }
            }
            // A hit sets the puzzle's touch flag to false, which makes the tail of this method
            // consume the rest of the gesture instead of passing it to the cells, and shows the
            // hint overlay.
            if(dividerHit) {
                changeLayout = true;
                layoutPuzzle.setTouchLayoutFlag(false);
                if(hintControlLayout != null)
                hintControlLayout.setVisibility(View.VISIBLE);
            }
        }
        else if(ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            // The delta is applied first and pointF advanced after, so the next move measures from
            // this event.
            onMove(ev);
            pointF.x = ev.getX();
            pointF.y = ev.getY();
        }
        else if(ev.getAction() == MotionEvent.ACTION_UP)
        {
            // Lifting the finger gives touches back to the cells, and the hint hides unless a cell
            // is selected.
            layoutPuzzle.setTouchLayoutFlag(true);
            if(selectedLayout != null && hintControlLayout != null && selectedLayout.getVisibility() == INVISIBLE)
                hintControlLayout.setVisibility(View.INVISIBLE);
        }
        if(hintControlLayout != null)
            hintControlLayout.invalidate();
        // While the touch flag is true the event goes to the children as usual. While a divider is
        // held it is consumed and a layout pass is requested so the moved controls and cells are
        // re-laid.
        if(layoutPuzzle.isTouchLayoutFlag())
            return super.dispatchTouchEvent(ev);
        requestLayout();
        return true;
    }

    /**
     * A vertical delta moves horizontal dividers up or down and a horizontal delta moves vertical
     * dividers sideways; a tilt control takes both. The move listener is told after each step.
     */
    private void onMove(MotionEvent ev)
    {
        float verChange = ev.getY() - pointF.y;
        verticalChangeMobile(verChange);
        float horChange = ev.getX() - pointF.x;
        horizontalChangeMobile(horChange);
        tiltChangeMobile(horChange,verChange);

        if(onMoveListener != null)
            onMoveListener.onMove();
    }


    /**
     * Probes the neighbour above and the neighbour below with detectorLayout before moving the
     * grabbed horizontal control. A neighbour that is itself a horizontal control is shifted
     * whole; a cell above moves only its bottom edge and a cell below only its top edge. When both
     * sides have a neighbour both probes must pass, and with only a lower neighbour that probe
     * decides.
     */
    public void verticalChangeMobile(float change)
    {
        CollageConfig collageConfig = CollageConfig.getSingleton();
        if(touchSelectHor != null)
        {
            // only the first layout of each side is probed; the control moves when the probed sides keep
            // their minimum size inside the collage, or when it has no neighbours
            boolean noTopLayout = true;
            boolean canMove = false;
            Iterator<LayoutBase> topIterator = touchSelectHor.getTopLayouts().iterator();
            if(topIterator.hasNext())
            {
                LayoutBase layout = topIterator.next();
                layout.getLocationRect(moveRect);
                detectorLayout.setLocationRect(moveRect);
                if(layout instanceof HorizontalControlLayout)
                {
                    detectorLayout.changeBottomMobile(change);
                    detectorLayout.changeTopMobile(change);
                }
                else
                {
                    detectorLayout.changeBottomMobile(change);
                }
                detectorLayout.getLocationRect(moveRect);
                // A probe passes when the moved neighbour stays taller than the minimum and inside
                // the screen height. For example, with change 10 a cell spanning 0 to 300 probes
                // as 0 to 310, so it passes if 310 exceeds the minimum size and the screen height
                // is at least 310; the bottom is truncated to int before the comparison.
                if(detectorLayout.getHeight() > collageConfig.getLayoutMinSize() &&
                        moveRect.top >= 0 && !((int)moveRect.bottom > collageConfig.getScreenHeight()))
                {
                    canMove = true;
                }
                noTopLayout = false;
            }

            Iterator<LayoutBase> bottomIterator = touchSelectHor.getBottomLayouts().iterator();
            if(bottomIterator.hasNext())
            {
                LayoutBase layout = bottomIterator.next();
                layout.getLocationRect(moveRect);
                detectorLayout.setLocationRect(moveRect);
                if(layout instanceof HorizontalControlLayout)
                {
                    detectorLayout.changeBottomMobile(change);
                    detectorLayout.changeTopMobile(change);
                }
                else
                {
                    detectorLayout.changeTopMobile(change);
                }

                detectorLayout.getLocationRect(moveRect);
                if(detectorLayout.getHeight() > collageConfig.getLayoutMinSize() &&
                        moveRect.top >= 0 && !((int)moveRect.bottom > collageConfig.getScreenHeight()))
                {
                    canMove = noTopLayout || canMove;
                }
                else
                {
                    canMove = false;
                }
            }
            else
            {
                canMove = noTopLayout;
            }
            // The control is moved on the edge it travels toward: a change of 12 calls
            // changeBottomMobile(12) and a change of -8 calls changeTopMobile(-8).
            if(canMove)
            {
                if(change > 0)
                    touchSelectHor.changeBottomMobile(change);
                else
                    touchSelectHor.changeTopMobile(change);
            }
        }
    }

    /**
     * Mirrors verticalChangeMobile across the x axis. The left neighbour probes its right edge and
     * the right neighbour its left edge, a vertical control neighbour is shifted whole, and the
     * result must stay wider than the minimum and inside the screen width.
     */
    public void horizontalChangeMobile(float change)
    {
        CollageConfig collageConfig = CollageConfig.getSingleton();
        if(touchSelectVer != null)
        {
            // only the first layout of each side is probed; the control moves when the probed sides keep
            // their minimum size inside the collage, or when it has no neighbours
            boolean noLeftLayout = true;
            boolean canMove = false;

            Iterator<LayoutBase> leftIterator = touchSelectVer.getLeftLayouts().iterator();
            if(leftIterator.hasNext())
            {
                LayoutBase layout = leftIterator.next();
                layout.getLocationRect(moveRect);
                detectorLayout.setLocationRect(moveRect);
                if(layout instanceof VerticalControlLayout)
                {
                    detectorLayout.changeLeftMobile(change);
                    detectorLayout.changeRightMobile(change);
                }
                else
                {
                    detectorLayout.changeRightMobile(change);
                }

                detectorLayout.getLocationRect(moveRect);
                if(detectorLayout.getWidth() > collageConfig.getLayoutMinSize() && moveRect.left >= 0
                        && !((int)moveRect.right > collageConfig.getScreenWidth()))
                {
                    canMove = true;
                }
                noLeftLayout = false;
            }
            Iterator<LayoutBase> rightIterator = touchSelectVer.getRightLayouts().iterator();
            if(rightIterator.hasNext())
            {
                LayoutBase layout = rightIterator.next();
                layout.getLocationRect(moveRect);
                detectorLayout.setLocationRect(moveRect);
                if(layout instanceof VerticalControlLayout)
                {
                    detectorLayout.changeLeftMobile(change);
                    detectorLayout.changeRightMobile(change);
                }
                else
                {
                    detectorLayout.changeLeftMobile(change);
                }
                detectorLayout.getLocationRect(moveRect);
                if(detectorLayout.getWidth() > collageConfig.getLayoutMinSize() && moveRect.left >= 0
                        && !((int)moveRect.right > collageConfig.getScreenWidth()))
                {
                    canMove = noLeftLayout || canMove;
                }
                else
                {
                    canMove = false;
                }
            }
            else
            {
                canMove = noLeftLayout;
            }
            // A positive change moves the right edge and a negative change the left edge, as with
            // the vertical case.
            if(canMove)
            {
                if(change > 0)
                    touchSelectVer.changeRightMobile(change);
                else
                    touchSelectVer.changeLeftMobile(change);
            }
        }
    }


    /**
     * Tilt controls get no size or bounds probe; they follow both deltas and then the line-based
     * cells are rebuilt so their paths follow the new slant.
     */
    public void tiltChangeMobile(float horChange,float verChange)
    {
        if(touchSelectTilt != null) {

            if (horChange > 0)
                touchSelectTilt.changeRightMobile(horChange);
            else
                touchSelectTilt.changeLeftMobile(horChange);

            if (verChange > 0)
                touchSelectTilt.changeBottomMobile(verChange);
            else
                touchSelectTilt.changeTopMobile(verChange);
            updateLineLayout();
        }
    }

    /**
     * Callers make sure getLayoutLines is not null before calling. The three passes must stay in
     * order: every line's crossover points are cleared, then each LinePathImageLayout recomputes
     * its line data and path, and only after all cells are rebuilt does countSEPoint run on each
     * line.
     */
    public void updateLineLayout()
    {
        for(LayoutLine line : layoutPuzzle.getLayoutLines())
        {
            line.clearCrossoverPoints();
        }
        for(ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
        {
            if(imageLayout instanceof LinePathImageLayout)
            {
                ((LinePathImageLayout)imageLayout).changeLineData();
                ((LinePathImageLayout)imageLayout).buildPath();
            }
        }
        for(LayoutLine line : layoutPuzzle.getLayoutLines())
        {
            line.countSEPoint();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void invalidate()
    {
        super.invalidate();
    }

    public boolean switchLedsTouch(MotionEvent event)
    {
        // Once a swap has removed the overlay its bitmaps are reloading; touches are taken but
        // start no second swap.
        if(switchLedLayout.getParent() == null)
            return true;
        // The overlay follows the finger by the delta since the last event, moving its bottom or
        // right edge for positive steps and its top or left edge for negative ones.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            pointF.set(event.getX(),event.getY());
        }
        else if(event.getAction() == MotionEvent.ACTION_MOVE)
        {
            float y = event.getY() - pointF.y;
            if(y > 0)
                switchLedLayout.changeBottomMobile(y);
            else
                switchLedLayout.changeTopMobile(y);

            float x = event.getX() - pointF.x;
            if(x > 0)
                switchLedLayout.changeRightMobile(x);
            else
                switchLedLayout.changeLeftMobile(x);

            // Only the cell under the finger has avoid turned off, marking it as the drop target;
            // every other cell keeps or gets avoid set and is redrawn.
            for(ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
            {
                if(imageLayout.contains(event.getX(),event.getY()))
                {
                    imageLayout.setIsAvoid(false);
                }
                else
                {
                    imageLayout.setIsAvoid(true);
                }
                imageLayout.invalidate();
            }
            pointF.x = event.getX();
            pointF.y = event.getY();
            invalidate();
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // On release avoid is cleared everywhere and the cell under the finger is swapped. The
            // switchLedLayout check matters because a direct swap nulls that field, so a second
            // overlapping cell is not swapped as well.
            boolean droppedOnNone = true;
            for(ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
            {
                imageLayout.setIsAvoid(false );
                imageLayout.invalidate();
                if(switchLedLayout != null && imageLayout.contains(event.getX(),event.getY()))
                {
                    swapImageLayout(imageLayout);
                    droppedOnNone = false;
                }
            }
            // A drop outside every cell swaps the dragged cell with itself, which puts its own
            // image back.
            if(droppedOnNone && switchLedLayout != null)
                swapImageLayout(switchLedLayout.getImageLayout());
            invalidate();
        }

        return true;
    }

    /**
     * Exchanges the mask flag and colour, the original image URI and the filter type between the
     * target cell and the cell the overlay was lifted from, then exchanges the pictures, either
     * directly or by reloading both.
     */
    private void swapImageLayout(final ImageLayout imageLayout)
    {
        switchLedLayout.getImageLayout().setIsMaskColor(imageLayout.isMaskColor());
        switchLedLayout.getImageLayout().setMaskColor(imageLayout.getMaskColor());
        switchLedLayout.getImageLayout().setOriImageUri(imageLayout.getOriImageUri());
        switchLedLayout.getImageLayout().setGpuFilterType(imageLayout.getGpuFilterType());

        imageLayout.setIsMaskColor(switchLedLayout.isMaskColor());
        imageLayout.setMaskColor(switchLedLayout.getMaskColor());
        imageLayout.setOriImageUri(switchLedLayout.getOriImageUri());
        imageLayout.setGpuFilterType(switchLedLayout.getGpuFilterType());

        // The casts to float keep this from being integer division, which would give 0 for any two
        // unequal sizes. For sizes 800 and 900, r is 800/900, about 0.89, so the bitmaps are
        // swapped directly; for 400 and 800, r is 0.5, so both cells reload.
        float r = Math.min((float)imageLayout.getImageSize(), (float)switchLedLayout.getImageSize()) /
                Math.max((float)imageLayout.getImageSize(), (float)switchLedLayout.getImageSize());
        if(r > 0.8)
        {
            // For sizes this close, each cell simply takes the other's bitmap and display matrix,
            // and swap mode ends at once.
            switchLedLayout.getImageLayout().setImageBitmap(imageLayout.getmBitmap(),imageLayout.getDisplayMatrix());
            imageLayout.setImageBitmap(switchLedLayout.getmBitmap(),switchLedLayout.getDisplayMatrix());
            imageLayout.invalidate();
            switchLedLayout.getImageLayout().invalidate();

            removeView(switchLedLayout);
            switchLedLayout = null;
            return;
        }
        else
        {
            // For sizes far apart, both bitmaps are disposed and recycled, and each cell then
            // reloads its new URI at its own image size.
            Bitmap imageBitmap = imageLayout.getmBitmap();
            imageLayout.dispose();
            if(imageBitmap!= null && !imageBitmap.isRecycled())
               imageBitmap.recycle();
            Bitmap switchBitmap = switchLedLayout.getmBitmap();
            switchLedLayout.dispose();
            if(switchBitmap != null && !switchBitmap.isRecycled())
                switchBitmap.recycle();
        }
        // The two loads are chained: the dragged cell's crop runs first, and its callback starts
        // the target cell's crop.
        AsyncBitmapCrop asyncBitmapSwitch = new AsyncBitmapCrop();
        asyncBitmapSwitch.setData(getContext(), switchLedLayout.getImageLayout().getOriImageUri(), switchLedLayout.getImageLayout().getImageSize());
        final AsyncBitmapCrop asyncBitmapImageLayout = new AsyncBitmapCrop();
        asyncBitmapImageLayout.setData(getContext(), imageLayout.getOriImageUri(), imageLayout.getImageSize());
        asyncBitmapSwitch.setOnBitmapCropListener(new OnBitmapCropListener()
        {
            @Override
            public void onBitmapCropFinish(final Bitmap bitmap)
            {
                if(switchLedLayout != null && switchLedLayout.getImageLayout() != null) {
                    GPUFilterType gpuFilterType = switchLedLayout.getImageLayout().getGpuFilterType();
                    // BRANNAN is treated as the unfiltered case, both here and in getResultBitmap,
                    // so the cropped bitmap is used as it is. Any other type is filtered
                    // asynchronously, and the unfiltered input is recycled when the filter returns
                    // a different bitmap.
                    if (gpuFilterType == GPUFilterType.BRANNAN) {
                        switchLedLayout.getImageLayout().setImageBitmap(bitmap, imageLayout.getDisplayMatrix());
                    } else {
                        final ImageLayout imageLayoutTemp = switchLedLayout.getImageLayout();
                        GPUFilter.asyncFilterForType(getContext(), bitmap, gpuFilterType, new OnPostFilteredListener() {
                            @Override
                            public void postFiltered(Bitmap filtered) {
                                if (bitmap != null && bitmap != filtered && !bitmap.isRecycled())
                                    bitmap.recycle();
                                imageLayoutTemp.setImageBitmap(filtered, imageLayoutTemp.getDisplayMatrix());
                            }
                        });
                    }
                    asyncBitmapImageLayout.execute();
                }
            }
        });

        asyncBitmapImageLayout.setOnBitmapCropListener(new OnBitmapCropListener()
        {
            @Override
            public void onBitmapCropFinish(final Bitmap bitmap)
            {
                // swapImageLayout clears switchLedLayout only after this second load, so swap mode
                // lasts until both cells have pictures; the display matrix is read first because
                // the field is nulled afterwards.
                if(switchLedLayout != null){
                    GPUFilterType gpuFilterType = switchLedLayout.getGpuFilterType();
                if(gpuFilterType == GPUFilterType.BRANNAN)
                {
                    imageLayout.setImageBitmap(bitmap,switchLedLayout.getDisplayMatrix());
                    switchLedLayout = null;
                }
                else
                {
                    final Matrix matrix = switchLedLayout.getDisplayMatrix();
                    GPUFilter.asyncFilterForType(getContext(),bitmap, gpuFilterType, new OnPostFilteredListener() {
                        @Override
                        public void postFiltered(Bitmap filtered) {
                            if(bitmap != null && bitmap != filtered && !bitmap.isRecycled())
                                bitmap.recycle();
                            imageLayout.setImageBitmap(filtered,matrix);
                            switchLedLayout = null;
                        }
                    });
                }
            }}
        });
        asyncBitmapSwitch.execute();

        // The overlay is removed at once while the field stays set, so touches arriving during the
        // reload are taken by the early return in switchLedsTouch.
        removeView(switchLedLayout);
    }

    /**
     * Draws every cell and then every sticker onto a w×h canvas, with stickers on top, and then
     * logs two analytics events. The flags record whether any cell is filtered, round or circular,
     * or path-masked.
     */
    public void getResultBitmap(Canvas canvas,int w,int h)
    {
        boolean isFilter = false;
        boolean isShape  = false;
        boolean isIrregular = false;
        for(ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
        {
            if(imageLayout.getGpuFilterType() != GPUFilterType.BRANNAN)
            {
                isFilter = true;
            }
            if(imageLayout.getLayoutDraw() instanceof CircularDrawExecutor || imageLayout.getLayoutDraw() instanceof RoundRectDrawExecutor )
            {
                isShape = true;
            }

            if(imageLayout.getLayoutDraw() instanceof PathMaskDrawExecutor)
            {
                isIrregular = true;
            }
            drawImageLayout(imageLayout,canvas,w,h);
        }


        for(StickerImageLayout stickerImageLayout : layoutPuzzle.getStickerLayouts())
        {
            RectF src  = new RectF();
            stickerImageLayout.getLocationRect(src);
            CollageConfig collageConfig = CollageConfig.getSingleton();
            // screen2out maps each sticker edge from this view's width or height to the output
            // size, and each sticker bitmap is stretched whole into the mapped rect.
            RectF dest = new RectF(collageConfig.screen2out(src.left  ,w,getWidth ())
                    ,collageConfig.screen2out(src.top   ,h,getHeight())
                    ,collageConfig.screen2out(src.right ,w,getWidth ())
                    ,collageConfig.screen2out(src.bottom,h,getHeight())
                    );
            Bitmap bitmap = stickerImageLayout.getBitmap();
            if(bitmap != null && !bitmap.isRecycled())
                canvas.drawBitmap(bitmap,new Rect(0,0,bitmap.getWidth(),bitmap.getHeight())
                        ,dest, null);
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        if(isFilter)
            parameters.put("isFilter","YES");
        else
            parameters.put("isFilter","NO");

        if(paddingLayout == 0) {
            parameters.put("isPadding", "NO");
        }
        else
            parameters.put("isPadding","YES");

        if(isShape)
            parameters.put("isRound","YES");
        else
            parameters.put("isRound","NO");

        if(isIrregular)
            parameters.put("isIrregular","YES");
        else
            parameters.put("isIrregular","NO");

        // Only a square output reports "1:1"; every other w and h reports "5:4", whatever their
        // actual ratio.
        if(w == h)
        {
            parameters.put("isScale","1:1");
        }
        else {
            parameters.put("isScale","5:4");
        }
        if(flurryAgentListener != null)
            flurryAgentListener.logEvent("share4", parameters);

        HashMap<String, String> templateParameters = new HashMap<String, String>();
        templateParameters.put("templateName",layoutPuzzle.getName());
        if(flurryAgentListener != null)
            flurryAgentListener.logEvent("template4",templateParameters);
    }

    /**
     * Each cell is clipped to its shown rect mapped to output size, so nothing it draws can spill
     * into a neighbour, and save and restore undo the clip for the next cell.
     */
    public void drawImageLayout(ImageLayout imageLayout,Canvas canvas,int w,int h)
    {
        canvas.save();
        RectF src  = new RectF();
        imageLayout.getShowLocationRect(src);

        CollageConfig collageConfig = CollageConfig.getSingleton();
        RectF dest = new RectF(collageConfig.screen2out(src.left  , w, getWidth ())
                ,collageConfig.screen2out(src.top   , h, getHeight())
                ,collageConfig.screen2out(src.right , w, getWidth ())
                ,collageConfig.screen2out(src.bottom, h, getHeight())
        );
        canvas.clipRect(dest);

        // A cell with a draw executor, which covers the circle, rounded and path-masked cells,
        // renders itself; otherwise the drawable must be a FastBitmapDrawable.
        if(imageLayout.getLayoutDraw() != null)
        {
            imageLayout.getLayoutDraw().drawInBitmap(canvas, w, h, getWidth(), getHeight());
        }
        else
        {
            FastBitmapDrawable fastBitmapDrawable = (FastBitmapDrawable)imageLayout.getDrawable();
            if(fastBitmapDrawable != null)
            {
                Bitmap bitmap = fastBitmapDrawable.getBitmap();
                if(bitmap != null && !bitmap.isRecycled())
                {
                    Matrix matrix = new Matrix();
                    Matrix matrixImageLayout = imageLayout.getImageViewMatrix();
                    matrix.set(matrixImageLayout);
                    // The translation is added before the scale, so the cell's offset is scaled
                    // too. With a 540-wide view and a 1080 output the scale is 2, so image-view x
                    // 10 in a cell at left 100 lands at (10+100)×2 = 220; the horizontal ratio
                    // serves both axes.
                    float scale = w / (float)getWidth();
                    matrix.postTranslate(src.left,src.top);
                    matrix.postScale(scale,scale);
                    canvas.drawBitmap(bitmap, matrix, null);
                }
            }
        }
        // The mask colour is painted last, over the whole clipped cell.
        if(imageLayout.isMaskColor())
        {
            canvas.drawColor(imageLayout.getMaskColor());
        }
        canvas.restore();
    }


    /**
     * Posted to the handler so the overlay is added after the current event. A request is ignored
     * while another swap is active, and every cell starts out marked avoid.
     */
    public void switchLeds(final SwitchLedsLayout switchLedsLayout)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(switchLedsLayout != null && switchLedLayout == null)
                {
                    switchLedLayout = switchLedsLayout;
                    CollageView.this.addView(switchLedLayout);
                    for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
                    {
                        imageLayout.setIsAvoid(true);
                        imageLayout.invalidate();
                    }
                }
            }
        });
    }

    @Override
    public void onSelectedLayout(ImageLayout imageLayout)
    {
        imageLayout.invalidate();
        if(selectedLayout == null || hintControlLayout == null)
            return;
        // A second tap on the selected cell hides the overlay and returns the hint to its ALL
        // state.
        if(selectedLayout.getVisibility() == VISIBLE && selectedLayout.getSelectedImageLayout() == imageLayout)
        {
            hintControlLayout.setHintControlState(HintControlLayout.HintControlState.ALL);
            selectedLayout.setVisibility(INVISIBLE);
            hintControlLayout.noAnimationVisibility(INVISIBLE);
            if(selectedEditListener != null)
                selectedEditListener.onSelectEdit(selectedLayout.getVisibility() == View.VISIBLE);
            return;
        }
        RectF rectF = new RectF();
        imageLayout.getShowLocationRect(rectF);
        selectedLayout.setLocationRect(rectF);
        // The layout listener moves from the old selection to the new one, so only the selected
        // cell reports changes to selectedLayout.
        ImageLayout imageLayoutRemove = selectedLayout.getSelectedImageLayout();
        if(imageLayoutRemove != null)
        {
            imageLayoutRemove.setLayoutListener(null);
        }
        imageLayout.setLayoutListener(selectedLayout);
        selectedLayout.setSelectedImageLayout(imageLayout);
        hintControlLayout.setHintControlState(HintControlLayout.HintControlState.SINGLE);
        hintControlLayout.setImageLayout(imageLayout);
        selectedLayout.setVisibility(VISIBLE);
        hintControlLayout.noAnimationVisibility(VISIBLE);
        hintControlLayout.invalidate();

        if(selectedEditListener != null)
            selectedEditListener.onSelectEdit(selectedLayout.getVisibility() == View.VISIBLE);
    }


    /**
     * Stretches horizontally: cells and horizontal dividers are scaled with x factor scale and y
     * factor 1. Vertical dividers move only their centre and keep their width, so their grab area
     * does not grow.
     */
    public void scalingToX(float scale)
    {
        CollageConfig collageConfig = CollageConfig.getSingleton();
        RectF rectF = new RectF();
        for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
        {
            imageLayout.getLocationRect(rectF);
            collageConfig.scalingRectF(rectF, scale, 1f);
            RectF f = new RectF();
            f.left = rectF.left * scale;
            imageLayout.setLocationRect(rectF);
            if(imageLayout instanceof LinePathImageLayout)
                ((LinePathImageLayout)imageLayout).scalingToX(scale);
        }
        for (HorizontalControlLayout layout : layoutPuzzle.getHorControls())
        {
            layout.getLocationRect(rectF);
            collageConfig.scalingRectF(rectF, scale, 1f);
            layout.setLocationRect(rectF);
        }

        for (VerticalControlLayout layout : layoutPuzzle.getVerControls())
        {
            layout.getLocationRect(rectF);
            float x = rectF.left + rectF.width() / 2;
            x = collageConfig.scalingValue(x, scale);
            float w = rectF.width() / 2;
            rectF.left = x - w;
            rectF.right = x + w;
            layout.setLocationRect(rectF);
        }

        if (sizePoint == null)
            sizePoint = new PointF(getWidth(), getHeight());
        // The cast requires RelativeLayout.LayoutParams on this view. The float width is rounded
        // half up, so 720.6 becomes (int)(721.1) = 721.
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        sizePoint.x =  collageConfig.scalingValue(sizePoint.x, scale);
        layoutParams.width = (int)(sizePoint.x + 0.5f);

        if(hintControlLayout != null)
            hintControlLayout.scalingToX(scale);
    }

    /**
     * The vertical counterpart of scalingToX: cells and vertical dividers scale in y, and
     * horizontal dividers move only their centre.
     */
    public void scalingToY(float scale)
    {
        CollageConfig collageConfig = CollageConfig.getSingleton();
        RectF rectF = new RectF();
        for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
            imageLayout.getLocationRect(rectF);
            collageConfig.scalingRectF(rectF, 1f, scale);
            imageLayout.setLocationRect(rectF);
            if(imageLayout instanceof LinePathImageLayout)
                ((LinePathImageLayout)imageLayout).scalingToY(scale);
        }
        for (HorizontalControlLayout layout : layoutPuzzle.getHorControls())
        {
            layout.getLocationRect(rectF);
            float y = rectF.top + rectF.height() / 2;
            y = collageConfig.scalingValue(y, scale);
            float h = rectF.height() / 2;
            rectF.top = y - h;
            rectF.bottom = y + h;
            layout.setLocationRect(rectF);
        }
        for (VerticalControlLayout layout : layoutPuzzle.getVerControls())
        {
            layout.getLocationRect(rectF);
            collageConfig.scalingRectF(rectF, 1f, scale);
            layout.setLocationRect(rectF);
        }

        if (sizePoint == null)
            sizePoint = new PointF(getWidth(), getHeight());
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        sizePoint.y = collageConfig.scalingValue(sizePoint.y, scale);
        layoutParams.height = (int)(sizePoint.y + 0.5f);

        if(hintControlLayout != null)
            hintControlLayout.scalingToY(scale);
    }

    /**
     * Rotates the selected cell's bitmap by 90 degrees about its centre into a new filtered
     * bitmap. The old one is detached before it is recycled, and recycled only when createBitmap
     * returned a different object.
     */
    public void rotationLayout()
    {
        if(selectedLayout == null)
            return;
        ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
        if(imageLayout == null)
            return;
        Bitmap bitmap = imageLayout.getmBitmap();
        if(bitmap == null || bitmap.isRecycled())
            return;
        Matrix m = new Matrix();
        m.postRotate(90,bitmap.getWidth() / 2,bitmap.getHeight() / 2);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if(bitmap != rotatedBitmap && bitmap != null && !bitmap.isRecycled())
        {
            imageLayout.setImageBitmap(null);
            bitmap.recycle();
        }
        imageLayout.setImageBitmap(rotatedBitmap,imageLayout.getDisplayMatrix(),1,4);
    }

    public void flipHorizontal()
    {
        if(selectedLayout == null)
            return;
        ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
        if(imageLayout == null)
            return;
        imageLayout.flipHorizontal();
    }

    public void flipVertical()
    {
        if(selectedLayout == null)
            return;
        ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
        if(imageLayout == null)
            return;
        imageLayout.flipVertical();
    }

    /**
     * Steps the selected cell's scale down by 0.15, for example from 1.0 to 0.85; imageZoomIn
     * steps it up by the same amount.
     */
    public void imageZoomOut()
    {
        if(selectedLayout == null)
            return;
        ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
        if(imageLayout == null)
            return;
        imageLayout.zoomTo(imageLayout.getScale()-0.15f,100f);
    }
    public void imageZoomIn()
    {
        if(selectedLayout == null)
            return;
        ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
        if(imageLayout == null)
            return;
        imageLayout.zoomTo(imageLayout.getScale()+0.15f,100f);
    }

    /**
     * Pans the selected cell by a tenth of its size, for example 30 pixels up for a cell 300
     * pixels tall and gravity TOP.
     */
    public void imageScrollBy(ImageMoveGravity imageMoveGravity)
    {
        if(selectedLayout == null)
            return;
        ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
        switch (imageMoveGravity)
        {
            case TOP:  imageLayout.panBy(0, -imageLayout.getHeight() / 10f);break;
            case BOTTOM:imageLayout.panBy(0, imageLayout.getHeight() / 10f);break;
            case RIGHT:imageLayout.panBy(imageLayout.getWidth() / 10f, 0);break;
            case LEFT:imageLayout.panBy(-imageLayout.getWidth() / 10f, 0);break;
        }
    }

    /**
     * Cycles the selected cell's shape. Any non-circle becomes a circle; a circle reverts to its
     * path mask for path-shaped cells, to a rounded rectangle when rounding is on, or otherwise to
     * no executor.
     */
    public void changeShapeLayout()
    {
        if(selectedLayout == null)
            return;
        ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
        if(imageLayout == null)
            return;
        if(!(imageLayout.getLayoutDraw() instanceof CircularDrawExecutor))
            imageLayout.setLayoutDraw(new CircularDrawExecutor(imageLayout));
        else if(imageLayout instanceof ShapePathImageLayout)
            imageLayout.setLayoutDraw(new PathMaskDrawExecutor(imageLayout,((ShapePathImageLayout) imageLayout).getDrawPath()));
        else if(imageLayout instanceof SpecialShapePathImageLayout)
        {
            imageLayout.setLayoutDraw(new PathMaskDrawExecutor(imageLayout ,((SpecialShapePathImageLayout) imageLayout).getDrawPath()));
        }
        else if(imageLayout instanceof LinePathImageLayout)
        {
            imageLayout.setLayoutDraw(new PathMaskDrawExecutor(imageLayout ,((LinePathImageLayout) imageLayout).getPath()));
        }
        else if(layoutRoundScale != 0f)
        {
            RoundRectDrawExecutor roundRectDrawExecutor = new RoundRectDrawExecutor(imageLayout);
            roundRectDrawExecutor.setRoundScale(layoutRoundScale);
            roundRectDrawExecutor.setRoundSize(layoutPuzzle.getMinRelativelySize());
            imageLayout.setLayoutDraw(roundRectDrawExecutor);
        }
        else
        {
            imageLayout.setLayoutDraw(null);
        }
        imageLayout.invalidate();
    }

    /**
     * The same padding goes to every cell and, when present, to every tilt control.
     */
    public void setAllpadding(float padding)
    {
        float outPadding =  CollageConfig.getSingleton().layout2screen(padding) ;
        paddingLayout = outPadding;
        paddingLayout = padding;
        for (ImageLayout layout : layoutPuzzle.getImageLayouts())
        {
            layout.setPaddingLayout(padding);
        }
        if(layoutPuzzle.getTiltControls() != null) {
            for (TiltControlLayout control : layoutPuzzle.getTiltControls()) {
                control.setPadding(padding);
            }
        }
    }

    /**
     * Zero removes the rounded-rectangle executors so those cells draw plainly. Any other value
     * first gives plain cells a rounded executor and then sets the scale on every rounded
     * executor, including ones already there; path-based cells round their own paths, and the line
     * paths are rebuilt afterwards.
     */
    public void setLayoutRound(float roundScale)
    {
        layoutRoundScale = roundScale;
        if(roundScale == 0)
        {
            for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
            {
                if(imageLayout.getLayoutDraw() instanceof RoundRectDrawExecutor)
                {
                    imageLayout.setLayoutDraw(null);
                    imageLayout.invalidate();
                }
            }
        }
        else
        {
            for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
            {
                if(imageLayout.getLayoutDraw() == null)
                {
                    RoundRectDrawExecutor executor = new RoundRectDrawExecutor(imageLayout);
                    executor.setRoundSize(layoutPuzzle.getMinRelativelySize());
                    imageLayout.setLayoutDraw(executor);
                }
            }
            for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
            {
                LayoutDrawInterface drawInterface = imageLayout.getLayoutDraw();
                if(drawInterface instanceof RoundRectDrawExecutor)
                {
                    ((RoundRectDrawExecutor)drawInterface).setRoundScale(layoutRoundScale);
                    imageLayout.invalidate();
                }
            }
        }
        for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts())
        {
            if(imageLayout instanceof LinePathImageLayout)
                ((LinePathImageLayout)imageLayout).setLayoutRound(roundScale);
            if(imageLayout instanceof ShapePathImageLayout)
                ((ShapePathImageLayout)imageLayout).setLayoutRound(roundScale);
            if(imageLayout instanceof SpecialShapePathImageLayout)
                ((SpecialShapePathImageLayout)imageLayout).setLayoutRound(roundScale);
        }
        if(layoutPuzzle.getLayoutLines() != null)
            updateLineLayout();
    }

    public enum ImageMoveGravity{
        TOP,BOTTOM,RIGHT,LEFT
    }
    public float getPaddingLayout()
    {
        return paddingLayout;
    }
    public SelectedLayout getSelectedLayout(){
        return selectedLayout;
    }
    public void setSelectedEditListener(SelectedEditListener selectedEditListener)
    {
        this.selectedEditListener = selectedEditListener;
    }

    /**
     * Works only while a selection is visible; white clears the mask, and any other colour turns
     * the mask on in that colour.
     */
    public void setSeletLayoutColor(int color)
    {
        if(selectedLayout == null )
            return;
        if(selectedLayout.getVisibility() == View.VISIBLE)
        {
            ImageLayout selectImage = selectedLayout.getSelectedImageLayout();
            if(selectImage != null) {
                if (color == Color.WHITE)
                    selectImage.setIsMaskColor(false);
                else {
                    selectImage.setIsMaskColor(true);
                    selectImage.setMaskColor(color);
                }
                selectImage.invalidate();
            }
        }
    }

    public void cancelSelectLayout()
    {
        if(selectedLayout != null)
            selectedLayout.setVisibility(INVISIBLE);
    }


    public float getLayoutRoundScale() {
        return layoutRoundScale;
    }

    public void setLayoutRoundScale(float layoutRoundScale) {
        this.layoutRoundScale = layoutRoundScale;
    }

    public RelativeLayout getSelectedLayoutCan() {
        return selectedLayoutCan;
    }

    public void setSelectedLayoutCan(RelativeLayout selectedLayoutCan) {
        this.selectedLayoutCan = selectedLayoutCan;
    }


    public void setFlurryAgentListener(FlurryAgentListener flurryAgentListener) {
        this.flurryAgentListener = flurryAgentListener;
    }

    private OnMoveListener onMoveListener;
    public void setOnMoveListener(OnMoveListener onMoveListener)
    {
        this.onMoveListener = onMoveListener;
    }
    /**
     * Called from onMove after every divider step of a drag.
     */
    public interface OnMoveListener
    {
        public void onMove();
    }
}
