package com.example.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.satishemojilib.Emojicon;
import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The text popup of the collage editor: its layout, and the emoji, font and colour pages. */
@RunWith(RobolectricTestRunner.class)
public class EmojiconsPopupTest {

    @Test
    public void reportsATappedEmojiAndALoadableFont() {
        final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View parent = LayoutInflater.from(activity).inflate(R.layout.popup_addtext, null);
        assertTrue(parent.findViewById(R.id.emojicon_edit_text) instanceof EmojiconEditText);

        final List<String> picked = new ArrayList<>();
        EmojiconsPopup popup = new EmojiconsPopup(activity.getWindow().getDecorView(), activity, activity);
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            public void onEmojiconClicked(Emojicon emojicon) {
                picked.add(emojicon.getEmoji());
            }
        });
        popup.setOnFontClickedListener(new EmojiconGridView.OnFontClickedListener() {
            public void onFontClicked(String path) {
                assertNotNull(Typeface.createFromAsset(activity.getAssets(), "fonts/" + path));
                picked.add(path);
            }
        });
        popup.showAtBottom();

        // Util.gridview holds the tabs (emoji, fonts, backspace) over the emoji and font pages.
        ViewGroup pages = (ViewGroup) Util.gridview;
        ViewGroup tabs = (ViewGroup) pages.getChildAt(0), pager = (ViewGroup) pages.getChildAt(1);
        AdapterView<?> emojis = (AdapterView<?>) pager.getChildAt(0), fonts = (AdapterView<?>) pager.getChildAt(1);
        emojis.performItemClick(null, 0, 0);
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        fonts.performItemClick(null, 0, 0);
        assertEquals("\uD83D\uDE00", picked.get(0));
        assertEquals("serif.ttf", picked.get(1));

        // The colour map is shown unscaled, so the editor can read a touched pixel off the decoded bitmap.
        ImageView colors = (ImageView) Util.color_img;
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.nko_colormap).getWidth(),
                colors.getDrawable().getIntrinsicWidth());
    }
}
