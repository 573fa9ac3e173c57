/*
 * A sticker state callback with one extra hook called when a sticker is mirrored.
 */
package renrenex.prinetro.lib.sticker.util;

public interface StickerMirrorCallBack extends StickerStateCallback {
	public void onStickerMirror();
}
