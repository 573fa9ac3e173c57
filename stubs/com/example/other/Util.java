package com.example.other;

import android.view.View;

/**
 * Stand-in for the emoji keyboard library's Util (no registry serves that library): the views of
 * the last EmojiconsPopup built, which its caller shows and hides.
 */
public class Util {
    /** The colour map the caller picks text colours from. */
    public static View color_img;
    /** The emoji and font pages with their tabs. */
    public static View gridview;
}
