package renrenex.prinetro.lib.sticker.util;

import renrenex.prinetro.lib.sticker.core.Sticker;

/**
 * Told by the sticker renderer what the user does with the stickers.
 */
public interface StickerStateCallback {
	/**
	 * Calls pass the Sticker itself, without its place on the canvas.
	 */
	public void onImageDown(Sticker sticker);

	public void stickerSelected(Sticker sticker);

	/** The panel's delete button was pressed. */
	public void editButtonClicked();

	public void noStickerSelected();

	public void onDoubleClicked();
}
