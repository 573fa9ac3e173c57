/*
 * A sticker state callback that adds hooks to show a line, refresh the view and bring a given
 * sticker to the front.
 */
package renrenex.prinetro.lib.sticker.util;

import renrenex.prinetro.lib.sticker.core.StickerRenderable;

public interface ScrapStickerCallBack extends StickerStateCallback {
	public void showLine();

	public void refreshView();

	public void bringToFront(StickerRenderable sticker);
}
