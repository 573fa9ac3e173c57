/*
 * Robolectric test of IconListAdapter's background rendering. Two collage templates are built from
 * JSON by LayoutFactory: the first has an image background and the second a blurred background.
 * The adapter is given one 300x200 photo. Binding position 0 and then position 1 must give two
 * distinct background bitmaps, so the blur template does not reuse the bitmap made for the
 * template before it.
 */
package renrenex.prinetro.photoeditor.widget.adapters;

import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinetro.photocollage.prinetro.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.create.LayoutFactory;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.collage.create.SampleLayoutBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconListAdapterTest {

    /**
     * Creates and binds a holder the way RecyclerView would, with a bare FrameLayout as parent and
     * view type 0. It then reads the bitmap from the bg_image view inside the holder's first
     * child.
     */
    private static Bitmap background(IconListAdapter adapter, int position) {
        Application app = RuntimeEnvironment.getApplication();
        IconListAdapter.CollageHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, position);
        ImageView bg = ((FrameLayout) holder.itemView).getChildAt(0).findViewById(R.id.bg_image);
        return ((BitmapDrawable) bg.getDrawable()).getBitmap();
    }

    @Test
    public void aBlurTemplateAfterAnImageBackgroundTemplateGetsItsOwnBlur() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the layouts are built, to 1000 by 1000, the same extent as the single cell's
        // rect.
        CollageConfig.InitMaxShowSize(1000, 1000);
        // The shared tail of both templates: one cell covering the whole 0..1000 square, filled by
        // image 1. Each extras string opens the JSON object, and this tail closes it.
        String cell = "\"layouts\":[{\"name\":\"c1\",\"rect\":[0,0,1000,1000],\"imageOrder\":1}]}";
        List<LayoutPuzzle> puzzles = new ArrayList<>();
        for (String extras : new String[]{"{\"isImageBackground\":true,\"ImageBgName\":\"C6\",",
                "{\"blurBackground\":true,\"blurImageNumber\":1,"}) {
            SampleLayoutBuilder builder = new SampleLayoutBuilder(app, 90);
            new LayoutFactory().buildLayouts(new JSONObject(extras + cell), builder);
            puzzles.add(builder.getResult());
        }
        IconListAdapter adapter = new IconListAdapter(app, puzzles);
        // One blank 300x200 ARGB bitmap serves as image 1 for both templates.
        adapter.setImages(Collections.singletonList(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // assertNotSame compares instances, not pixels.
        assertNotSame(background(adapter, 0), background(adapter, 1));
    }
}
