/*
 * Filter-strength panel that inflates a layout with one seek bar and a confirm button and only
 * wires them up: the host supplies both the seek bar listener and the confirm click listener
 * through the two setters.
 */
package renrenex.prinetro.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.prinetro.photocollage.prinetro.R;

/**
 *
 * @Description  调节滤镜
 */
public class AdjustFilterLayout extends FrameLayout {
    private SeekBar seekBar;
    private FrameLayout btnConfirm;

    public AdjustFilterLayout(Context context) {
        // Both shorter constructors chain into the three-argument one, so the layout is inflated
        // once whichever constructor is used.
        this(context,null);
    }

    public AdjustFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdjustFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();

    }

    private void initLayout() {
        LayoutInflater inflater =(LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_adjust_filter,this,true);

        seekBar = findViewById(R.id.adjust_seek_bar);
        btnConfirm = findViewById(R.id.btn_confirm);

        // The bar starts at 100 before any listener can be attached, so this initial value is
        // never reported.
        seekBar.setProgress(100);
    }


    /**
     * 设置调整进度条的监听器
     */
    public void setOnProgressChangeListener(SeekBar.OnSeekBarChangeListener listener){
        seekBar.setOnSeekBarChangeListener(listener);
    }


    /**
     * 点击确定确定按钮
     */
    public void btnConfirmClickListener(OnClickListener listener){
        btnConfirm.setOnClickListener(listener);
    }
}
