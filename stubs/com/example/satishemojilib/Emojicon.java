package com.example.satishemojilib;

import java.io.Serializable;

/**
 * Stand-in for the emoji keyboard library's Emojicon (no registry serves that library): one emoji
 * of the keyboard's emoji page.
 */
public class Emojicon implements Serializable {
    private String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
