package renrenex.prinetro.multiple;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectedPhotosTest {

    @Test
    public void theCountFollowsTheSameListUpdated() {
        Adapter_SelectedPhoto adapter = new Adapter_SelectedPhoto(RuntimeEnvironment.getApplication());
        ArrayList<Uri> photos = new ArrayList<>();
        adapter.updateItems(photos);
        assertEquals(0, adapter.getItemCount());
        photos.add(Uri.parse("file:///sdcard/DCIM/a.jpg"));
        photos.add(Uri.parse("file:///sdcard/DCIM/b.jpg"));
        adapter.updateItems(photos);
        assertEquals(2, adapter.getItemCount());
        photos.remove(0);
        adapter.updateItems(photos);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theDecorationsSpaceTheGridAndTheStrip() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Uri> photos = new ArrayList<>();
        photos.add(Uri.parse("file:///sdcard/DCIM/a.jpg"));
        photos.add(Uri.parse("file:///sdcard/DCIM/b.jpg"));
        Adapter_SelectedPhoto adapter = new Adapter_SelectedPhoto(context);
        adapter.updateItems(photos);
        RecyclerView strip = new RecyclerView(context);
        strip.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(adapter);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 200);

        Rect first = new Rect();
        Rect second = new Rect();
        SpacesItemDecorationLinear linear = new SpacesItemDecorationLinear(6, 1);
        linear.getItemOffsets(first, strip.getChildAt(0), strip, null);
        linear.getItemOffsets(second, strip.getChildAt(1), strip, null);
        assertEquals(new Rect(6, 6, 6, 6), first);
        assertEquals(new Rect(0, 6, 6, 6), second);

        new SpacesItemDecoration(6).getItemOffsets(second, strip.getChildAt(1), strip, null);
        assertEquals(new Rect(6, 6, 6, 6), second);
    }
}
