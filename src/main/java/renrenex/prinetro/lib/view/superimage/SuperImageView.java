package renrenex.prinetro.lib.view.superimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose touches are reported through OnSuperImageViewTouchedListener.
 */
public class SuperImageView extends ImageView {

    public SuperImageView(Context context) {
        super(context);
    }

    /**
     * The constructor layout inflation uses when the view is declared in XML.
     */
    public SuperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
