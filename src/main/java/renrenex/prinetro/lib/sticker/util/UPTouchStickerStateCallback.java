/*
 * A sticker state callback that is also handed a sticker when a touch on it ends.
 */
package renrenex.prinetro.lib.sticker.util;

import renrenex.prinetro.lib.sticker.core.Sticker;

public interface UPTouchStickerStateCallback extends StickerStateCallback {
	public void onStickerUpTouch(Sticker sticker);
}
