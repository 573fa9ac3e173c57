/*
 * Callback that receives a TextDrawer whenever a text sticker should be edited.
 */
package renrenex.prinetro.photoeditor.view;

import renrenex.prinetro.lib.instatextview.text.TextDrawer;

public interface EditTextStickerInterface {
    void editTextSticker(TextDrawer textDrawer);
}
