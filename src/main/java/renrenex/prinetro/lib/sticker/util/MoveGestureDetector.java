/*
 * Turns touch events into drag steps. On each move it compares the mean position of all pointers
 * with the stored previous mean and exposes the difference through getFocusDelta before calling
 * onMove. The stored point is reset on the first touch and whenever a pointer is added or removed,
 * so the jump in the mean from a finger change never counts as movement. If the listener returns
 * false from onMove, the old point is kept, so the next delta is measured from it and accumulates.
 */
package renrenex.prinetro.lib.sticker.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Drag: reports how far the focal point (mean of the pointers) moved since the previous event.
 */
public class MoveGestureDetector {

	public interface OnMoveGestureListener {
		public boolean onMove(MoveGestureDetector detector);

		public boolean onMoveBegin(MoveGestureDetector detector);

		public void onMoveEnd(MoveGestureDetector detector);
	}

	public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}

		public boolean onMoveBegin(MoveGestureDetector detector) {
			return true;
		}

		public void onMoveEnd(MoveGestureDetector detector) {
		}
	}

	private final OnMoveGestureListener mListener;
	private PointF mPrevFocus = new PointF();
	private PointF mFocusDelta = new PointF();

	public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch resets both the reference point and the delta, so every drag starts
				// from zero.
				mPrevFocus = focusOf(event, -1);
				mFocusDelta.set(0, 0);
				mListener.onMoveBegin(this);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// the focal point jumps when a finger is added or lifted: measure from there
				mPrevFocus = focusOf(event, -1);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The lifting pointer is still in this event, so its index is skipped to average
				// only the pointers that remain. For example, fingers at x=0 and x=100 give a
				// focus of 0 when the second lifts, not 50.
				mPrevFocus = focusOf(event, event.getActionIndex());
				break;
			case MotionEvent.ACTION_MOVE:
				PointF focus = focusOf(event, -1);
				mFocusDelta.set(focus.x - mPrevFocus.x, focus.y - mPrevFocus.y);
				if (mListener.onMove(this)) {
					mPrevFocus = focus;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mListener.onMoveEnd(this);
				break;
		}
		// True is returned for every action, so the caller keeps receiving the whole gesture.
		return true;
	}

	private PointF focusOf(MotionEvent event, int skipIndex) {
		float x = 0, y = 0;
		int n = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != skipIndex) {
				x += event.getX(i);
				y += event.getY(i);
				n++;
			}
		}
		return new PointF(x / n, y / n);
	}

	public PointF getFocusDelta() {
		return mFocusDelta;
	}
}
