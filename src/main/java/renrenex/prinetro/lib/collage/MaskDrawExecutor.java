/*
 * Clips a layout cell's bitmap to a vector shape read from an SVG asset, both when drawing on
 * screen and when rendering the collage into an output bitmap. The asset name comes from the
 * constructor or setMaskPathString. The first drawInView call parses the d attribute of the first
 * path element, scales the shape uniformly so its bounds width matches the cell width, and caches
 * it in maskPath. isContainImage and drawInBitmap only read that cached path, so until a screen
 * frame has loaded it, hit tests return false and output rendering draws nothing for the cell.
 */
package renrenex.prinetro.lib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.io.InputStream;
import java.text.ParseException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import renrenex.prinetro.lib.collage.core.ImageLayout;

public class MaskDrawExecutor implements LayoutDrawInterface{
    /**
     * Null means the shape has not been loaded yet, or there is no asset name; an empty Path means
     * the asset could not be read or parsed.
     */
    private Path maskPath;
    private String maskPathString;
    private ImageLayout imageLayout;
    private Context context;

    public MaskDrawExecutor(ImageLayout imageLayout){
        this.imageLayout = imageLayout;
        context = imageLayout.getContext();
    }

    public MaskDrawExecutor(ImageLayout imageLayout,String pathString){
        this(imageLayout);
        this.maskPathString = pathString;
    }

    /**
     * Result goes into maskPath. The scale is about the origin and uses width only. For example, a
     * path 200 wide in a cell 600 wide gets s = 3, so its height also triples.
     */
    private void loadMaskPath(){
        // Leaving maskPath null here makes drawInView call this again on every frame.
        if (maskPathString==null || maskPathString.equals("")){
            return ;
        }

        String data = null;
        try{
            DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = df.newDocumentBuilder();
            InputStream input = context.getAssets().open(maskPathString);
            Document document = db.parse(input);
            input.close();
            Element root = document.getDocumentElement();
            NodeList nodes = root.getElementsByTagName("path");
            // If the document has no path element, gNode is null and the next line throws. The
            // catch then leaves data null, and the cell gets an empty mask.
            org.w3c.dom.Node gNode = nodes.item(0);
            NamedNodeMap gNodeAttr = gNode.getAttributes();
            data = gNodeAttr.getNamedItem("d").getNodeValue();
        }catch (Exception e){
            e.printStackTrace();
        }

        SvgPathParser svgPathParser = new SvgPathParser();

        if (data!=null && data.length()>0){
            try {
                // If parsing throws, the cell gets the same empty mask as unreadable data below.
                maskPath = svgPathParser.parsePath(data);
            } catch (ParseException e) {
                e.printStackTrace();
                maskPath = new Path();
                return;
            }

            RectF rectF = new RectF();
            maskPath.computeBounds(rectF,false);

            RectF dstF = new RectF();
            // Only the width of the cell's location rect is used; the path is not moved to the
            // rect's corner.
            imageLayout.getLocationRect(dstF);

            Matrix matrix = new Matrix();
            float s = dstF.width()/rectF.width();
            matrix.setScale(s,s);
            maskPath.transform(matrix);
        }else{
            maskPath = new Path();
        }
    }

    public String getMaskPathString() {
        return maskPathString;
    }

    public void setMaskPathString(String maskPathString) {
        this.maskPathString = maskPathString;
    }

    /**
     * x and y are in the cell's own coordinates. The location rect is shifted to start at (0,0),
     * points outside it are rejected, and the mask is then turned into a Region and tested at the
     * integer-truncated point. For example, a 300 by 300 cell at (100,50) passes the point
     * (150,20) on to the region test.
     */
    public boolean isContainImage(float x,float y){
        if (maskPath == null)return false;

        RectF rectF = new RectF();
        imageLayout.getLocationRect(rectF);

        float offsetX = rectF.left;
        float offsetY = rectF.top;

        rectF.left -= offsetX;
        rectF.top -= offsetY;
        rectF.right -= offsetX;
        rectF.bottom -= offsetY;

        Region clipRegion = new Region();
        if (maskPath==null)return false;
        RectF bounds = new RectF();
        if (!rectF.contains(x,y))return false;

        maskPath.computeBounds(bounds,true);
        // Region.setPath needs a clip region, so the path's own bounds are used, truncated to
        // ints.
        clipRegion.setPath(maskPath,new Region((int)(bounds.left),(int)(bounds.top),(int)(bounds.right),(int)(bounds.bottom)));
        return clipRegion.contains((int)x,(int)y);
    }

    /**
     * The bitmap is drawn into an offscreen layer, and the white path is then composited with
     * DST_IN so only bitmap pixels under the shape survive. The optional dim and tint overlays are
     * drawn afterwards, outside the layer.
     */
    @Override
    public void drawInView(Canvas canvas) {
        if (maskPath==null){
            loadMaskPath();
        }
        // Nothing is drawn while there is no path to load; the next frame tries again.
        if (maskPath==null)return;

        // Adds anti-alias and bitmap filtering to every later draw on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        // The layer keeps DST_IN from erasing whatever is already on the canvas beneath the cell.
        int saveCount = canvas.saveLayer(0,0,imageLayout.getWidth(),imageLayout.getHeight(),null,Canvas.ALL_SAVE_FLAG);

        Bitmap mbitmap = imageLayout.getmBitmap();

        if (mbitmap!=null && !mbitmap.isRecycled()){
            canvas.drawBitmap(mbitmap,imageLayout.getImageMatrix(),mPaint);
        }

        // DST_IN keeps destination pixels only where the opaque white path is painted.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawPath(maskPath,mPaint);

        canvas.restoreToCount(saveCount);

        // The translucent black dim is limited to the shape rather than the whole cell.
        if (imageLayout.isAvoid()){
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#99000000"));
            canvas.drawPath(maskPath,paint);
        }

        // drawColor covers the whole canvas clip, not just the shape.
        if(imageLayout.isMaskColor())
            canvas.drawColor(imageLayout.getMaskColor());
    }

    /**
     * Maps the cell's on-screen rect into output pixels, copies the cached path, and scales it so
     * its width matches the output rect; for example, 1200 / 600 gives pathScale = 2. It then
     * moves the copy to the rect's corner, draws it, and composites the bitmap over it with
     * SRC_IN.
     */
    @Override
    public void drawInBitmap(Canvas canvas, int outWidth, int outHeight, int viewWidth, int viewHeight) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        RectF rectF = new RectF();
        imageLayout.getShowLocationRect(rectF);
        CollageConfig cfg = CollageConfig.getSingleton();
        RectF drawRect = new RectF(
                cfg.screen2out(rectF.left,outWidth,viewWidth),
                cfg.screen2out(rectF.top,outHeight,viewHeight),
                cfg.screen2out(rectF.right,outWidth,viewWidth),
                cfg.screen2out(rectF.bottom,outHeight,viewHeight));

        FastBitmapDrawable drawable = (FastBitmapDrawable)imageLayout.getDrawable();
        if (drawable!=null){
            Bitmap bitmap = imageLayout.getmBitmap();
            if (bitmap!=null && !bitmap.isRecycled()){
                Matrix matrix = imageLayout.getImageViewMatrix();
                Matrix cmatrix = new Matrix();
                cmatrix.set(matrix);

                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);

                RectF avoidRect = new RectF();
                avoidRect.set(drawRect);

                if (maskPath!=null){
                    RectF r = new RectF();
                    maskPath.computeBounds(r,false);

                    float pathScale = avoidRect.width()/r.width();
                    Path p = new Path(maskPath);
                    Matrix pathMatrix = new Matrix();
                    pathMatrix.setScale(pathScale,pathScale);
                    pathMatrix.postTranslate(drawRect.left,drawRect.top);
                    p.transform(pathMatrix);

                    float scale = outWidth/(float)viewWidth;
                    cmatrix.postTranslate(rectF.left,rectF.top);
                    cmatrix.postScale(scale,scale);

                    // The layer is bounded by the bitmap's top-left and bottom-right corners after
                    // the output mapping, each inset by 1 pixel, so the shape is kept only where
                    // the bitmap lies.
                    float[] corners = new float[]{1,1,bitmap.getWidth()-1,bitmap.getHeight()-1};
                    cmatrix.mapPoints(corners);

                    int saveCount = canvas.saveLayer(corners[0],corners[1],corners[2],corners[3],null,Canvas.ALL_SAVE_FLAG);

                    canvas.drawPath(p,paint);

                    // SRC_IN keeps bitmap pixels only where the path was filled in this layer.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bitmap,cmatrix,paint);
                    paint.setXfermode(null);
                    canvas.restoreToCount(saveCount);
                }
            }
        }
    }
}
