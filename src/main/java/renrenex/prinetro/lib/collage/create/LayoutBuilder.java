/*
 * Declares the build steps for assembling a collage: puzzle extras first, then image and sticker
 * layouts, horizontal, vertical and tilt controls, public and private lines, and name-based
 * bindings that attach layouts and controls to each side of a control.
 */
package renrenex.prinetro.lib.collage.create;

import android.graphics.Rect;

import java.util.List;

import renrenex.prinetro.lib.collage.ImageExtras;
import renrenex.prinetro.lib.collage.PuzzleExtras;

public interface LayoutBuilder {
    void setPuzzleExtras(PuzzleExtras puzzleExtras);
    void buildLayout(String name, Rect rect, ImageExtras imageExtras);
    void buildHorizontalControl(String name, Rect rect);
    void buildVerticalControl(String name, Rect rect);
    void buildTiltControl(String name, Rect rect , String line);
    void buildPublicLine(String name, Rect rect , boolean fromY , float min , float max);
    void buildPrivateLine(String name, Rect rect);
    void buildVerticalBinding(String controlName, List<String> leftNames, List<String> rightNames);
    void buildHorizontalBinding(String controlName, List<String> topNames, List<String> bottomNames);
    void buildStickerImageLayout(String name, Rect rect, String imagePathFile);
}
