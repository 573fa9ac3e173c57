/*
 * Tiles an asset image across a new square bitmap, 600 or 800 pixels a side depending on
 * SysConfig.isMinScreen, and returns it to the caller.
 */
package renrenex.prinetro.photoeditor.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.photoeditor.activity.SysConfig;

public class BgTileImageRes extends BgImageRes {
    @Override
    public Bitmap getLocalImageBitmap() {
        int targetSize= SysConfig.isMinScreen()?600:800;
        Bitmap image = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
        Bitmap bitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        if (image != null && !image.isRecycled())
            paint.setShader(new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPaint(paint);
        // Drops the shader, then recycles the source, since only the drawn square is returned. The
        // asset is decoded again on every call.
        paint.setShader(null);
        if(image != null && !image.isRecycled())
            image.recycle();
        return bitmap;
    }
}
