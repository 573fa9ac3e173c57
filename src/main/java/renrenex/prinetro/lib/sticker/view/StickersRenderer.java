/*
 * Keeps an ordered list of sticker renderables, draws them between an optional background and an
 * optional foreground, and turns touches into selecting, reordering, copying and editing stickers.
 * List order is stacking order: drawFrame paints from first to last and the hit tests scan from
 * last to first, so the topmost visible sticker is the one found. A transform panel holds the
 * current selection. setTransPanel must run before any touch handling, because onTouchEvent uses
 * the panel directly and setTransPanel also builds the gesture detector. One StickerStateCallback
 * is notified, with extra hooks called according to which other callback interfaces it also
 * implements.
 */
package renrenex.prinetro.lib.sticker.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

import renrenex.prinetro.lib.sticker.core.Sticker;
import renrenex.prinetro.lib.sticker.core.StickerRenderable;
import renrenex.prinetro.lib.sticker.util.ImageBackground;
import renrenex.prinetro.lib.sticker.util.ImageTransformPanel;
import renrenex.prinetro.lib.sticker.util.MoveStickerStateCallback;
import renrenex.prinetro.lib.sticker.util.Renderer;
import renrenex.prinetro.lib.sticker.util.ScrapStickerCallBack;
import renrenex.prinetro.lib.sticker.util.StickerCopyCallBack;
import renrenex.prinetro.lib.sticker.util.StickerMirrorCallBack;
import renrenex.prinetro.lib.sticker.util.StickerStateCallback;
import renrenex.prinetro.lib.sticker.util.UPTouchStickerStateCallback;

public class StickersRenderer implements Renderer {
    private GestureDetector mGesture;
    private List<StickerRenderable> mSprites = new LinkedList<StickerRenderable>();
    private boolean mVisible;
    private ImageBackground mBg;
    private ImageTransformPanel mTransPanel;
    public StickerStateCallback mCallback;
    StickerRenderable mCurRenderable;
    public boolean isUse;
    private BitmapDrawable foreGroundDrawable;
    /**
     * While true, the next drawFrame leaves every sticker's isChanged flag untouched; drawFrame
     * sets it to false after its first pass over a non-null list.
     */
    private boolean isFirst = true;

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Appending puts the sticker on top: it is drawn last and found first by hitTest. The cast
     * relies on mSprites being the LinkedList created in its initializer.
     */
    public void addSticker(StickerRenderable sticker) {
        ((LinkedList<StickerRenderable>) mSprites).addLast(sticker);
    }

    /**
     * Index 0 places the sticker at the bottom; an index outside 0..size makes List.add throw
     * IndexOutOfBoundsException.
     */
    public void addSticker(StickerRenderable sticker, int index) {
        mSprites.add(index, sticker);
    }

    public List<StickerRenderable> getStickerRenderables() {
        return mSprites;
    }

    public void removeSprite(StickerRenderable renderable) {
        mSprites.remove(renderable);
    }

    public int getCurrentSpriteIndexOf(StickerRenderable renderable) {
        return mSprites.indexOf(renderable);
    }

    public void onShow() {
        mVisible = true;
    }

    public void onHide() {
        mVisible = false;
    }

    public void clearStickers() {
        mSprites.clear();
    }

    public void clearStickersOnlyFreePuzzle() {
        mSprites.clear();

    }

    public int getStickersCount() {
        return mSprites.size();
    }

    // no free puzzle stickers count
    public int getStickersNoFreePuzzleCount() {
        // Counts stickers not flagged as free puzzle bitmaps; for example, three stickers with one
        // flagged gives 2, and an empty list gives 0.
        int count = 0;
        if (mSprites != null && mSprites.size() > 0) {
            for (int i = 0; i < mSprites.size(); i++) {
                if (!mSprites.get(i).getSticker().getIsFreePuzzleBitmap()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void setUse(boolean isUse) {
        this.isUse = isUse;
    }

    public void setBackground(ImageBackground bg) {
        mBg = bg;
    }

    public void setForegroundBitmapDrawable(BitmapDrawable foreground) {
        foreGroundDrawable = foreground;
    }

    /**
     * The detector is created only on the first call, so a later panel replaces the selection
     * holder but the detector keeps the context of the first panel.
     */
    public void setTransPanel(ImageTransformPanel transPanel) {
        mTransPanel = transPanel;
        if (mGesture == null) {
            mGesture = new GestureDetector(mTransPanel.getmContext(), new StickerGestureListener());
        }
    }

    /**
     * Removes the panel's selected sticker from the list and clears the panel selection;
     * mCurRenderable is left as it was.
     */
    public void removeCurSelectedSticker() {
        StickerRenderable sticker = mTransPanel.getSprite();
        if (sticker != null) {
            mSprites.remove(sticker);
            mTransPanel.setStickerRenderable(null);
        }
    }

    /**
     * Only reads the panel's selection and returns its Sticker, or null when nothing is selected;
     * nothing is removed.
     */
    public Sticker getCurRemoveSticker() {
        StickerRenderable sticker = mTransPanel.getSprite();
        if (sticker != null) {
            return sticker.getSticker();
        } else {
            return null;
        }
    }

    public void hideCurSelectedSticker() {
        mTransPanel.getSprite();
    }

    /**
     * Only hides the panel; the selected sticker stays set on it.
     */
    public void cancelSelected() {
        if (mTransPanel != null) {
            mTransPanel.isVisible = false;
        }
    }

    public void selected() {
        if (mTransPanel != null) {
            mTransPanel.isVisible = true;
        }
    }


    /**
     * The renderable is resized to the new bitmap's pixel size. A null or recycled bitmap, a
     * missing panel or no selection leaves everything unchanged.
     */
    public void replaceCurrentStickerWithImage(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || mTransPanel == null) {
            return;
        }
        StickerRenderable curSticker = mTransPanel.getSprite();
        if (curSticker != null) {
            Sticker sticker = curSticker.getSticker();
            if (sticker != null) {
                sticker.setBitmap(bitmap);
                curSticker.width = bitmap.getWidth();
                curSticker.height = bitmap.getHeight();
            }
        }
    }

    /**
     * Stickers flagged as no-drag keep their current size.
     */
    public void replaceCurrentStickerSize(int w, int h) {
        StickerRenderable curSticker = mTransPanel.getSprite();
        if (curSticker != null && !curSticker.getSticker().getisNoDrag()) {
            curSticker.width = w;
            curSticker.height = h;
        }
    }

    /**
     * Like replaceCurrentStickerWithImage but it flips the border flag rather than setting it, so
     * two calls restore the original border state. A selected sticker and a non-null bitmap are
     * required.
     */
    public void replaceCurrentStickerWithImageNoBorder(Bitmap bitmap) {
        StickerRenderable curSticker = mTransPanel.getSprite();
        Sticker sticker = curSticker.getSticker();
        sticker.setBitmap(bitmap);
        sticker.setIsShowBorder(!sticker.getIsShowBorder());
        curSticker.width = bitmap.getWidth();
        curSticker.height = bitmap.getHeight();
    }

    /**
     * The clone is appended on top of the stack and becomes the panel's selection.
     */
    public void cloneCurSelectedSticker() {
        StickerRenderable sticker = mTransPanel.getSprite();
        if (sticker != null) {
            StickerRenderable copy = null;
            try {
                copy = sticker.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            addSticker(copy);
            mTransPanel.setStickerRenderable(copy);
        }
    }

    // touch event
    public StickerRenderable hitTest(float x, float y) {
        StickerRenderable ret = null;

        int count = getStickersCount();

        // Scanning backwards returns the topmost visible sticker that contains the point, or null
        // when none does.
        for (int i = count - 1; i >= 0; --i) {
            StickerRenderable sr = mSprites.get(i);
            if (sr.isVisible && sr.containsPt(x, y)) {
                ret = sr;
                break;
            }
        }
        return ret;
    }

    /**
     * Uses the same top-down scan as hitTest but reports the hit to stickerSelected when a
     * callback is set.
     */
    public StickerRenderable hitTestWithCallback(float x, float y) {
        StickerRenderable ret = null;

        int count = getStickersCount();

        for (int i = count - 1; i >= 0; --i) {
            StickerRenderable sr = mSprites.get(i);
            if (sr.isVisible && sr.containsPt(x, y)) {
                ret = sr;
                if (mCallback != null) {
                    mCallback.stickerSelected(ret.getSticker());
                } else {
                    return ret;
                }
                break;
            }
        }
        return ret;
    }

    /**
     * Dispatch order: panel buttons, then sticker selection on down or up handling, then the
     * gesture detector, and finally the panel, whose result is returned.
     */
    public boolean onTouchEvent(MotionEvent event) {

        // Buttons are checked before stickers, so a button drawn over a sticker wins. Each button
        // branch returns early, which skips the hit test and the gesture detector for that down
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mTransPanel.isTransformButtonClicked((int) event.getX(),
                    (int) event.getY())) {
                // if the transfrom panel is displayed and we just click the transform button
                return mTransPanel.onTouchEvent(event);
            }

            if (mTransPanel.isEditButtonClicked((int) event.getX(),
                    (int) event.getY())) {
                if (mCallback != null) {
                    mCallback.editButtonClicked();
                }
                return mTransPanel.onTouchEvent(event);
            }
            // The copy button can trigger both copying and mirroring when the callback implements
            // both interfaces.
            if (mTransPanel.isCopyButtonClicked((int) event.getX(),
                    (int) event.getY())) {
                if (mCallback != null && mCallback instanceof StickerCopyCallBack) {
                    ((StickerCopyCallBack) mCallback).copySticker();
                }

                if (mCallback != null && mCallback instanceof StickerMirrorCallBack) {
                    ((StickerMirrorCallBack) mCallback).onStickerMirror();
                }
                return mTransPanel.onTouchEvent(event);
            }

            StickerRenderable sticker = hitTest(event.getX(), event.getY());

            // A hit makes the sticker the selection in both mCurRenderable and the panel, and
            // shows the panel.
            if (sticker != null) {
                mTransPanel.isVisible = true;
                mCurRenderable = sticker;
                mTransPanel.setStickerRenderable(sticker);
                if (mCallback instanceof MoveStickerStateCallback) {
                    ((MoveStickerStateCallback) mCallback).onMoveSticker();
                }
            } else {
                // A miss clears both selections, so a tap on empty space deselects.
                mTransPanel.setStickerRenderable(null);
                mCurRenderable = null;
                if (mCallback != null) {
                    mCallback.noStickerSelected();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Up events are ignored without a callback. The lift point is hit-tested again, and
            // refreshView runs on every up, whether or not a sticker was hit.
            if (mCallback != null) {
                StickerRenderable sticker = hitTest(event.getX(), event.getY());
                if (sticker != null && mCallback instanceof UPTouchStickerStateCallback) {
                    ((UPTouchStickerStateCallback) mCallback).onStickerUpTouch(sticker.getSticker());
                }

                if (mCallback instanceof ScrapStickerCallBack) {
                    ((ScrapStickerCallBack) mCallback).refreshView();
                }
            }
        }

        // The detector runs after the selection update above, so its onDown and onSingleTapUp see
        // the updated selection.
        if (mGesture != null) {
            mGesture.onTouchEvent(event);
        }

        return mTransPanel.onTouchEvent(event);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // A hidden renderer draws nothing, and this also applies to the bitmap made by
        // createFrameBitmap.
        if (!mVisible) {
            return;
        }
        if (mBg != null) {
            mBg.draw(canvas);
        }
        // Layers are drawn as background, then stickers, then the transform panel, then the
        // foreground, so the foreground covers everything.
        if (mSprites != null) {
            for (int i = 0; i < mSprites.size(); i++) {
                // After the first frame, only the current selection is marked changed and all
                // other stickers are marked unchanged.
                if (!isFirst) {
                    if (mSprites.get(i) == mCurRenderable) {
                        mSprites.get(i).getSticker().isChanged = true;
                    } else {
                        mSprites.get(i).getSticker().isChanged = false;
                    }
                }
                mSprites.get(i).draw(canvas);
            }
            isFirst = false;
        }
        if (mTransPanel != null) {
            mTransPanel.draw(canvas);
        }

        if (foreGroundDrawable != null) {
            foreGroundDrawable.draw(canvas);
        }
    }

    @Override
    public void sizeChanged(int w, int h) {
        // Only the background follows the view size; the stickers keep their own coordinates.
        if (mBg != null) {
            mBg.setWidth(w);
            mBg.setHeight(h);
        }
    }

    public Bitmap createFrameBitmap() {

        // The panel is hidden so its frame and buttons are not drawn into the exported bitmap, and
        // it stays hidden afterwards.
        if (mTransPanel != null && mTransPanel.isVisible) {
            mTransPanel.isVisible = false;
        }

        int width = mBg.getActualWidth();
        int height = mBg.getActualHeight();
        // The scale maps view coordinates to output pixels; a background of actual width 2000
        // shown at width 1000 gives xscale 2.0.
        float xscale = (float) width / mBg.getWidth();
        float yscale = (float) height / mBg.getHeight();

        Bitmap collage = null;
        try {
            collage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On OutOfMemoryError, one retry is made at half the width and half the height,
            // drawn at half the scale.
            collage = Bitmap.createBitmap(width / 2, height / 2, Bitmap.Config.ARGB_8888);
            // For example, 2000x1500 at scale 2.0 becomes 1000x750 at scale 1.0. A second
            // OutOfMemoryError is not caught.
            xscale /= 2;
            yscale /= 2;
        }
        if (collage != null) {
            Canvas canvas = new Canvas(collage);
            canvas.scale(xscale, yscale);
            drawFrame(canvas);
        }
        return collage;
    }

    public void setCallback(StickerStateCallback callback) {
        mCallback = callback;
    }

    public StickerRenderable getCurRenderable() {
        return mCurRenderable;
    }

    /**
     * Adds selection side effects on down, reorders stickers on single tap and reports double
     * taps. Scroll, fling and press events are left unused.
     */
    class StickerGestureListener extends GestureDetector.SimpleOnGestureListener {
        /*
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            return false; // Default implementation of the method returns false.
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // On a hit with a callback set, reports the press and, for scrap callbacks, asks the
            // callback to bring the sticker to front and show guide lines. Returning false leaves
            // the event unconsumed.
            StickerRenderable sticker = hitTest(e.getX(), e.getY());
            if (sticker != null && mCallback != null) {
                mCallback.onImageDown(sticker.getSticker());
                if (mCallback instanceof ScrapStickerCallBack) {
                    ((ScrapStickerCallBack) mCallback).bringToFront(sticker);
                    ((ScrapStickerCallBack) mCallback).showLine();
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false; // Default implementation of the method returns false.
        }

        @Override
        public void onLongPress(MotionEvent e) {
            //do nothing
        }

        @Override
        public void onShowPress(MotionEvent e) {
            //do nothing
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tapped sticker is moved to the end of the list, the top of the stack, unless isUse
            // is set. true is returned even when nothing was hit.
            StickerRenderable sticker = hitTestWithCallback(e.getX(), e.getY());
            if (sticker != null && !isUse) {
                removeSprite(sticker);
                addSticker(sticker);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Calls onDoubleClicked only when the double tap lands on a visible sticker.
            StickerRenderable sticker = hitTest(e.getX(), e.getY());
            if (mCallback != null && sticker != null) {
                mCallback.onDoubleClicked();
            }
            return false;
        }
    }
}
