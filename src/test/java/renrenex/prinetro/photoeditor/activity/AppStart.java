/*
 * Asserts nothing, so the test fails only if launching, drawing or writing the file throws. The
 * window's decor view is drawn into a bitmap of the same size and saved as a PNG at quality 100.
 */
package renrenex.prinetro.photoeditor.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app's launcher under Robolectric and writes what it shows to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        // Native graphics mode makes the draw produce real pixels rather than an empty bitmap.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory. FileOutputStream throws
        // FileNotFoundException if the target folder does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
