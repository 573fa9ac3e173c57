/*
 * Bar with one finish button whose taps are forwarded to an OnBackMenuBarListener; taps made while
 * no listener is set, or after it is set back to null, are ignored.
 */
package renrenex.prinetro.photoeditor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prinetro.photocollage.prinetro.R;

public class BackSuperiorMenuBar extends FrameLayout {
    private View finishBtn;
    /**
     * Public and replaceable at any time; FinishClickListener reads it on each tap, so the latest
     * value wins.
     */
    public BackSuperiorMenuBar.OnBackMenuBarListener onBackMenuBarListener;

    public BackSuperiorMenuBar(Context context) {
        super(context);

        iniView();
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_back_superior_menu, this, true);

        finishBtn = findViewById(R.id.btn_finish);
        // The click listener is an inner class, so it reaches the current onBackMenuBarListener
        // through the enclosing instance.
        finishBtn.setOnClickListener(new BackSuperiorMenuBar.FinishClickListener());
    }


    public void setOnBackMenuBarListener(
            BackSuperiorMenuBar.OnBackMenuBarListener onBackMenuBarListener) {
        this.onBackMenuBarListener = onBackMenuBarListener;
    }

    public interface OnBackMenuBarListener {
        void onClickFinish();
    }

    class FinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (onBackMenuBarListener != null){
                onBackMenuBarListener.onClickFinish();
            }
        }
    }
}
