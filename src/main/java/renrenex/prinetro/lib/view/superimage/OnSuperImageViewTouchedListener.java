/*
 * Reports when touching of a SuperImageView starts or ends.
 */
package renrenex.prinetro.lib.view.superimage;

public interface OnSuperImageViewTouchedListener {
    void onTouching(boolean isTouching, SuperImageView view);
}
