package renrenex.prinetro.lib.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress view shown while a picture is saved.
 */
public class PathView extends View {

    public PathView(Context context) {
        super(context);
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends the running animation.
     */
    public void stop() {
        // clearAnimation stops a view animation started on this view.
        clearAnimation();
    }
}
