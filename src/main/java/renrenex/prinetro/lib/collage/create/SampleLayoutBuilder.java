package renrenex.prinetro.lib.collage.create;

import android.content.Context;
import android.graphics.Rect;

import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.ImageExtras;
import renrenex.prinetro.lib.collage.PuzzleExtras;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

/**
 * Builds the small template icon: the same puzzle as DefaultLayoutBuilder, but with the longer
 * side of the collage sizeDp dp long instead of the editor's size. Each rect is shrunk in layout
 * units by the ratio of the icon to the editor collage before DefaultLayoutBuilder converts it.
 */
public class SampleLayoutBuilder extends DefaultLayoutBuilder {
    /**
     * The icon's longer side in pixels.
     */
    private int iconSize;
    /**
     * Stays 1 until setPuzzleExtras runs. LayoutFactory calls that before handing over any rect,
     * so every rect sees the icon scale.
     */
    private float scale = 1;

    public SampleLayoutBuilder(Context context, int sizeDp) {
        super(context);
        iconSize = ScreenInfoUtil.dip2px(context, sizeDp);
    }

    @Override
    public void setPuzzleExtras(PuzzleExtras extras) {
        super.setPuzzleExtras(extras);
        CollageConfig config = CollageConfig.getSingleton();
        scale = iconSize / Math.max(config.getScreenWidth(), config.getScreenHeight());
    }

    @Override
    public void buildLayout(String name, Rect rect, ImageExtras extras) {
        super.buildLayout(name, toIcon(rect), extras);
    }

    @Override
    public void buildHorizontalControl(String name, Rect rect) {
        super.buildHorizontalControl(name, toIcon(rect));
    }

    @Override
    public void buildVerticalControl(String name, Rect rect) {
        super.buildVerticalControl(name, toIcon(rect));
    }

    @Override
    public void buildTiltControl(String name, Rect rect, String line) {
        super.buildTiltControl(name, toIcon(rect), line);
    }

    @Override
    public void buildPublicLine(String name, Rect rect, boolean fromY, float min, float max) {
        // min and max are in layout units too, so they shrink by the same scale.
        super.buildPublicLine(name, toIcon(rect), fromY, min * scale, max * scale);
    }

    @Override
    public void buildPrivateLine(String name, Rect rect) {
        super.buildPrivateLine(name, toIcon(rect));
    }

    @Override
    public void buildStickerImageLayout(String name, Rect rect, String imagePathFile) {
        super.buildStickerImageLayout(name, toIcon(rect), imagePathFile);
    }

    /**
     * Changes the given rect in place and returns it, which works because LayoutFactory builds a
     * new Rect per call. With scale 0.25, a left of 333 becomes round(83.25) = 83.
     */
    private Rect toIcon(Rect rect) {
        rect.set(Math.round(rect.left * scale), Math.round(rect.top * scale),
                Math.round(rect.right * scale), Math.round(rect.bottom * scale));
        return rect;
    }
}
