/*
 * Opens StickerActivity with and without a category extra. With WEDDING its grid holds three
 * stickers; picking the second and confirming sets STICKER_RESULT and leaves that sticker's name
 * in StickerSwap.stringList. Without the extra, the grid's first item is the first snap sticker
 * asset.
 */
package renrenex.prinetro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerSwap;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    @Test
    public void picksOfTheOpenedFolderComeBack() {
        // The literal key "StickerTypeEnum" has to match the extra name the activity reads, or the
        // activity falls back to its default category.
        Intent intent = new Intent().putExtra("StickerTypeEnum", StickerTypeEnum.WEDDING);
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.sticker_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second sticker, hence wedding_02.
        grid.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btn_selected).performClick();
        assertEquals(StickerActivity.STICKER_RESULT, shadowOf(activity).getResultCode());
        // StickerSwap.stringList is static, so the picks outlive the activity.
        assertEquals(Arrays.asList("stickers/wedding_02.png"), StickerSwap.stringList);
    }

    @Test
    public void withoutTheTypeExtraItOpensOnSnap() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.sticker_grid);
        assertEquals("stickers/snap/01.png", ((StickerRes) grid.getAdapter().getItem(0)).getImageFileName());
    }
}
