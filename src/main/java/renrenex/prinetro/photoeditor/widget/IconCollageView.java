/*
 * A tile for one collage layout: a background image, an inner container for content views, a
 * selection mask, a title and a shadow view drawn from a LayoutPuzzle. iniView inflates the layout
 * and, on small screens, shrinks the parts to fixed dp sizes. addView and removeAllViews work on
 * the inner container rather than this frame. setSelected swaps the mask and the title color, and
 * recycle releases the background image, after which setBgBitmap can no longer be called.
 */
package renrenex.prinetro.photoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetro.photocollage.prinetro.R;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.photoeditor.activity.SysConfig;
import renrenex.prinetro.photoeditor.view.ShadowBackgroundView;

public class IconCollageView extends FrameLayout {
    private ImageView bgImage;
    private RelativeLayout conteneur;
    private View selectMask;
    private TextView title;
    private ShadowBackgroundView icon_shadow_view;
    private View.OnClickListener listener;

    public IconCollageView(Context context) {
        super(context);
        iniView();
    }

    private void iniView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_icon_collage, this, true);
        bgImage = this.findViewById(R.id.bg_image);
        conteneur = this.findViewById(R.id.conteneur);
        selectMask = this.findViewById(R.id.selected_mask);
        icon_shadow_view = this.findViewById(R.id.icon_shadow_view);
        title = this.findViewById(R.id.icon_title);
      // On small screens the background and mask are set to 57dp and the container and shadow to
      // 55dp, all centered. Because 57 - 55 = 2, the mask and background extend 1dp beyond the
      // content on each side.
      if(SysConfig.isMinScreen()){
          FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(), 57), ScreenInfoUtil.dip2px(getContext(), 57));
          layoutParams.gravity = Gravity.CENTER;
          bgImage.setLayoutParams(layoutParams);

          FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(), 55), ScreenInfoUtil.dip2px(getContext(), 55));
          containerParams.gravity = Gravity.CENTER;
          conteneur.setLayoutParams(containerParams);

          FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(), 57), ScreenInfoUtil.dip2px(getContext(), 57));
          maskParams.gravity = Gravity.CENTER;

          selectMask.setLayoutParams(maskParams);
          // The shadow reuses the container's LayoutParams object, so the two share one size and
          // gravity.
          icon_shadow_view.setLayoutParams(containerParams);

      }


    }
    /**
     * Views added with one argument go into the inner container, not into this frame. While
     * conteneur is null the call does nothing.
     */
    public void addView(View view) {
        if(this.conteneur != null){
            this.conteneur.addView(view);
        }
    }

   public void setPuzzle(LayoutPuzzle puzzle){
        this.icon_shadow_view.setPuzzle(puzzle);
   }
    public void setShadowVisibility(int visible){
        this.icon_shadow_view.disableHardwareRendering(this.icon_shadow_view);
        this.icon_shadow_view.setVisibility(visible);
    }

    public void setBgBitmap(Bitmap bitmap){
        this.bgImage.setImageBitmap(bitmap);
    }
    /**
     * Only the mask and the title change here; the superclass selected state is not set.
     */
    public void setSelected(boolean selected){
           if(selected){
               selectMask.setVisibility(View.VISIBLE);
               setTitleColor(Color.WHITE);
            }else{
               // Unselected titles use a translucent white, in contrast to the solid white of the
               // selected state.
               setTitleColor(Color.parseColor("#4dffffff"));
               selectMask.setVisibility(View.INVISIBLE);
           }

     }
    public void setTitleColor(int color){
        this.title.setTextColor(color);
    }
    public void setTitle(String str){
        this.title.setText(str);
    }
    /**
     * Clears only the inner container. The inflated background, mask, title and shadow stay in
     * place.
     */
    public void removeAllViews(){
        if(this.conteneur != null){
            this.conteneur.removeAllViews();
        }
    }
    /**
     * bgImage is set to null after this call, so setBgBitmap must not be called afterwards.
     */
    public void recycle(){
        BitmapUtil.RecycleImageView(this.bgImage);
        this.bgImage = null;
    }


}
