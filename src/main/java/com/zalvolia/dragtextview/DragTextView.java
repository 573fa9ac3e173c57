package com.zalvolia.dragtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A text layer the user drags with a finger, resizes with the zoom icon at its lower right corner
 * and removes with the delete icon at its upper left corner. The context must be the
 * TextManagerListener that hosts it.
 */
public class DragTextView extends FrameLayout {
    private TextManagerListener tListener;
    private String hintText;
    private TextView mTextView;
    private ImageView mZoomView;
    private ImageView mDeleteView;
    private float minTextSize;

    public DragTextView(Context context, String hintText) {
        super(context);
        // The cast throws ClassCastException when the context does not implement
        // TextManagerListener.
        tListener = (TextManagerListener) context;
        this.hintText = hintText;
    }

    /**
     * Builds the text and the two icons (iconSize px square, half of them outside the text) and
     * hands the new view to the listener. The view starts centred in its FrameLayout with its
     * border shown; dragging moves it by its margins.
     */
    public void intializeview(int zoomIconRes, int deleteIconRes, int borderBgRes, int iconSize) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With centred gravity the margins offset the view from the centre: a leftMargin of 30
        // moves it 30 px right.
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);

        mTextView = new TextView(getContext());
        mTextView.setHint(hintText);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // The padding keeps the text clear of the inner halves of the corner icons.
        mTextView.setPadding(iconSize / 2, iconSize / 2, iconSize / 2, iconSize / 2);
        FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Insetting by half an icon puts each icon's centre on a corner of the text. With iconSize
        // 48 the text sits 24 px in from each edge.
        tlp.setMargins(iconSize / 2, iconSize / 2, iconSize / 2, iconSize / 2);
        addView(mTextView, tlp);
        mTextView.setOnTouchListener(new DragListener());
        // Kept in pixels, since ZoomListener compares it with getTextSize, which is in pixels.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());

        mDeleteView = addIcon(deleteIconRes, iconSize, Gravity.TOP | Gravity.LEFT);
        mDeleteView.setOnTouchListener(new DeleteListener(tListener));
        mZoomView = addIcon(zoomIconRes, iconSize, Gravity.BOTTOM | Gravity.RIGHT);
        mZoomView.setOnTouchListener(new ZoomListener());

        // Must follow addIcon, as it sets the icons' visibility.
        ShowBorderView(borderBgRes);
        // The listener gets the view only once it is fully built.
        tListener.onAddViewListener(this);
    }

    private ImageView addIcon(int res, int size, int gravity) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(res);
        // Clickable, so the icon takes the whole gesture and its listener sees the ACTION_UP.
        icon.setClickable(true);
        addView(icon, new FrameLayout.LayoutParams(size, size, gravity));
        return icon;
    }

    /** The typed text; the hint shown while it is empty is not part of it. */
    public String getTextString() {
        return mTextView.getText().toString();
    }

    /** Sets the text, and the hint shown when it is empty. The view wraps the new text. */
    public void SetTextString(String text, String hint) {
        mTextView.setText(text);
        mTextView.setHint(hint);
    }

    public void SetTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /** A null typeface sets the default one. */
    public void setTypeface(Typeface typeface) {
        mTextView.setTypeface(typeface);
    }

    /**
     * Only valid after intializeview, which creates the text and icons.
     */
    public void ShowBorderView(int borderBgRes) {
        mTextView.setBackgroundResource(borderBgRes);
        mDeleteView.setVisibility(VISIBLE);
        mZoomView.setVisibility(VISIBLE);
    }

    public void HideBorderView() {
        mTextView.setBackground(null);
        mDeleteView.setVisibility(GONE);
        mZoomView.setVisibility(GONE);
    }

    /** Places this view with the given params, as reported by onLayoutParamsTvModified. */
    public void setLayoutParmasExistView(FrameLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
    }

    /** Drags the view by its margins and tells single taps from double taps. */
    @SuppressLint("ClickableViewAccessibility")
    private class DragListener implements View.OnTouchListener {
        private float downX, downY;
        private int startLeft, startTop;
        private GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tListener.onSingleTapOnTextView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                tListener.onDoubleTapOnTextView();
                return true;
            }
        });

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector sees every event, so taps and double taps are recognised while the drag
            // below still runs.
            detector.onTouchEvent(event);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    tListener.onTapListener(v);
                    // Raw screen coordinates, since view-relative ones would shift as the view
                    // moves under the finger.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startLeft = lp.leftMargin;
                    startTop = lp.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Offset from the gesture's start rather than per event, so truncation to int
                    // does not build up.
                    lp.leftMargin = startLeft + (int) (event.getRawX() - downX);
                    lp.topMargin = startTop + (int) (event.getRawY() - downY);
                    setLayoutParams(lp);
                    // The host gets every new set of params.
                    tListener.onLayoutParamsTvModified(lp);
                    break;
                default:
                    break;
            }
            // Consuming the down is what brings the later move events here.
            return true;
        }
    }

    /** Scales the text size by how far the zoom icon is dragged from or towards the text's centre. */
    @SuppressLint("ClickableViewAccessibility")
    private class ZoomListener implements View.OnTouchListener {
        private float centreX, centreY, startDistance, startSize;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location = new int[2];
                    mTextView.getLocationOnScreen(location);
                    // The centre is fixed at the down, so the text growing during the gesture does
                    // not move the reference.
                    centreX = location[0] + mTextView.getWidth() / 2f;
                    centreY = location[1] + mTextView.getHeight() / 2f;
                    startDistance = (float) Math.hypot(event.getRawX() - centreX, event.getRawY() - centreY);
                    startSize = mTextView.getTextSize();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distance = (float) Math.hypot(event.getRawX() - centreX, event.getRawY() - centreY);
                    // The size follows the distance ratio: 60 px at distance 100, dragged to 150,
                    // gives 90 px.
                    float size = startSize * distance / startDistance;
                    // The host sees whether the size fell under the minimum. A true answer leaves
                    // the size unchanged for this event.
                    if (tListener.onSizeLessExceed(size < minTextSize)) {
                        break;
                    }
                    // Set in pixels, because startSize came from getTextSize. It never goes below
                    // the 8 sp floor.
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
