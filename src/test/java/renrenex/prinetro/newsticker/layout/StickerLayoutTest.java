/*
 * Puts a StickerLayout into a FragmentActivity and selects each of its six pager pages in turn.
 * For each page it checks that the grid holds as many items as the matching assets folder has
 * files. It then clicks the second item on the last page and checks that the listener gets that
 * sticker's file name, page 5 and index 1.
 */
package renrenex.prinetro.newsticker.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renrenex.prinetro.newsticker.resources.res.StickerRes;

@RunWith(RobolectricTestRunner.class)
public class StickerLayoutTest {

    @Test
    public void eachTabListsItsFolderAndATapIsReported() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StickerLayout layout = new StickerLayout(activity);
        activity.setContentView(layout);
        final List<String> picked = new ArrayList<>();
        layout.setOnStickerItemClickListener(new StickerLayout.OnStickerItemClickListener() {
            public void stickerItemClick(StickerRes res, int pagerPos, int index) {
                picked.add(res.getImageFileName() + " " + pagerPos + " " + index);
            }
        });
        String[] folders = {"cute", "emoji", "fresh", "giddy", "girl", "text"};
        RecyclerView grid = null;
        for (int i = 0; i < folders.length; i++) {
            layout.setPagerItem(i);
            // Lets the pager attach the selected page's fragment and create its view before the
            // fragment is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.sticker_pager + ":" + i);
            grid = page.getView().findViewById(R.id.sticker_content);
            // The folder name is used as the failure message, so a failing count names its page.
            assertEquals(folders[i], activity.getAssets().list("stickers/" + folders[i]).length,
                    grid.getAdapter().getItemCount());
        }
        // grid still holds the last page's grid, the text folder, so its second child is
        // text/02.png at index 1.
        grid.getChildAt(1).performClick();
        assertEquals(Arrays.asList("stickers/text/02.png 5 1"), picked);
    }
}
