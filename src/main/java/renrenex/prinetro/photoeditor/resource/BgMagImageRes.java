/*
 * Builds a square background by repeating an asset image across it. The square is 600 pixels a
 * side when the screen is at most 480 wide, and 800 otherwise.
 */
package renrenex.prinetro.photoeditor.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.photoeditor.activity.SysConfig;

public class BgMagImageRes extends BgImageRes {

    @Override
    public Bitmap getLocalImageBitmap() {
        int targetSize= SysConfig.isMinScreen()?600:800;
        Bitmap image = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
        Bitmap bitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // If the asset did not decode, no shader is set, and drawPaint fills the square with the
        // default paint color, opaque black.
        if(image != null && !image.isRecycled())
            paint.setShader(new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPaint(paint);
        paint.setShader(null);
        if(image != null && !image.isRecycled())
            image.recycle();
        return bitmap;
    }
}
