/*
 * Drives StickerMenuActivity opened on EMOJI at index 0, whose grid holds 21 stickers. Tapping a
 * sticker picks it, and tapping it again drops it. The label shows how many are picked. Confirming
 * finishes the activity with STICKER_RESULT, returns the category in the result intent and leaves
 * the picks in StickerSwap. A missing category extra falls back to EMOJI. A tap past 20 picks is
 * refused with a toast.
 */
package renrenex.prinetro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerSwap;

@RunWith(RobolectricTestRunner.class)
public class StickerMenuActivityTest {

    private StickerMenuActivity open() {
        Intent intent = new Intent().putExtra(StickerMenuActivity.STICKERTYPEENUM, StickerTypeEnum.EMOJI)
                .putExtra(StickerMenuActivity.STICKERINDEX, 0);
        return Robolectric.buildActivity(StickerMenuActivity.class, intent).setup().get();
    }

    private void tap(StickerMenuActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.sticker_grid);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void picksComeBackAsTheResult() {
        StickerMenuActivity activity = open();
        GridView grid = activity.findViewById(R.id.sticker_grid);
        assertEquals(21, grid.getAdapter().getCount());
        // Taps 0, 4, 2 and then 4 again; the second tap on 4 drops it, leaving positions 0 and 2,
        // so the label reads "2".
        tap(activity, 0);
        tap(activity, 4);
        tap(activity, 2);
        tap(activity, 4);
        assertEquals("2", ((TextView) activity.findViewById(R.id.txt_selected_number)).getText().toString());
        activity.findViewById(R.id.btn_selected).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(StickerMenuActivity.STICKER_RESULT, shadowOf(activity).getResultCode());
        assertEquals(StickerTypeEnum.EMOJI, shadowOf(activity).getResultIntent().getSerializableExtra(StickerMenuActivity.STICKERTYPEENUM));
        // Positions 0 and 2 become emoji_01 and emoji_03, listed in the order they were picked.
        assertEquals(Arrays.asList("stickers/emoji_01.png", "stickers/emoji_03.png"), StickerSwap.stringList);
        // resMap is keyed by the flat name emoji_03, but its resource points at 03.png inside the
        // emoji folder.
        assertEquals("stickers/emoji/03.png", StickerSwap.resMap.get("stickers/emoji_03.png").getImageFileName());
    }

    @Test
    public void withoutTheCategoryExtraItOpensOnEmoji() {
        StickerMenuActivity activity = Robolectric.buildActivity(StickerMenuActivity.class).setup().get();
        assertEquals(StickerTypeEnum.EMOJI, activity.typeEnum);
        assertEquals(21, ((GridView) activity.findViewById(R.id.sticker_grid)).getAdapter().getCount());
    }

    @Test
    public void aTwentyFirstPickOnlyShowsTheToast() {
        StickerMenuActivity activity = open();
        // Positions 0 to 19 fill the 20-pick limit, and no toast is shown for any of them.
        for (int i = 0; i < 20; i++) {
            tap(activity, i);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        // The 21st pick, position 20, only shows the toast: the count stays at 20.
        tap(activity, 20);
        assertEquals(activity.getString(R.string.sticker_dialog_choose), ShadowToast.getTextOfLatestToast());
        assertEquals("20", ((TextView) activity.findViewById(R.id.txt_selected_number)).getText().toString());
    }
}
