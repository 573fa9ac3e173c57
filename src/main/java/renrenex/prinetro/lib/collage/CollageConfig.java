/*
 * Holds one shared description of the collage display area: its width and height in pixels and the
 * factor that turns layout units, with LayoutSize spanning the layout, into screen pixels.
 * InitMaxShowSize should store the available size before CreateSingleton builds the instance.
 * CreateSingleton replaces any earlier instance whenever it gets a non-null context, and
 * getSingleton returns the current one or throws. The constructor picks the display size, derives
 * screenScale from it and converts the minimum size and distance to pixels, which the later
 * layout2screen calls rely on.
 */
package renrenex.prinetro.lib.collage;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.widget.Toast;

import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

public class CollageConfig {
    /**
     * This is static, so whichever instance was built last decides its value; the threshold is 480
     * pixels.
     */
    private static boolean isMinScreen;
    private static CollageConfig  collageConfig = null;
    //=====================================================================
    private float  layoutMinSize=50;//单弋为pix
    /**
     * Like layoutMinSize, this starts in layout units and holds screen pixels once a constructor
     * has converted it.
     */
    private float  otherMinDistance=72;
    private float  screenWidth;
    private float  screenHeight;
    //默认布局的原始大小
    public static float LayoutSize = 1000;
    private float  screenScale = 1;//默认布局到屏幕的缩放比例

    public static final int TouchOffset = 36;//同时端点触摸时允许的最大误差
    
    /**
     * Sizes a square area from the screen height. A fixed dp allowance chosen by package name and
     * screen class is subtracted, along with a 90dp or 50dp margin depending on whether the width
     * exceeds 500dp, plus 50dp more when soft keys exist. For a package name not listed, useWidth
     * stays 0 before the soft-key subtraction.
     */
    @Deprecated
    private CollageConfig(Context cx){
    	context=cx;

        if (ScreenInfoUtil.screenWidth(cx) <= 480)
            isMinScreen = true;
        else
            isMinScreen = false;
        int usemargin=0;
        int useWidth=0;

        //从外部计算总边距，

        usemargin=(ScreenInfoUtil.screenWidthDp(context)>500)?ScreenInfoUtil.dip2px(cx,90):ScreenInfoUtil.dip2px(cx,50);
        int softkeymargin = 0;
        if (ScreenInfoUtil.HasSoftKeys(cx))
            softkeymargin = ScreenInfoUtil.dip2px(context, 50);

        if ("mobi.charmer.collagequick".equals(cx.getPackageName())) {
             if (isMinScreen())
            useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 153)-usemargin;

            else
                useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 190)-usemargin;
        }else if ("club.magicphoto.bananacam".equals(cx.getPackageName())) {
            if (isMinScreen())
                useWidth = ScreenInfoUtil.screenHeight(cx) - ScreenInfoUtil.dip2px(cx, 162)-usemargin;
            else
                useWidth = ScreenInfoUtil.screenHeight(cx) - ScreenInfoUtil.dip2px(cx, 210)-usemargin;
        } else if ("mobi.charmer.fotocollage".equals(cx.getPackageName())) {
            if (isMinScreen())
                useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 153)-usemargin;

            else
                useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 190)-usemargin;
        }else if ("club.magicphoto.squarequicknew".equals(cx.getPackageName())) {
            if (isMinScreen())
                useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 153)-usemargin;

            else
                useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 190)-usemargin;
        }else if ("club.magicphoto.quicksquare".equals(cx.getPackageName())) {
            if (isMinScreen())
                useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 153)-usemargin;

            else
                useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 190)-usemargin;
        } else if ("com.cmstudio.squarequick".equals(cx.getPackageName())) {
            if (isMinScreen())
                useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 153)-usemargin;

            else
                useWidth=ScreenInfoUtil.screenHeight(cx)-ScreenInfoUtil.dip2px(cx, 190)-usemargin;
        }



        useWidth -= softkeymargin;
        // The square never exceeds the screen width, and its width divided by LayoutSize becomes
        // screenScale.
        if (useWidth > ScreenInfoUtil.screenWidth(cx)) {
            screenHeight = screenWidth;
            screenWidth =ScreenInfoUtil.screenWidth(cx);
            screenHeight =screenWidth;
        } else {
            screenWidth =useWidth;
            screenHeight =screenWidth;
        }
        screenScale = screenWidth/LayoutSize;
        layoutMinSize=layout2screen(layoutMinSize);
        otherMinDistance= layout2screen(otherMinDistance);
    }

    /**
     * With a null context, the existing instance is returned unchanged, and that instance may be
     * null.
     */
    public static CollageConfig CreateSingleton(Context context,float scaleWH){
    	if(context!=null){
    		collageConfig=new CollageConfig(context,scaleWH);
    	}

    	return collageConfig;
    }
    public static CollageConfig  getSingleton(){
    	if(collageConfig==null){
    		throw new NullPointerException("没有调用 CreateSingleton()");
    	} 
    	return collageConfig;
    }


    /**
     * A value of -1 marks that InitMaxShowSize has not been called; in that case the constructor
     * only shows a toast and carries on.
     */
    private static float MaxShowWidth = -1;
    private static float MaxShowHeight = -1;
    private Context context;
    public static void InitMaxShowSize(int w, int h) {
        MaxShowWidth = w;
        MaxShowHeight = h;
    }

    /**
     * scaleWH is the target width/height ratio. The display area is fitted to it inside the available
     * space, minus 50dp when soft keys are present.
     */
    private CollageConfig(Context cx,float scaleWH){
        try {
            context = cx;
            if (MaxShowHeight == -1 || MaxShowWidth == -1) {
                Toast.makeText(cx, "not Supported", Toast.LENGTH_SHORT).show();
            }
            // The small-screen flag here compares the stored maximum width with 480, not the
            // device screen width.
            if (MaxShowWidth <= 480)
                isMinScreen = true;
            else
                isMinScreen = false;
            int usemargin = 0;
            if (ScreenInfoUtil.HasSoftKeys(cx))
                usemargin = ScreenInfoUtil.dip2px(cx, 50);
            Log.i("MyData", "soft " + usemargin);
            // The soft-key margin comes off the height only.
            float useHeight = MaxShowHeight- usemargin;
            float useWidth = MaxShowWidth ;
            // For scaleWH == 1 the side is the smaller of the two dimensions. With 1080x1500 usable it
            // gives 1080x1080.
            if (scaleWH == 1) {
                if (useHeight > useWidth)
                    useHeight = useWidth;
                screenWidth = useHeight;
                screenHeight = useHeight;
            } else if (scaleWH < useWidth / useHeight) {
                screenHeight = useHeight;
                screenWidth = useHeight * scaleWH;
            } else {
                screenWidth = useWidth;
                screenHeight = useWidth / scaleWH;
            }
            // The scale is taken from the height here, so a height of 810 gives 0.81, which turns
            // layoutMinSize 50 into 40.5 and otherMinDistance 72 into 58.32.
            screenScale = screenHeight/LayoutSize;
            // The minimum size and distance are layout units, converted once the scale is known.
            layoutMinSize=layout2screen(layoutMinSize);
            otherMinDistance= layout2screen(otherMinDistance);
        } catch (Exception e) {
        }
    }

    public float layout2screen(float si){
    	return si * screenScale ;
    }
    /**
     * Uses l instead of the stored scale, so si 100 with l 500 gives 50.
     */
    public float layout2screen(float si,float l){
    	return si * (l/LayoutSize) ;
    }
    /**
     * Edits v in place, scaling left and right by sx and top and bottom by sy.
     */
    public void scalingRectF(RectF v,float sx,float sy){
    	v.left=scalingValue(v.left, sx);
    	v.right=scalingValue(v.right, sx);
    	v.top=scalingValue(v.top, sy);
    	v.bottom=scalingValue(v.bottom, sy);
    }
    
    
    public static boolean isMinScreen()
    {
    	return isMinScreen;
    }
    public float  getOtherMinDistance(){return otherMinDistance;}
    public float getLayoutMinSize(){return layoutMinSize;}
    public  float getScreenWidth(){ return screenWidth;}
    public  float getScreenHeight(){return screenHeight;}
    
    public static float screen2out(float value,float outSize,float screenSize){
    	// Multiplies by outSize/screenSize. With value 100, outSize 500 and screenSize 1000 it gives 50.
    	return value*(outSize/screenSize);
    }
    public float scalingValue(float s,float scale){
    	return s*scale;
    }
    
    
    
    
    
    
}
