/*
 * Callback adding a notification for when a sticker is moved.
 */
package renrenex.prinetro.lib.sticker.util;

public interface MoveStickerStateCallback extends StickerStateCallback{
	public void onMoveSticker();
}
