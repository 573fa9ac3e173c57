package com.zalvolia.dragtextview;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Callbacks of a DragTextView to the screen that hosts it.
 */
public interface TextManagerListener {

    /**
     * Called at the end of intializeview with the finished view.
     */
    void onAddViewListener(DragTextView newAddTextView);

    void onSingleTapOnTextView();

    void onDoubleTapOnTextView();

    void onTextDeleteTapListener();

    /** Asked before the zoom icon resizes the text; exceed is true when the new size is under the minimum. A true answer stops the resize. */
    boolean onSizeLessExceed(boolean exceed);

    void onTapListener(View view);

    /**
     * Called on every drag move with the view's updated params.
     */
    void onLayoutParamsTvModified(FrameLayout.LayoutParams layoutParams);
}
