package renrenex.prinetro.lib.collage.create;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.collage.CollageView;
import renrenex.prinetro.lib.collage.PuzzleExtras;
import renrenex.prinetro.lib.collage.core.HorizontalControlLayout;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.LayoutLine;
import renrenex.prinetro.lib.collage.core.StickerImageLayout;
import renrenex.prinetro.lib.collage.core.TiltControlLayout;
import renrenex.prinetro.lib.collage.core.VerticalControlLayout;

/**
 * One built collage: its cells, dividers, lines and sticker layouts, which a layout builder fills
 * and a CollageView shows. The lists start empty, since callers iterate them unguarded.
 */
public class LayoutPuzzle {
    /**
     * Null until a builder sets it.
     */
    private PuzzleExtras puzzleExtras;
    private List<ImageLayout> imageLayouts = new ArrayList<>();
    private List<HorizontalControlLayout> horControls = new ArrayList<>();
    private List<VerticalControlLayout> verControls = new ArrayList<>();
    private List<TiltControlLayout> tiltControls = new ArrayList<>();
    private List<LayoutLine> layoutLines = new ArrayList<>();
    private List<StickerImageLayout> stickerLayouts = new ArrayList<>();
    /**
     * Smallest cell side in layout units, the base of the corner rounding.
     */
    private float minRelativelySize;
    private String name;
    /**
     * May stay null. In this class only startSwitchLeds uses it, and it checks for null first.
     */
    private CollageView collageView;
    /**
     * When false, cells ignore touches.
     */
    private boolean touchLayoutFlag = true;
    /**
     * When false, the dividers cannot be dragged.
     */
    private boolean adjustLayoutFlag = true;

    public PuzzleExtras getPuzzleExtras() {
        return puzzleExtras;
    }

    public void setPuzzleExtras(PuzzleExtras puzzleExtras) {
        this.puzzleExtras = puzzleExtras;
    }

    /**
     * Layouts are kept in the order they are added, and duplicates are not rejected.
     */
    public void addImageLayout(ImageLayout layout) {
        imageLayouts.add(layout);
    }

    /**
     * Returns the list itself, not a copy, so changes through it change the puzzle. The other list
     * getters do the same.
     */
    public List<ImageLayout> getImageLayouts() {
        return imageLayouts;
    }

    public void addHorizontalControlLayout(HorizontalControlLayout layout) {
        horControls.add(layout);
    }

    public List<HorizontalControlLayout> getHorControls() {
        return horControls;
    }

    public void addVerticalControlLayout(VerticalControlLayout layout) {
        verControls.add(layout);
    }

    public List<VerticalControlLayout> getVerControls() {
        return verControls;
    }

    public void addTiltControlLayout(TiltControlLayout layout) {
        tiltControls.add(layout);
    }

    public List<TiltControlLayout> getTiltControls() {
        return tiltControls;
    }

    public void addLayoutLine(LayoutLine line) {
        layoutLines.add(line);
    }

    public List<LayoutLine> getLayoutLines() {
        return layoutLines;
    }

    public void addStickerLayout(StickerImageLayout layout) {
        stickerLayouts.add(layout);
    }

    public List<StickerImageLayout> getStickerLayouts() {
        return stickerLayouts;
    }

    public float getMinRelativelySize() {
        return minRelativelySize;
    }

    /**
     * Stays 0 until a builder sets it.
     */
    public void setMinRelativelySize(float minRelativelySize) {
        this.minRelativelySize = minRelativelySize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCollageView(CollageView collageView) {
        this.collageView = collageView;
    }

    /**
     * Both flags start true, so a new puzzle takes touches and drags.
     */
    public boolean isTouchLayoutFlag() {
        return touchLayoutFlag;
    }

    public void setTouchLayoutFlag(boolean touchLayoutFlag) {
        this.touchLayoutFlag = touchLayoutFlag;
    }

    public boolean isAdjustLayoutFlag() {
        return adjustLayoutFlag;
    }

    public void setAdjustLayoutFlag(boolean adjustLayoutFlag) {
        this.adjustLayoutFlag = adjustLayoutFlag;
    }

    /**
     * A long-pressed cell hands a copy of itself to the CollageView, which lets it be dragged onto
     * another cell to swap their photos. Template icons have no CollageView and do nothing.
     */
    public void startSwitchLeds(ImageLayout imageLayout) {
        if (collageView != null) {
            collageView.switchLeds(imageLayout.clonetoSwitchLeds());
        }
    }
}
