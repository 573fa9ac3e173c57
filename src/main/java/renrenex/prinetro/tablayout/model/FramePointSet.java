/*
 * Mutable rectangle given by left and top offsets plus width and height.
 */
package renrenex.prinetro.tablayout.model;

public class FramePointSet {
    public int height;
    public int left;
    public int top;
    public int width;
}
