/*
 * A bottom bar of editing buttons for a single picture. Each button's click handler forwards one
 * SinglePicBtns value to singlePicListener and does nothing while the listener is null. On screens
 * wider than 540dp the button row is stretched to the screen width and never scrolls. On narrower
 * screens the scroll view is kept, and the first time any instance is sized it scrolls right and
 * then back once. Callers can drop buttons with removeButton and show the mirror and flip state
 * through the two setters.
 */
package renrenex.prinetro.photoeditor.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinetro.photocollage.prinetro.R;

import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

public class SinglePicBarView extends RelativeLayout {
    public HorizontalScrollView bottomScroll;
    /**
     * Distance of the hint scroll in dp; it is converted to pixels each time the scroll runs.
     */
    private static final int barWidthDp = 388;
    /**
     * Static, so the scroll hint runs at most once per process across all instances, not once per
     * bar.
     */
    private static boolean isScroll = true;

    /**
     * CIRCULAR and CROP have no button wired in this class. Each of the other eleven values is
     * sent by exactly one button.
     */
    public enum SinglePicBtns {BREAK, REPLACE, FLIP, MIRROR, ROTATE, CIRCULAR, ZOOM_IN, ZOOM_OUT,TOP, BOTTOM, LEFT, RIGHT,CROP}

    public interface SinglePicListener {
        void onClick(SinglePicBtns btns);
    }

    public SinglePicListener singlePicListener;
    /**
     * Created on the constructing thread, whose looper runs the delayed scroll runnables.
     */
    private Handler handler = new Handler();
    private boolean flag;

    public SinglePicBarView(Context context) {
        super(context);
        iniView();
    }

    private void iniView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_single_pic_bar, this, true);

        // On wide screens the row gets the full screen width in pixels. bottomScroll stays null
        // there, which turns off the scroll hint in onSizeChanged.
        if (ScreenInfoUtil.screenWidthDp(getContext()) > 540) {
            View view = findViewById(R.id.single_pic_layout);
            LayoutParams params = new LayoutParams(ScreenInfoUtil.screenWidth(getContext()), ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            view.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
        } else {
            bottomScroll = findViewById(R.id.single_pic_scroll);
        }
        // btn_hide sends BREAK, and btn_zuo, btn_you, btn_shang and btn_xia send LEFT, RIGHT, TOP
        // and BOTTOM.
        findViewById(R.id.btn_hide).setOnClickListener(new HideClick());
        findViewById(R.id.btn_replace).setOnClickListener(new ReplaceClick());
        findViewById(R.id.btn_flip).setOnClickListener(new FlipClick());
        findViewById(R.id.btn_mirror).setOnClickListener(new MirrorClick());
        findViewById(R.id.btn_rotate).setOnClickListener(new RotateClick());
        findViewById(R.id.btn_zoom_in).setOnClickListener(new ZoomInClick());
        findViewById(R.id.btn_zoom_out).setOnClickListener(new ZoomOutClick());
        findViewById(R.id.btn_zuo).setOnClickListener(new LeftClick());
        findViewById(R.id.btn_you).setOnClickListener(new RightClick());
        findViewById(R.id.btn_shang).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singlePicListener != null) {
                    singlePicListener.onClick(SinglePicBtns.TOP);
                }
            }
        });
        findViewById(R.id.btn_xia).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singlePicListener != null) {
                    singlePicListener.onClick(SinglePicBtns.BOTTOM);
                }
            }
        });



    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on the first size change of a bar that has a scroll view. isScroll is cleared
        // first, so later size changes, and every other bar, skip this.
        if (isScroll && bottomScroll != null) {
            isScroll = false;
            // At 1000 ms it scrolls right by barWidthDp converted to pixels, and at 2300 ms it
            // scrolls back by the same amount, leaving 1300 ms between the two moves.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomScroll.smoothScrollBy(ScreenInfoUtil.dip2px(getContext(), barWidthDp), 0);
                }
            }, 1000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomScroll.smoothScrollBy(-ScreenInfoUtil.dip2px(getContext(), barWidthDp), 0);
                }
            }, 2300);
        }
    }


    /**
     * The id should name a direct child of single_pic_layout. The row is looked up again on each
     * call.
     */
    public void removeButton(int id) {
        LinearLayout linearLayout = findViewById(R.id.single_pic_layout);
        linearLayout.removeView(findViewById(id));
    }

    public void setSinglePicListener(SinglePicListener singlePicListener) {
        this.singlePicListener = singlePicListener;
    }

    class HideClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (singlePicListener != null) {
                singlePicListener.onClick(SinglePicBtns.BREAK);
            }
        }
    }

    class RotateClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (singlePicListener != null) {
                singlePicListener.onClick(SinglePicBtns.ROTATE);
            }
        }
    }

    class MirrorClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (singlePicListener != null) {
                singlePicListener.onClick(SinglePicBtns.MIRROR);
            }
        }
    }

    /**
     * Sets the selected state of the icon, not of the button. Clicks do not change this state, so
     * the caller keeps it in step with the picture.
     */
    public void setMirrorSelected(boolean selected) {
        findViewById(R.id.img_mirror).setSelected(selected);
    }

    public void setFlipSelected(boolean selected) {
        findViewById(R.id.img_flip).setSelected(selected);
    }


    class FlipClick  implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (singlePicListener != null) {
                singlePicListener.onClick(SinglePicBtns.FLIP);
            }
        }
    }


    class ReplaceClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (singlePicListener != null) {
                singlePicListener.onClick(SinglePicBtns.REPLACE);
            }
        }
    }



    class ZoomInClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (singlePicListener != null) {
                singlePicListener.onClick(SinglePicBtns.ZOOM_IN);
            }
        }
    }

    class ZoomOutClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (singlePicListener != null) {
                singlePicListener.onClick(SinglePicBtns.ZOOM_OUT);
            }
        }
    }

    class LeftClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (singlePicListener != null) {
                singlePicListener.onClick(SinglePicBtns.LEFT);
            }
        }
    }

    class RightClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (singlePicListener != null) {
                singlePicListener.onClick(SinglePicBtns.RIGHT);
            }
        }
    }
}
