/*
 * Holds how the wait loader looks. SimpleArcLoader reads it on every frame, and SimpleArcDialog
 * copies its text into the label. The defaults are one dark grey arc, a closed ring and empty
 * text, and the stroke width is fixed when the object is built.
 */
package renrenex.prinetro.multiple.SimpleLoader;

import android.content.Context;
import android.graphics.Color;

/**
 * What the "please wait" dialog shows: the arcs' colours and style, their stroke width and the
 * text under them.
 */
public class ArcConfiguration {
    /**
     * One arc is drawn per entry, because SimpleArcLoader splits the 360 degrees of the ring by
     * this array's length.
     */
    private int[] colors = {Color.DKGRAY};
    private SimpleArcLoader.STYLE loaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
    private String text = "";
    private float arcWidth;

    public ArcConfiguration(Context context) {
        // This is 4 dp in pixels, for example 8 px at density 2, and with no setter it keeps that
        // value.
        arcWidth = 4 * context.getResources().getDisplayMetrics().density;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public SimpleArcLoader.STYLE getLoaderStyle() {
        return loaderStyle;
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE loaderStyle) {
        this.loaderStyle = loaderStyle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getArcWidth() {
        return arcWidth;
    }
}
