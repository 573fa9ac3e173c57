/*
 * Draws an ImageLayout's bitmap cropped to a circle, both on screen and into an export canvas.
 * Both paths open an offscreen layer, paint an opaque circle, switch the paint to SRC_IN so the
 * bitmap keeps only the pixels inside the circle, then restore the layer to composite the result.
 * drawInView adds overlays afterwards; drawInBitmap first rescales the layout's on-screen
 * rectangle to the output size.
 */
package renrenex.prinetro.lib.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import renrenex.prinetro.lib.collage.core.ImageLayout;

public class CircularDrawExecutor implements LayoutDrawInterface{
	private ImageLayout imageLayout;
	
	public CircularDrawExecutor(ImageLayout imageLayout){
		this.imageLayout = imageLayout;
	}
	@Override
	public void drawInView(Canvas canvas) {
		// Without the layer, SRC_IN would mask against everything already on the canvas instead of
		// against the circle alone.
		int sc = canvas.saveLayer(0.0f, 0.0f, imageLayout.getWidth(), imageLayout.getHeight(), null, Canvas.ALL_SAVE_FLAG);   
		  
        Paint p=new Paint();
        p.setColor(0xffffffff);
        p.setStyle(Paint.Style.FILL);
         int r=0;
         // The radius is half the shorter side, so 300 wide by 200 high gives r 100 centred at
         // (150, 100).
         if(imageLayout.getWidth()>imageLayout.getHeight()){ r=imageLayout.getHeight()/2;}else{ r=imageLayout.getWidth()/2;}
        canvas.drawCircle(imageLayout.getWidth()/2, imageLayout.getHeight()/2, r, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
         Bitmap mBitmap =imageLayout.getmBitmap();
        if(mBitmap!=null){
        	if(!mBitmap.isRecycled()){
        	 if(canvas!=null){
        		 canvas.drawBitmap(mBitmap, imageLayout.getImageMatrix(), p);
                 }
        	}
        }
        
        p.setXfermode(null);
        canvas.restoreToCount(sc);

		// These are drawn after the restore, so they fill the canvas's whole clip, not just the
		// circle.
		if(imageLayout.isAvoid()){
			canvas.drawColor(Color.parseColor("#99000000"));
		}
		
		if(imageLayout.isMaskColor()){
			canvas.drawColor(imageLayout.getMaskColor());
		}

		
	}

	@Override
	public void drawInBitmap(Canvas canvas ,int templateWidth, int templateHeight, int imageWidth, int imageHeight) {
		RectF showRect=new RectF();
		imageLayout.getShowLocationRect(showRect);
		CollageConfig.getSingleton();
		// Scales by templateWidth/imageWidth across and templateHeight/imageHeight down, so
		// templateWidth 2000 with imageWidth 1000 turns left 100 into 200.
		RectF newRect=new RectF(
				CollageConfig.screen2out(showRect.left, templateWidth, imageWidth),
				CollageConfig.screen2out(showRect.top, templateHeight, imageHeight),
				CollageConfig.screen2out(showRect.right, templateWidth, imageWidth),
				CollageConfig.screen2out(showRect.bottom, templateHeight, imageHeight)
				);
		
		// The cast throws unless the drawable is a FastBitmapDrawable, and a null drawable or a
		// null or recycled bitmap draws nothing.
		FastBitmapDrawable fdb=(FastBitmapDrawable ) imageLayout.getDrawable();
		
		if(fdb==null)
			return;
		 Bitmap mBitmap =fdb.getBitmap();
		 if(mBitmap==null)
			 return;
		 if(mBitmap.isRecycled())
			 return;
		 Matrix imageViewMatrix=imageLayout.getImageViewMatrix();
		 Matrix matrix=new Matrix();
		 matrix.set(imageViewMatrix);
		 
        
        Paint p=new Paint();
        p.setColor(0xff0000ff);
        p.setStyle(Paint.Style.FILL);
       int sc = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
         float r=0;
         if(newRect.width()>newRect.height()){ r=newRect.height()/2;}else{ r=newRect.width()/2;}
        canvas.drawCircle(newRect.width()/2+newRect.left, newRect.height()/2+newRect.top, r, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
       
       float scale= (float)templateWidth/(float)imageWidth;
       // Moves the copied view matrix to the on-screen position, then scales it by the same
       // horizontal ratio that was used for newRect.
       matrix.postTranslate(showRect.left, showRect.top);
       matrix.postScale(scale, scale);
       
      
        canvas.drawBitmap(mBitmap, matrix, p);
       
        
        canvas.restoreToCount(sc);

		
	}

}
