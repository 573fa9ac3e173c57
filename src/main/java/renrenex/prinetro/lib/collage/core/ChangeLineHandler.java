/*
 * Decides whether a group of layout lines should be in a layout's line list, based on how far one
 * watched line has moved. The caller sets the watched line, the target layout, the lines to
 * toggle, a threshold and the action (ADD or DEL) for each side of it, optionally with padding and
 * axis settings. Then it calls checkLine, which measures the watched line, adjusts the threshold
 * for padding and calls addLines or delLines. Those two methods change the list that the layout
 * returns from getLineList, so the layout's lines change in place.
 */
package renrenex.prinetro.lib.collage.core;

import java.util.List;

public class ChangeLineHandler {
    private List<LayoutLine> changeLine;

    private ChangeMode greaterThan;
    private ChangeMode lessThan;

    private LayoutLine moveLine;
    private LinePathImageLayout layout;

    private float threshold;

    private float padding; // padding layout
    private boolean isThresholdFromY;
    private ChangeMode paddingMode;

    public void setChangeLine(List<LayoutLine> changeLine) {
        this.changeLine = changeLine;
    }

    public void setLayout(LinePathImageLayout layout) {
        this.layout = layout;
    }

    public void setMoveLine(LayoutLine moveLine) {
        this.moveLine = moveLine;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setGreaterThan(ChangeMode greaterThan) {
        this.greaterThan = greaterThan;
    }

    public void setLessThan(ChangeMode lessThan) {
        this.lessThan = lessThan;
    }

    /**
     * The threshold gets twice the padding added or removed, because padding applies on both sides
     * of the space. For example, threshold 100, padding 5 and paddingMode ADD give 110. A distance
     * of 110 then goes to the lessThan branch, since equality counts as "not greater". If the
     * chosen mode is null, nothing happens.
     */
    public void checkLine() {
        float moveDistance;
        if (isThresholdFromY) {
            moveDistance = moveLine.getDistanceFromY();
        } else {
            moveDistance = moveLine.getDistanceFromX();
        }
        float temThreshold = threshold;
        if (paddingMode == ChangeMode.ADD) {
            temThreshold += 2 * padding;
        } else if (paddingMode == ChangeMode.DEL) {
            temThreshold -= 2 * padding;
        }
        if (moveDistance > temThreshold) {
            if (greaterThan == ChangeMode.ADD) {
                addLines();
            } else if (greaterThan == ChangeMode.DEL) {
                delLines();
            }
        } else if (moveDistance <= temThreshold) {
            if (lessThan == ChangeMode.ADD) {
                addLines();
            } else if (lessThan == ChangeMode.DEL) {
                delLines();
            }
        }
    }


    /**
     * The whole group is inserted only when its first line is missing from the layout, so repeated
     * calls do not add duplicates. Each line goes directly after its previous line. If that line
     * is not in the list, indexOf gives -1 and the insert lands at index 0. Lines go in one at a
     * time, so a later line can follow one inserted earlier in the same loop. An empty changeLine
     * list throws from get(0).
     */
    public void addLines() {
        if (changeLine != null) {
            List<LayoutLine> lines = layout.getLineList();
            if (lines.indexOf(changeLine.get(0)) == -1) {
                for (LayoutLine line : changeLine) {
                    lines.add(lines.indexOf(line.getPreviousLine()) + 1, line);
                }
            }
        }
    }

    /**
     * Removes every line of the group that is currently present and skips the ones that are
     * absent.
     */
    public void delLines() {
        if (changeLine != null) {
            List<LayoutLine> lines = layout.getLineList();
            for (LayoutLine line : changeLine) {
                if (lines.indexOf(line) != -1)
                    lines.remove(line);
            }
        }
    }


    public LayoutLine getMoveLine() {
        return moveLine;
    }

    public float getThreshold() {
        return threshold;
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }


    public ChangeMode getPaddingMode() {
        return paddingMode;
    }

    public void setPaddingMode(ChangeMode paddingMode) {
        this.paddingMode = paddingMode;
    }
    public boolean isThresholdFromY() {
        return isThresholdFromY;
    }

    public void setThresholdFromY(boolean thresholdFromY) {
        isThresholdFromY = thresholdFromY;
    }

    public enum ChangeMode {
        ADD,
        DEL;
    }


}
