/*
 * Builds a titleless dialog whose content is a centred horizontal row: a SimpleArcLoader 48 dp
 * square, then a TextView padded 16 dp away from it. setConfiguration hands the configuration to
 * the loader, which redraws, and copies its text into the label. Until it is called, the loader
 * draws with its own default configuration.
 */
package renrenex.prinetro.multiple.SimpleLoader;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a turning arc loader and a line of text, as set by an ArcConfiguration.
 */
public class SimpleArcDialog extends Dialog {
    private SimpleArcLoader loader;
    private TextView text;

    public SimpleArcDialog(Context context) {
        super(context);
        // This has to run before setContentView, because the platform refuses window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        loader = new SimpleArcLoader(context);
        layout.addView(loader, new LinearLayout.LayoutParams(3 * pad, 3 * pad));
        text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        loader.setConfiguration(configuration);
        text.setText(configuration.getText());
    }
}
