/*
 * Puts a decorative image into the collage as an ImageView positioned through RelativeLayout
 * margins taken from its location rectangle. Most LayoutBase operations are empty: it keeps no
 * name, ignores neighbour links and edge moves, and reports no hit for any point. Its bitmap is
 * decoded from an assets file path on demand and recycled by dispose.
 */
package renrenex.prinetro.lib.collage.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import renrenex.prinetro.lib.bitmap.BitmapUtil;

public class StickerImageLayout extends ImageView implements LayoutBase{
	
    /**
     * Stays null until setLocationRect stores a copy of the passed rectangle.
     */
    protected RectF locationRect;
    private String name = null;
	private Bitmap mBitmap;
	private String imagePathFile;
	public StickerImageLayout(Context context) {
		super(context);
	}

	/**
	 * Returns the internal rectangle itself, so a caller that changes it changes this view's
	 * stored location.
	 */
	public RectF getLocationRect() {
        return locationRect;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {
    }
	
	@Override
	public void setLocationRect(RectF rect) {
        this.locationRect = new RectF(rect);
        createViewLocation();   
        
    }
    
    private void createViewLocation() {
        // Width and height are truncated and margins are rounded; for example, left 10.6 gives
        // leftMargin 11.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)locationRect.width(), (int)locationRect.height());
        params.leftMargin = (int)(locationRect.left+0.5f);
        params.topMargin = (int)(locationRect.top+0.5f);
        Log.i("MyData", " rect "+locationRect.toString());
        this.setLayoutParams(params);
    }
    @Override
    public void getLocationRect(RectF dstRect) {
        if (dstRect != null) {
            dstRect.set(this.locationRect);
        }
    }


    @Override
    public void addTopLayout(LayoutBase element) {
    }

    @Override
    public void addBottomLayout(LayoutBase element) {
    }

    @Override
    public void addLeftLayout(LayoutBase element) {
    }

    @Override
    public void addRightLayout(LayoutBase element) {
    }

    @Override
    public void changeTopMobile(float k) {
    }

    @Override
    public void changeLeftMobile(float k) {
    }

    @Override
    public void changeRightMobile(float k) {
    }

    @Override
    public void changeBottomMobile(float k) {
    }

    @Override
    public float centreDistance(LayoutBase p) {
    	 return 0.0f;
    }

    /**
     * Returns false for every point, so this layout never claims a touch.
     */
    @Override
    public boolean contains(final float x, final float y) {

       return false;
    }

	public String getImagePathFile() {
		return imagePathFile;
	}
	public void setImagePathFile(String imagePathFile) {
		this.imagePathFile = imagePathFile;
	}
	/**
	 * Decodes imagePathFile from assets only when there is no bitmap or it has been recycled, so
	 * repeated calls reuse the loaded one. setImagePathFile must be called first.
	 */
	public void loadImage(){
		if(mBitmap==null || mBitmap.isRecycled()){
			this.setImageBitmap(mBitmap = BitmapUtil.getImageFromAssetsFile(this.getResources(), imagePathFile));
			
		}
	}
	/**
	 * The view is detached from the bitmap before it is recycled; afterwards mBitmap is null and
	 * loadImage will decode it again.
	 */
	public void dispose(){
		
		this.setImageBitmap(null);
		if(mBitmap!=null && !mBitmap.isRecycled()){
			mBitmap.recycle();
			mBitmap =null;
		}
	}
	
	public Bitmap getBitmap(){
		return mBitmap;
	}

}
