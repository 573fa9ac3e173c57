/*
 * Tracks the angle of the line from pointer 0 to pointer 1 and reports its change on each move
 * event. A rotation begins on the first event with at least two pointers, if onRotateBegin returns
 * true. It ends on any pointer lift, a cancel, or fewer than two pointers. The previous angle only
 * advances when onRotate returns true, so turns the listener does not consume add up.
 */
package renrenex.prinetro.lib.sticker.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation: reports how far the line between the first two pointers turned since the
 * previous event.
 */
public class RotateGestureDetector {

	public interface OnRotateGestureListener {
		public boolean onRotate(RotateGestureDetector detector);

		public boolean onRotateBegin(RotateGestureDetector detector);

		public void onRotateEnd(RotateGestureDetector detector);
	}

	public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}

		public boolean onRotateBegin(RotateGestureDetector detector) {
			return true;
		}

		public void onRotateEnd(RotateGestureDetector detector) {
		}
	}

	private final OnRotateGestureListener mListener;
	private boolean mInProgress;
	private float mPrevAngle;
	private float mDelta;

	public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Any pointer lift ends the rotation, even with three fingers down.
		if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL || event.getPointerCount() < 2) {
			if (mInProgress) {
				mListener.onRotateEnd(this);
				mInProgress = false;
			}
			return true;
		}
		float angle = angleOf(event);
		if (!mInProgress) {
			mPrevAngle = angle;
			mDelta = 0;
			mInProgress = mListener.onRotateBegin(this);
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Delta is the previous angle minus the current one, wrapped into -180..180 so that
			// crossing the atan2 seam is not read as a full turn. For example, going from 170 to
			// -170 gives 340, which is corrected to -20.
			mDelta = mPrevAngle - angle;
			if (mDelta > 180) {
				mDelta -= 360;
			} else if (mDelta < -180) {
				mDelta += 360;
			}
			if (mListener.onRotate(this)) {
				mPrevAngle = angle;
			}
		}
		return true;
	}

	private float angleOf(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}

	/** Degrees turned since the previous event, positive counter-clockwise on screen. */
	public float getRotationDegreesDelta() {
		return mDelta;
	}
}
