/*
 * A square ImageView for a RelativeLayout, sized from 50 layout units converted to screen pixels
 * and placed by its centre through its margins.
 */
package renrenex.prinetro.lib.collage;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PullButtonView extends ImageView{

    private float size;

    public PullButtonView(Context context){
        super(context);
        size = CollageConfig.getSingleton().layout2screen(50);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)size,(int)size);
        setLayoutParams(params);
    }

    /**
     * For example, with size 60 and x = 200, leftMargin is 170.
     */
    public void setCentreLocation(float x,float y){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
        params.leftMargin = (int)(x-size/2);
        params.topMargin = (int)(y-size/2);
    }
}
