/*
 * Draws a horizontal slider with ten snap positions, a tick scale, a rounded handle and a preview
 * icon above the handle, and reports the chosen position to a listener. A drag moves the handle:
 * onTouchEvent maps the touch x to the nearest position, posts a PositionChangeNotifier on
 * mHandler and starts scrollBy. scrollBy eases handleMove toward the target frame by frame through
 * panBy, then snaps it to the target. setNowPosition places the handle without animation or
 * callback. loadImage must run before the first onDraw, because onDraw indexes promptBitmaps by
 * nowPosition.
 */
package renrenex.prinetro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prinetro.photocollage.prinetro.R;

import it.sephiroth.android.library.easing.Cubic;
import it.sephiroth.android.library.easing.Easing;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

public class ShadowSeekBar extends View {
	//刻度数目
	private int lineSum=37;
	//光标宽
	private int handleWidth=3;
	//光标高
	private int handleHeight=30;

	/**
	 * Every fourth tick is drawn at tickMarkHeight and the three ticks between are drawn at
	 * microTickMarkHeight; both are centred inside barMaxHeight.
	 */
	private int tickMarkHeight=15;
	private int microTickMarkHeight=8;
	
	//刻度宽
	private int tickMarkWidth=1;
	
	//背景Bar的宽
	private int barWidth=2;
	//背景Bar的高
	private int barMaxHeight=30;
	
	/**
	 * promptWidth is taken off the view width to get the bar length, and half of it is added as a
	 * left shift in onDraw, so an icon centred on the handle fits inside the view at either end.
	 */
	private int promptWidth=30;
	private int promptHeight=23;
	/**
	 * The bar starts barMarginTop below the top, and the preview icon (promptHeight tall) is drawn
	 * in that gap.
	 */
	private int barMarginTop=30;
	
	private Paint paint=new Paint();
	private Paint handlePaint=new Paint();
	//刻度start坐标
	private PointF pointStart;
	//刻度end坐标
	private PointF pointEnd;
	//游标 矩形
	private RectF handleRect;
	
	private RectF promptRect;
	
	/**
	 * Holds ten icons, one per position, indexed by nowPosition; it is null until loadImage runs
	 * and again after releaseImage.
	 */
	private Bitmap[] promptBitmaps;
	//触屏偏移 
	private int slideOffset;
	
	//阴影item的位置索引
	public int position=0;

	//当前位置
	private int nowPosition=0;
	
	//光标偏移
	public int handleMove=0;
	
	//触屏事件
	private boolean isTouch;
	/**
	 * Called on mHandler through PositionChangeNotifier, not directly from the touch event.
	 */
	public onShadowSeekBarListener listener;
	
	public Handler mHandler = new Handler();
	// the easing function to use. by default a cubic out function
	public Easing mEasing = new Cubic();
	/**
	 * Stays true while a scrollBy animation runs; onTouchEvent ignores drags until the last frame
	 * clears it.
	 */
	public boolean isScrollBy;
	
	public ShadowSeekBar(Context context) {
		this(context, null);
	}

	public ShadowSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other two constructors chain here, so iniView runs once per instance.
	 */
	public ShadowSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		iniView();
	}
	
	/**
	 * Reads the position field when it runs, not when it is posted, so the listener gets whatever
	 * value the field holds at that moment.
	 */
	class  PositionChangeNotifier implements Runnable{
		
		@Override
		public void run() {
			if(listener!=null){
				listener.onChanged(position);
			}
		}
		
	}
	
	
	/**
	 * 数据初始化
	 */
	private void iniView() {
		// Each size field is overwritten with its dip2px result; calling this again would convert
		// the values twice.
		handleWidth=ScreenInfoUtil.dip2px(getContext(), handleWidth);
		handleHeight=ScreenInfoUtil.dip2px(getContext(), handleHeight);
		tickMarkHeight=ScreenInfoUtil.dip2px(getContext(), tickMarkHeight);
		microTickMarkHeight=ScreenInfoUtil.dip2px(getContext(),microTickMarkHeight);
		tickMarkWidth=ScreenInfoUtil.dip2px(getContext(), tickMarkWidth);
		barWidth=ScreenInfoUtil.dip2px(getContext(), barWidth);
		barMaxHeight=ScreenInfoUtil.dip2px(getContext(), barMaxHeight);
		promptWidth=ScreenInfoUtil.dip2px(getContext(), promptWidth);
		promptHeight=ScreenInfoUtil.dip2px(getContext(), promptHeight);
		barMarginTop=ScreenInfoUtil.dip2px(getContext(), barMarginTop);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getContext().getResources().getColor(R.color.edit_shadow_seekbar_color));
		
		
		handlePaint.setStyle(Paint.Style.FILL);
		handlePaint.setColor(getContext().getResources().getColor(R.color.edit_shadow_seekbar_thumb_color));
		
		pointStart=new PointF();
		pointEnd=new PointF();
		
		handleRect=new RectF();
		promptRect=new RectF();
	}
	
	/**
	 * 控件重绘
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// The canvas is shifted right by promptWidth/2, so bar x = 0 and handleMove are measured
		// from that shifted origin.
		super.onDraw(canvas);
		//位移
		canvas.translate(promptWidth/2f, 0);


		//画bar轨道
		pointStart.x=0f;
		// The bar line runs along the vertical centre of the barMaxHeight band.
		pointStart.y=barMarginTop+barMaxHeight/2f;
		pointEnd.x=getBarWidth();
		pointEnd.y=barMarginTop+barMaxHeight/2f;
		paint.setStrokeWidth(barWidth);
		canvas.drawLine(pointStart.x, pointStart.y, pointEnd.x, pointEnd.y, paint);
		
		paint.setStrokeWidth(tickMarkWidth);
		float tickOffset;
		//画刻度 四个为一组 一个长刻度  三个短刻度
		for(int i=0;i<lineSum;i++){
			//隔度
			tickOffset=(float)getBarWidth()/(lineSum-1)*i;
			// With 37 ticks spaced barWidth/36 apart, i = 0, 4, …, 36 gives 10 long ticks spaced
			// barWidth/9 apart. These line up with the ten snap positions used in onTouchEvent.
			if(i%4==0){
				pointStart.y=barMarginTop+(barMaxHeight-tickMarkHeight)/2f;
				pointEnd.y=pointStart.y+tickMarkHeight;
			}else{
				//画短的刻度
				pointStart.y=barMarginTop+(barMaxHeight-microTickMarkHeight)/2f;
				pointEnd.y=pointStart.y+microTickMarkHeight;
			}
			pointStart.x=tickOffset;
			pointEnd.x=tickOffset;
			
			canvas.drawLine(pointStart.x, pointStart.y, pointEnd.x, pointEnd.y, paint);
		}
		
		//绘制游标
		handleRect.set(handleMove-handleWidth/2f, barMarginTop, handleMove+handleWidth/2f, barMarginTop+handleHeight);
		// A corner radius of half the handle width rounds both ends of the handle.
		canvas.drawRoundRect(handleRect, handleWidth/2f, handleWidth/2f, handlePaint);
		
		//绘制阴影图标
		promptRect.set(handleMove-promptWidth/2f, 0, handleMove+promptWidth/2f, promptHeight);
		// The icon is stretched into promptWidth × promptHeight and centred on the handle at the
		// top of the view.
		Bitmap bitmap=promptBitmaps[nowPosition];
		if(bitmap!=null&&!bitmap.isRecycled()){
			//图片资源大小
			Rect rect=new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
			canvas.drawBitmap(bitmap, rect, promptRect, null);
		}
		
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true on ACTION_DOWN keeps later MOVE and UP events coming; ACTION_UP sets
		// isTouch back to false.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			isTouch=true;
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			isTouch=false;
		}else if(event.getAction()==MotionEvent.ACTION_MOVE){
			slideOffset=Math.round(event.getX());
			//查询出滑动块在哪个位置
			float offset=-1;
			// Finds the snap position whose centre is within half a step of the touch x. For
			// example, with barWidth 900 the step is 100: x = 240 gives |240−200| = 40 < 50, so
			// position = 2 and offset = 200.
			for(position=0;position<10;position++){
				offset=((float)getBarWidth()/9)*position;
				if(Math.abs(slideOffset-offset)<((float)getBarWidth()/9)/2){
					break;
				}
				// If no position matches, the loop ends with position = 10 and offset = −1, and
				// the public position field keeps that value.
				offset=-1;
			}
			if(!isScrollBy){
				if(offset!=-1){
					// Only a move into a different position notifies the listener and animates;
					// moves within the current position do nothing.
					if(position!=nowPosition){
						nowPosition=position;
						mHandler.post(new PositionChangeNotifier());

						// Animates by the distance from the current handleMove over 80 ms and ends
						// exactly at the rounded target offset.
						scrollBy(offset-handleMove, 0, 80, Math.round(offset));
					}
				}
			}
			
		}
		return isTouch;
	}
	

	/**
	 * 设置当前的索引
	 */
	public void setNowPosition(int position) {
		this.nowPosition = position;
		// Jumps the handle with no animation and no listener call; the result depends on the
		// current view width.
		handleMove=Math.round(((float)(getBarWidth())/9)*position);
		invalidate();
	}
	
	   // animates the handle by the given offset with easing
	    public void scrollBy( final float x,
	            final float y, final double duration, final int endPosition ) {

	        final double targetX = x;
	        final double targetY = y;
	        final long startTime = System.currentTimeMillis();

	        isScrollBy = true;

	        mHandler.post( new Runnable() {

	            final double durat = duration;
	            double old_x = 0;
	            double old_y = 0;

	            public void run() {

	                long now = System.currentTimeMillis();
	                // currentMs is clamped to the duration, so the last frame evaluates the easing
	                // at its end value, targetX.
	                double currentMs = Math.min( durat, now - startTime );
	                double x = mEasing.easeOut( currentMs, 0, targetX, durat );
	                double y = mEasing.easeOut( currentMs, 0, targetY, durat );

	                // Only the change since the previous frame is applied, so the steps add up to
	                // the eased total.
	                panBy( x - old_x, y - old_y );

	                old_x = x;
	                old_y = y;

	                if ( currentMs < durat ) {
	                    // Re-posts the same runnable until the duration has passed.
	                    mHandler.post( this );
	                } else {

	                    isScrollBy = false;

	                    // panBy's int accumulation drops fractions each frame, so handleMove is
	                    // finally set to the exact target.
	                    handleMove=endPosition;

	                    invalidate();
	                }
	            }
	        } );

	    }

	    public void panBy( double dx, double dy ) {
	    	// The compound assignment narrows the double sum back to int.
	    	handleMove+=dx;
			invalidate();
	    }
	
	/**
	 * 获得bar的总宽度
	 */
	private int getBarWidth(){
		// The bar length is the view width minus promptWidth.
		return getWidth()-promptWidth;
	}
	
	public void setListener(onShadowSeekBarListener listener) {
		this.listener = listener;
	}
	
	public interface onShadowSeekBarListener{
		public void onChanged(int position);
	}


	/**
	 * Loads one asset image per position 0–9 into a new array.
	 */
	public void loadImage(){
		promptBitmaps=new Bitmap[10];
		promptBitmaps[0]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/01.png");
		promptBitmaps[1]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/02.png");
		promptBitmaps[2]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/03.png");
		promptBitmaps[3]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/04.png");
		promptBitmaps[4]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/05.png");
		promptBitmaps[5]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/06.png");
		promptBitmaps[6]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/07.png");
		promptBitmaps[7]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/08.png");
		promptBitmaps[8]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/09.png");
		promptBitmaps[9]=BitmapUtil.getImageFromAssetsFile(getResources(), "text/shadows/10.png");
	}

	/**
	 * Recycles every loaded icon and drops the array, so loadImage must run again before the next
	 * draw.
	 */
	public void releaseImage(){
		if(promptBitmaps!=null){
			for (Bitmap bitmap:promptBitmaps) {
				if(bitmap!=null&&!bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		}
		promptBitmaps=null;
	}
}
