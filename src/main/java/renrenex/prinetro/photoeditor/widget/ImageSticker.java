/*
 * A Sticker with two flags on top of the base class: whether it is selected and whether it is a
 * number sticker. Both default to false, and neither has any logic attached.
 */
package renrenex.prinetro.photoeditor.widget;

import renrenex.prinetro.lib.sticker.core.Sticker;

public class ImageSticker extends Sticker {
    public boolean isNumber() {
        return isNumber;
    }

    public void setNumber(boolean number) {
        this.isNumber = number;
    }

    private boolean isSelect, isNumber;

    public ImageSticker(int id) {
        super(id);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect_) {
        isSelect = isSelect_;
    }


}
