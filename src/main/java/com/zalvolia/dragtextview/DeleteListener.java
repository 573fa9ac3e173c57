/*
 * A touch listener that tells a TextManagerListener about a delete tap when the finger lifts.
 */
package com.zalvolia.dragtextview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
class DeleteListener implements View.OnTouchListener {
    TextManagerListener tListener;

    public DeleteListener(TextManagerListener listener) {
        tListener = listener;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer-index bits before the action is compared.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                tListener.onTextDeleteTapListener();
                break;

            default:
                break;
        }
        // The event is not consumed, so ACTION_UP reaches this listener only if the view itself
        // takes the earlier ACTION_DOWN, for example by being clickable.
        return false;
    }
}
