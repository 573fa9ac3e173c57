/*
 * Clips a cell's bitmap to a Path, either on screen or when rendering the collage into an output
 * bitmap. On screen, the path comes from the constructor or setPath, and the image is masked in an
 * offscreen layer. The shape is filled first, then the bitmap is drawn with SRC_IN, and after that
 * come the optional dim and tint overlays. For output, the shape is rebuilt in output pixels from
 * the layout itself. LinePathImageLayout uses its bezier points when rounded and its vertices
 * otherwise, while ShapePathImageLayout uses its scaled draw path. Any other layout type draws
 * nothing.
 */
package renrenex.prinetro.lib.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.util.List;

import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.LinePathImageLayout;
import renrenex.prinetro.lib.collage.core.ShapePathImageLayout;

public class PathMaskDrawExecutor implements LayoutDrawInterface{
    /**
     * When this is null, drawInView fills no shape, so SRC_IN over the empty layer leaves the
     * cell's image invisible.
     */
    private Path path;
    private ImageLayout imageLayout;

    public PathMaskDrawExecutor(ImageLayout imageLayout){
        this.imageLayout = imageLayout;
    }

    public PathMaskDrawExecutor(ImageLayout imageLayout,Path path){
        this.imageLayout = imageLayout;
        this.path = path;
    }

    public void setPath(Path path){
        this.path = path;
    }

    @Override
    public void drawInView(Canvas canvas) {
        // The layer keeps SRC_IN compositing limited to the cell's own drawing.
        int l = canvas.saveLayer(0,0,imageLayout.getWidth(),imageLayout.getHeight(),null,Canvas.ALL_SAVE_FLAG);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG));

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(100);
        paint.setAntiAlias(true);

        if (path!=null)
            canvas.drawPath(path,paint);

        // From here on, the bitmap appears only where the shape was filled.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap bitmap = imageLayout.getmBitmap();
        if (bitmap!=null && !bitmap.isRecycled()){
            canvas.drawBitmap(bitmap,imageLayout.getImageMatrix(),paint);
        }

        paint.setXfermode(null);
        canvas.restoreToCount(l);

        // Line layouts, and shape layouts that have a path, dim only along the shape; every other
        // case darkens the whole canvas.
        if (imageLayout.isAvoid()){
            if (imageLayout instanceof LinePathImageLayout || (imageLayout instanceof ShapePathImageLayout && path!=null)){
                Paint dimPaint = new Paint();
                dimPaint.setStyle(Paint.Style.FILL);
                dimPaint.setColor(Color.parseColor("#99000000"));
                canvas.drawPath(path,dimPaint);
            }else{
                canvas.drawColor(Color.parseColor("#99000000"));
            }
        }

        if (imageLayout.isMaskColor())
            canvas.drawColor(imageLayout.getMaskColor());
    }

    /**
     * Both branches follow the same order: fill the shape in output pixels inside a full-canvas
     * layer, draw the bitmap with SRC_IN, then restore. The bitmap matrix is the view matrix,
     * offset by the on-screen cell origin and then scaled by outWidth/viewWidth.
     */
    @Override
    public void drawInBitmap(Canvas canvas, int outWidth, int outHeight, int viewWidth, int viewHeight) {
        if (imageLayout instanceof LinePathImageLayout){
            LinePathImageLayout imageLayout = (LinePathImageLayout)this.imageLayout;
            RectF rectF = new RectF();
            imageLayout.getShowLocationRect(rectF);
            CollageConfig cfg = CollageConfig.getSingleton();

            FastBitmapDrawable drawable = (FastBitmapDrawable)imageLayout.getDrawable();
            if (drawable!=null){
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap!=null && !bitmap.isRecycled()){
                    Matrix matrix = imageLayout.getImageViewMatrix();
                    Matrix cmatrix = new Matrix();
                    cmatrix.set(matrix);

                    Paint paint = new Paint();
                    paint.setColor(Color.BLUE);
                    paint.setStyle(Paint.Style.FILL);

                    int l = canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(),null,Canvas.ALL_SAVE_FLAG);

                    Path path = new Path();
                    boolean isMove = true;
                    // When rounded, the bezier list is read in triples: a point reached with
                    // lineTo, then a control point and end point for quadTo. Six points give two
                    // curved segments. The list length must be a multiple of three, or get(i+1)
                    // throws.
                    if (imageLayout.getLayoutRound() != 0){
                        List<PointF> pointFList = imageLayout.getBezierPointList();
                        for (int i=0;i<pointFList.size();i+=3){
                            float x = cfg.screen2out(pointFList.get(i).x,outWidth,viewWidth);
                            float y = cfg.screen2out(pointFList.get(i).y,outWidth,viewWidth);
                            // The first point starts the contour, and later points extend it.
                            if (isMove){
                                path.moveTo(x,y);
                                isMove = false;
                            }
                            path.lineTo(x,y);

                            float x1 = cfg.screen2out(pointFList.get(i+1).x,outWidth,viewWidth);
                            float y1 = cfg.screen2out(pointFList.get(i+1).y,outWidth,viewWidth);

                            float x2 = cfg.screen2out(pointFList.get(i+2).x,outWidth,viewWidth);
                            float y2 = cfg.screen2out(pointFList.get(i+2).y,outWidth,viewWidth);

                            path.quadTo(x1,y1,x2,y2);
                        }
                    }else{
                        // With no rounding, the vertices form a straight-edged polygon in list
                        // order.
                        List<PointF> pointFList = imageLayout.getVertexPointList();
                        for (int i=0;i<pointFList.size();i++){
                            float x = cfg.screen2out(pointFList.get(i).x,outWidth,viewWidth);
                            float y = cfg.screen2out(pointFList.get(i).y,outWidth,viewWidth);
                            if (isMove){
                                isMove = false;
                                path.moveTo(x,y);
                            }
                            Log.i("MyData","name "+imageLayout.getName()+" x "+x+" y "+y);
                            path.lineTo(x,y);
                        }
                    }

                    // Closing joins the last point back to the first so the fill covers the whole
                    // polygon.
                    path.close();
                    canvas.drawPath(path,paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // Example: a 1080 wide screen exported to 2160 gives scl = 2. This assumes
                    // screen2out applies the matching ratio to positions.
                    float scl = outWidth/(float)viewWidth;
                    // The origin is added before scaling, so it scales too; for example, an origin
                    // of (100,50) with scl 2 lands at (200,100).
                    cmatrix.postTranslate(rectF.left,rectF.top);
                    cmatrix.postScale(scl,scl);
                    canvas.drawBitmap(bitmap,cmatrix,paint);

                    canvas.restoreToCount(l);
                }
            }
        }else if (imageLayout instanceof ShapePathImageLayout){
            // Shape layouts supply their own outline, which only needs scaling and moving.
            ShapePathImageLayout shapeImageLayout = (ShapePathImageLayout)imageLayout;
            RectF dstRect = new RectF();
            shapeImageLayout.getShowLocationRect(dstRect);
            CollageConfig cfg = CollageConfig.getSingleton();

            FastBitmapDrawable drawable = (FastBitmapDrawable)shapeImageLayout.getDrawable();

            if (drawable!=null){
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap!=null && !bitmap.isRecycled()){
                    Matrix matrix = shapeImageLayout.getImageViewMatrix();
                    Matrix cmatrix = new Matrix();
                    cmatrix.set(matrix);

                    Paint paint = new Paint();
                    paint.setColor(Color.BLUE);
                    paint.setStyle(Paint.Style.FILL);

                    int l = canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(),null,Canvas.ALL_SAVE_FLAG);

                    // Copying keeps the layout's own draw path unchanged by the transform below.
                    Path mpath = new Path(shapeImageLayout.getDrawPath());

                    float scl = outWidth/(float)viewWidth;
                    Matrix pathMatrix = new Matrix();
                    pathMatrix.setScale(scl,scl);
                    RectF tr = new RectF();
                    shapeImageLayout.getShowLocationRect(tr);
                    // The translation is added after the scale, so the output position is not
                    // scaled again.
                    pathMatrix.postTranslate(cfg.screen2out(tr.left,outWidth,viewWidth),cfg.screen2out(tr.top,outHeight,viewHeight));

                    mpath.transform(pathMatrix);
                    mpath.close();

                    canvas.drawPath(mpath,paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                    // Same bitmap mapping as the line branch: offset by the screen origin, then
                    // scaled by scl.
                    cmatrix.postTranslate(dstRect.left,dstRect.top);
                    cmatrix.postScale(scl,scl);
                    canvas.drawBitmap(bitmap,cmatrix,paint);

                    canvas.restoreToCount(l);
                }
            }
        }
    }
}
