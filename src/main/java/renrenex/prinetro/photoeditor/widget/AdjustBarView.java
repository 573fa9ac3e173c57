/*
 * Bottom bar for margin adjustment: it inflates a layout holding a padding-mode button and two
 * seek bars, and passes their input to one AdjustBarInProgressListener. The first seek bar reports
 * through onProgressChanged and the second through onRoundChanged. Each button tap flips the
 * button's selected state and reports the mode through onMarginModeChanged. The progress setters
 * let the host push values back in; because the seek bar listeners ignore fromUser, a pushed value
 * that changes a bar is reported to the host listener too. Until setAdjustBarProgressListener is
 * called, all input is dropped and the button state does not change.
 */
package renrenex.prinetro.photoeditor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.prinetro.photocollage.prinetro.R;

/**
 *
 * @Description 调整边距模式、边距与圆角的底部栏
 */
public class AdjustBarView extends FrameLayout {
    /**
     * Receives all three kinds of change; it is null until set, and each inner listener checks it
     * before calling.
     */
    public AdjustBarInProgressListener adjustBarProgressListener;
    private SeekBar seekBar_in;
    private SeekBar seekRoundBar;
    public View paddingModelBtn;
    private View.OnClickListener listener;

    public AdjustBarView(Context context) {
        super(context);

        iniView();
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_adjust_bar, this, true);

        paddingModelBtn = findViewById(R.id.btn_padding_model);
        paddingModelBtn.setOnClickListener(new PaddingModelClickListener());

        seekBar_in = findViewById(R.id.adjust_seek_bar_in);
        seekBar_in.setOnSeekBarChangeListener(new InSeekBarListener());
        seekRoundBar = findViewById(R.id.adjust_seek_bar_round);
        seekRoundBar.setOnSeekBarChangeListener(new RoundSeekBarListener());
    }

    public void setSelectPaddingModel(boolean select) {
        // The selected state is the inverse of the argument: setSelectPaddingModel(true) leaves
        // the button unselected, and false selects it.
        paddingModelBtn.setSelected(!select);
    }

    private void showSelected(View view){ }

    public void setAdjustBarProgressListener(AdjustBarInProgressListener listener) {
        this.adjustBarProgressListener = listener;
    }

    public void setSwitchOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    public void setSeekBarInProgress(int progress) {
        if (seekBar_in != null) {
            seekBar_in.setProgress(progress);
        }
    }

    public void setSeekRoundBarProgress(int progress) {
        if (seekRoundBar != null) {
            seekRoundBar.setProgress(progress);
        }
    }

    class PaddingModelClickListener implements OnClickListener {
        public PaddingModelClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (adjustBarProgressListener != null) {
                // The reported value alternates on each tap: a selected button reports true and is
                // then deselected through setSelectPaddingModel(true), so the next tap finds it
                // unselected, reports false and selects it again.
                if (paddingModelBtn.isSelected()){
                    adjustBarProgressListener.onMarginModeChanged(true);
                    setSelectPaddingModel(true);
                }else {
                    adjustBarProgressListener.onMarginModeChanged(false);
                    setSelectPaddingModel(false);
                }
            }
        }
    }

    class InSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so progress set through setSeekBarInProgress is forwarded
            // just like a drag.
            if (adjustBarProgressListener != null) {
                adjustBarProgressListener.onProgressChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class RoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (adjustBarProgressListener != null) {
                adjustBarProgressListener.onRoundChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    public interface AdjustBarInProgressListener {
        void onProgressChanged(int progress);

        void onRoundChanged(int progress);

        /**
         * horizontal mirrors the button's selected state as it was before the tap.
         */
        void onMarginModeChanged(boolean horizontal);
    }
}
