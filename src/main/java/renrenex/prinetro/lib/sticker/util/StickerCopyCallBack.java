/*
 * A sticker state callback with one extra hook for copying a sticker.
 */
package renrenex.prinetro.lib.sticker.util;

public interface StickerCopyCallBack extends StickerStateCallback {
	public void copySticker();
}
