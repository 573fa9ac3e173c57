/*
 * Draws a selection frame and corner buttons around one StickerRenderable and turns touches into
 * pan, scale and rotation of it. A down on the scale button switches to SingleFingleTrans, and
 * handleTouchEvent then scales and rotates the sticker around its center. Otherwise the scale,
 * rotate and move detectors accumulate into mScaleFactor, mRotationDegrees and mFocusX/Y, which
 * rebuild the sprite's pending ("new") transforms on every event. On up, the pending transforms
 * are copied into the "last" ones and reset to identity. Button hit tests use bounds set during
 * draw, so draw must run before they can match.
 */
package renrenex.prinetro.lib.sticker.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.prinetro.photocollage.prinetro.R;

import renrenex.prinetro.lib.sticker.core.StickerRenderable;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

public class ImageTransformPanel extends Renderable {
	private int borderColor=Color.rgb(74, 144, 226);
	private boolean isPicture=false;
	private ScaleGestureDetector mScaleDetector;
	private RotateGestureDetector mRotateDetector;
	private MoveGestureDetector mMoveDetector;
	private Drawable mScaleButton;
	private	Drawable mDelButton;
	private	Drawable mCopyButton;
	/**
	 * Gesture accumulators: the pending pan offset, rotation and scale, written into the sprite on
	 * every event and zeroed when a gesture commits.
	 */
	public float mFocusX = 0.f;
	public float mFocusY = 0.f;
	private PointF mPtDown = new PointF();
	private PointF mCenter;
	public float mRotationDegrees = 0.f;
	public float mScaleFactor = 1.f;
	private StickerRenderable mSprite;
	private Context mContext;
	private State mState= State.Normal;
	/**
	 * Outset in the sprite's local units, applied before its transform, so the gap around the
	 * sticker grows and shrinks with it.
	 */
	private float margin=5;
	private boolean mirror=false;
	/**
	 * Transformed button anchor points, rebuilt on each draw; null until the first draw.
	 */
	protected float[] mCornerPtArray;
	private StickerStateCallback mCallback;
	public ImageTransformPanel(Context context){
		iniTransformPanel(context);
	}
	
	/**
	 * Must run before draw or onTouchEvent, since it creates the drawables and detectors they use.
	 */
	public void iniTransformPanel(Context context){
		setmContext(context);
		borderColor = context.getResources().getColor(R.color.border_color);
		mScaleButton = context.getResources().getDrawable(R.drawable.sticker_zoom);
		mDelButton = context.getResources().getDrawable(R.drawable.sticker_del);
		mCopyButton = context.getResources().getDrawable(R.drawable.sticker_copy);
		mScaleDetector=new ScaleGestureDetector(context, new ScaleListener());
		mRotateDetector=new RotateGestureDetector(context, new RotateListener());
		mMoveDetector=new MoveGestureDetector(context, new MoveListener());
		
	}
	public StickerRenderable getSprite(){
		return mSprite;
	}
	
	/**
	 * Passing the current sprite again changes nothing; a different one sets SpriteChange, which
	 * onTouchEvent handles like Normal.
	 */
	public void setStickerRenderable(StickerRenderable sprite){
		if(sprite!=this.mSprite){
			this.mSprite=sprite;
			mState=State.SpriteChange;
		}
	}
	
	
	
	public boolean isMirror() {
		return mirror;
	}

	/**
	 * Turning mirror off also sets isPicture false, so the third button disappears rather than
	 * reverting to a visible copy button.
	 */
	public void setMirror(boolean mirror) {
		this.mirror = mirror;
		if(mirror){
			isPicture=true;
			mCopyButton=this.getmContext().getResources().getDrawable(R.drawable.sticker_mirror);
		}else{
			isPicture=false;
			mCopyButton=this.getmContext().getResources().getDrawable(R.drawable.sticker_copy);

		}
	}

	@Override
	public void draw(Canvas canvas) {
		if ((mSprite!=null)&&isVisible) {
			updateCornerPts();
			drawPathEffect(canvas);//draw transform region
			// 15dp radius gives 30dp-square buttons centered on the transformed corners.
			float cropRadius = ScreenInfoUtil.dip2px(mContext, 15);
			float editCropRadius= ScreenInfoUtil.dip2px(mContext, 15);
			mScaleButton.setBounds((int)(mCornerPtArray[0]-cropRadius), (int)(mCornerPtArray[1]-cropRadius), (int)(mCornerPtArray[0]+cropRadius), (int)(mCornerPtArray[1]+cropRadius));
			mScaleButton.draw(canvas);
			mDelButton.setBounds((int)(mCornerPtArray[2]-editCropRadius), (int)(mCornerPtArray[3]-editCropRadius), (int)(mCornerPtArray[2]+editCropRadius), (int)(mCornerPtArray[3]+editCropRadius));
			mDelButton.draw(canvas);
			// The copy button is drawn only for pictures; isCopyButtonClicked checks the same
			// flag, so stale bounds are never hit.
			if(isPicture){
				mCopyButton.setBounds((int)(mCornerPtArray[4]-cropRadius), (int)(mCornerPtArray[5]-cropRadius), (int)(mCornerPtArray[4]+cropRadius), (int)(mCornerPtArray[5]+cropRadius));
				mCopyButton.draw(canvas);
			}
		}
	}
	
	
	private void drawPathEffect(Canvas canvas){
		Paint paint=new Paint();
		paint.setStrokeWidth(ScreenInfoUtil.dip2px(getmContext(), 2));
		paint.setColor(borderColor);
		// Corners are pushed out by margin so the frame is drawn just outside the sticker, then
		// mapped through the sticker's full transform.
		float[] tempDst =  new float[]{0-margin,0-margin,
				 mSprite.width+margin,0-margin,
				 mSprite.width+margin,mSprite.height+margin,
				 0-margin,mSprite.height+margin};
		mSprite.makeTransform().mapPoints(tempDst);
		// Free-puzzle bitmaps get no frame lines, but their buttons are still drawn.
		if(!mSprite.getSticker().getIsFreePuzzleBitmap()){
			canvas.drawLine(tempDst[0], tempDst[1], tempDst[2], tempDst[3], paint);
			canvas.drawLine(tempDst[2], tempDst[3], tempDst[4], tempDst[5], paint);
			canvas.drawLine(tempDst[0], tempDst[1], tempDst[6], tempDst[7], paint);
			canvas.drawLine(tempDst[6], tempDst[7], tempDst[4], tempDst[5], paint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (mSprite == null) {
			return false;
		}

		int fingNum = event.getPointerCount();
		// A down on the scale button routes the whole gesture to the single-finger path, which
		// records the start point and sprite center.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(isTransformButtonClicked((int)event.getX(), (int)event.getY())){
				
				this.mState=State.SingleFingleTrans;
				handleTouchEvent(event);
			}
		}
		
		// Detectors are bypassed until handleTouchEvent resets the state to Normal on up or
		// cancel.
		if(mState==State.SingleFingleTrans){
			handleTouchEvent(event);
			return true;
		}
		
		
		// Scale and rotate detectors only see multi-pointer events; the move detector sees all of
		// them, so one finger drags.
		if(fingNum>=2){
			mScaleDetector.onTouchEvent(event);
			mRotateDetector.onTouchEvent(event);
		}
		mMoveDetector.onTouchEvent(event);	
		Matrix focusTransformMatrix = new Matrix();
		// Folds any uncommitted pan into the focus, e.g. a pending translate(10,5) with focus
		// (0,0) gives (10,5), so rebuilding below keeps it.
		if (event.getAction() ==MotionEvent.ACTION_DOWN) {
			float[] p1 = new float[] { mFocusX, mFocusY };
			mSprite.newPanTransform().mapPoints(p1);
			mFocusX = p1[0];
			mFocusY = p1[1];
		}
		// The pending matrices are rebuilt from scratch on every event from the accumulators, not
		// applied incrementally.
		focusTransformMatrix.postTranslate(mFocusX, mFocusY);
		mSprite.setNewPanTransform(focusTransformMatrix);
		// Adjust Scale Factor
		Matrix postScaleTransformMatrix = new Matrix();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// For a uniform scale s, mapRadius returns s times the radius, e.g. pending scale 2
			// and factor 1 give 2.
			mScaleFactor = mSprite.newScaleTransform().mapRadius(mScaleFactor);
		}

		postScaleTransformMatrix.postScale(mScaleFactor, mScaleFactor);
		mSprite.setNewScaleTransform(postScaleTransformMatrix);
		// Adjust Rotation
		Matrix rotationMatrix = new Matrix();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float[] matValues = new float[9];
			mSprite.newRotateTransform().getValues(matValues);
			float rotateXFromMatrix = matValues[0];
			float rotateYFromMatrix = matValues[1];
			// For a rotation by θ, values[0] is cos θ and values[1] is −sin θ, so the negated
			// atan2 recovers θ, e.g. a pending 30° adds +30.
			mRotationDegrees += -(float) (Math.atan2(rotateYFromMatrix, rotateXFromMatrix) * (180 / Math.PI));
		}
		rotationMatrix.postRotate(mRotationDegrees);
		mSprite.setNewRotateTransform(rotationMatrix);
		// At the end of the event, commit the changes
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mSprite.setLastPanTransform(mSprite.newPanTransform());
			mSprite.setNewPanTransform(new Matrix());
			mSprite.setLastScaleTransform(mSprite.newScaleTransform());
			mSprite.setNewScaleTransform(new Matrix());
			mSprite.setLastRotateTransform(mSprite.newRotateTransform());
			mSprite.setNewRotateTransform(new Matrix());
			mScaleFactor = 1.f;
			mRotationDegrees = 0.f;
			mFocusX = 0.f;
			mFocusY = 0.f;
		}
		return true;
		
	}
	
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mScaleFactor *= detector.getScaleFactor();
			// Keeps the cumulative factor within 0.1–10, e.g. 8 × 1.5 = 12 is clamped to 10.
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
			return true;
		}
	}
	
	private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector){
			mRotationDegrees -= detector.getRotationDegreesDelta();
			return true;
		}
	}
	
	private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			// Focus deltas sum into the pan offset applied as a translation in onTouchEvent.
			PointF d = detector.getFocusDelta();
			mFocusX += d.x;
			mFocusY += d.y;
			return true;
		}
	}

	public boolean isPicture() {
		return isPicture;
	}

	public void setPicture(boolean isPicture) {
		this.isPicture = isPicture;
	}
	
	public void setBorderColor(int borderColor){
		this.borderColor=borderColor;
	}
	
	public boolean isCopyButtonClicked(int x,int y){
		if(isPicture){
			if(mCopyButton.getBounds().contains(x, y)){
				return true;
			}
		}
		return false;
	}
	
	public boolean isTransformButtonClicked(int x,int y){
		// Bounds come from the last draw; before any draw they are empty and never match.
		if(mScaleButton.getBounds().contains(x, y)){
			return true;
		}
		return false;
	}

	public boolean isEditButtonClicked(int x,int y){
		if(mDelButton.getBounds().contains(x, y)){
			return true;
		}
		return false;
	}

	/**
	 * Single-finger scale and rotate around the sprite's center, driven from the scale button.
	 */
	public void handleTouchEvent(MotionEvent event){
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mPtDown.set(event.getX(), event.getY());
			// The center is taken once per gesture from the full transform, so it stays fixed
			// while dragging.
			mCenter =getSpriteCenter();
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if(mCallback!=null&&mCallback instanceof ScrapStickerCallBack){
				((ScrapStickerCallBack) mCallback).showLine();
			}
			
			Matrix m = new Matrix();
			// Ratio of current to initial distance from the center, e.g. 100px at down and 150px
			// now gives 1.5; it replaces the pending scale rather than multiplying it.
			mScaleFactor=distance(mCenter, new PointF(event.getX(), event.getY()))/distance(mCenter, mPtDown);			
			if(mSprite!=null){
				// stop shrinking once the diagonal between the corner buttons gets too short
				float shrinkMinNormal = ScreenInfoUtil.dip2px(mContext, 60);
				// The corners come from the transform as of the previous move, because the new
				// scale is only set below.
				float[] corner=getUpdateCornerPts();
				double dis=(corner[0]-corner[2])*(corner[0]-corner[2])+(corner[1]-corner[3])*(corner[1]-corner[3]);
				// Squared lengths avoid a square root; below 60dp only shrinking is refused, and
				// returning also skips the rotation update for this move.
				if(dis<shrinkMinNormal*shrinkMinNormal&&mScaleFactor<=1){
					 return;
				}
				
			}
			m.setScale(mScaleFactor, mScaleFactor);
			mSprite.setNewScaleTransform(m);
			
            Vector2D v1=new Vector2D(mCenter.x,mCenter.y);
            Vector2D v2=new Vector2D(mPtDown.x,mPtDown.y);
            v2.sub(v1);        
            Vector2D v3=new Vector2D(event.getX(),event.getY());
            v3.sub(v1);
            // Angle between the center-to-down and center-to-finger vectors, which becomes the
            // whole pending rotation.
            double radians = v3.angle(v2);
            float angle = (float)Math.toDegrees(radians);
            Log.v("Angle", "radius    " + radians);
            Log.v("Angle", "angle    " + angle);
			Matrix rotateMatrix = new Matrix();
			rotateMatrix.setRotate(angle);
			mSprite.setNewRotateTransform(rotateMatrix);
		}else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mSprite.setLastScaleTransform(mSprite.newScaleTransform());
			mSprite.setNewScaleTransform(new Matrix());
			mSprite.setLastRotateTransform(mSprite.newRotateTransform());
			mSprite.setNewRotateTransform(new Matrix());
			mScaleFactor = 1.f;
			mState=State.Normal;
		}
	}

	
	public void setmFocusY(float mFocusY) {
		this.mFocusY = mFocusY;
	}

	public void setmFocusX(float mFocusX) {
		this.mFocusX = mFocusX;
	}


	public void setmRotationDegrees(float mRotationDegrees) {
		this.mRotationDegrees = mRotationDegrees;
	}

	public void setmScaleFactor(float mScaleFactor) {
		this.mScaleFactor = mScaleFactor;
	}

	private void updateCornerPts(){
		
		// Order fixes the layout of mCornerPtArray: [0,1] scale corner, [2,3] delete corner, [4,5]
		// copy corner.
		float[] tempDst =  new float[]{
				mSprite.width+margin,mSprite.height+margin,
				 0-margin,0-margin,
				 0-margin,mSprite.height+margin};
		mSprite.makeTransform().mapPoints(tempDst);
		mCornerPtArray=tempDst;
	}
	
	/**
	 * The scale and delete anchors, computed fresh and not stored, for the minimum-size check.
	 */
	private float[] getUpdateCornerPts(){
			
			float[] tempDst =  new float[]{
					mSprite.width+margin,mSprite.height+margin,
					 0-margin,0-margin};
			mSprite.makeTransform().mapPoints(tempDst);
			return tempDst;
		}

	private enum State {
		 Normal,SpriteChange,SingleFingleTrans
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * A ScrapStickerCallBack gets showLine on every single-finger move.
	 */
	public void setmCallback(StickerStateCallback mCallback) {
		this.mCallback = mCallback;
	}
	
	/**
	 * Maps the local center through the full transform into view coordinates; null without a
	 * sprite.
	 */
	private PointF getSpriteCenter() {
		if (mSprite == null) {
			return null;
		}
		RectF region=new RectF(0, 0, mSprite.width, mSprite.height);
		float[] point2Map=new float[]{region.centerX(),region.centerY()};
		mSprite.makeTransform().mapPoints(point2Map);
		return new PointF(point2Map[0], point2Map[1]);
	}

	private float distance(PointF pt1,PointF pt2){
		return (float) Math.sqrt((pt2.x-pt1.x)*(pt2.x-pt1.x)+(pt2.y-pt1.y)*(pt2.y-pt1.y));
	}
	
	/**
	 * Direction from pt2 to pt1 in degrees, between −180 and 180.
	 */
	private float angle(PointF pt1,PointF pt2){
		return (float) Math.toDegrees(Math.atan2(pt1.y-pt2.y, pt1.x-pt2.x));
	}
}
