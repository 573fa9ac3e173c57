package com.example.other;

import com.example.satishemojilib.Emojicon;

/**
 * Stand-in for the emoji keyboard library's EmojiconGridView (no registry serves that library):
 * the listeners of the emoji and font pages of EmojiconsPopup, and the colour last picked from the
 * colour map.
 */
public class EmojiconGridView {
    public static int red, green, blue;

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public interface OnFontClickedListener {
        void onFontClicked(String path);
    }
}
