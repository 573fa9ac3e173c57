package renrenex.prinetro.lib.collage.core;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLayoutTest {

    @Test
    public void flipsMirrorTheCellsPicture() {
        ImageLayout cell = new ImageLayout(RuntimeEnvironment.getApplication());
        cell.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        cell.measure(size, size);
        cell.layout(0, 0, 100, 100);

        float[] point = {10, 30};
        cell.flipHorizontal();
        cell.getImageViewMatrix().mapPoints(point);
        assertArrayEquals(new float[]{90, 30}, point, 0.01f);

        point = new float[]{10, 30};
        cell.flipVertical();
        cell.getImageViewMatrix().mapPoints(point);
        assertArrayEquals(new float[]{90, 70}, point, 0.01f);

        // a divider drag resizes the cell; the picture stays mirrored
        cell.layout(0, 0, 200, 100);
        point = new float[]{10, 30};
        cell.getImageViewMatrix().mapPoints(point);
        assertArrayEquals(new float[]{140, 70}, point, 0.01f);
    }
}
