package renrenex.prinetro.lib.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the full-screen sticker screens.
 */
public class FragmentActivityTemplate extends FragmentActivity {

    /**
     * Hides the status and navigation bars; a swipe from the edge shows them for a moment.
     */
    protected void hideSystemUI() {
        // The LAYOUT flags lay content out as if the bars were hidden, so it does not jump when
        // they show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
