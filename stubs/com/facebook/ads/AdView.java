package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's banner AdView (6.x API): an empty view that shows
 * nothing.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
