/*
 * Callback pair for signalling when collage image loading begins and ends.
 */
package renrenex.prinetro.photoeditor.view;

public interface CollageImageLoadingListener {
    void startCollageImageLoad();
    void stopCollageImageLoad();
}
