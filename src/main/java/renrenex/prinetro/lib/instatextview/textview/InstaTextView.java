package renrenex.prinetro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.collage.FlurryAgentListener;
import renrenex.prinetro.lib.instatextview.text.TextDrawer;

/**
 * Text editing over a ShowTextStickerView: addText and editText open a panel with the text; its
 * Done button adds the new text as a sticker, or redraws the edited one, and calls finishEditing.
 */
public class InstaTextView extends FrameLayout {
	public static FlurryAgentListener flurryAgentListener;
	/**
	 * Created on first use with Typeface.DEFAULT, so the first caller always gets at least one
	 * typeface.
	 */
	private static List<Typeface> tfList;
	private ShowTextStickerView showTextView;
	private LinearLayout editLayout;
	private EditText editText;
	private TextDrawer editingDrawer;
	private FinishEditTextCall finishEditTextCall;

	public interface FinishEditTextCall {
		void finishEditing();

		void startEditing();
	}

	public InstaTextView(Context context) {
		super(context);
		showTextView = new ShowTextStickerView(context);
		showTextView.setInstaTextView(this);
		addView(showTextView);

		editLayout = new LinearLayout(context);
		// ARGB black at alpha 0xCC (204 of 255), so the stickers stay faintly visible under the
		// panel.
		editLayout.setBackgroundColor(0xCC000000);
		editText = new EditText(context);
		editText.setTextColor(Color.WHITE);
		// Width 0 with weight 1: the field takes all the width the Done button leaves.
		editLayout.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button done = new Button(context);
		done.setText("Done");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishEditing();
			}
		});
		editLayout.addView(done);
		// Hidden until addText or editText opens it.
		editLayout.setVisibility(GONE);
		// Added after showTextView, so the panel is drawn above the stickers, at the top edge.
		addView(editLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	/** The typefaces the text stickers are drawn in. */
	public static List<Typeface> getTfList() {
		if (tfList == null) {
			tfList = new ArrayList<Typeface>();
			tfList.add(Typeface.DEFAULT);
		}
		return tfList;
	}

	public void setFinishEditTextCall(FinishEditTextCall finishEditTextCall) {
		this.finishEditTextCall = finishEditTextCall;
	}

	public ShowTextStickerView getShowTextView() {
		return showTextView;
	}

	/** Opens the panel for a new text sticker. */
	public void addText() {
		// Null tells finishEditing to add a new sticker instead of changing one.
		editingDrawer = null;
		openPanel("");
	}

	/** Opens the panel on the text of an existing text sticker. */
	public void editText(TextDrawer textDrawer) {
		// finishEditing writes the new text into this same drawer.
		editingDrawer = textDrawer;
		openPanel(textDrawer.getTextString());
	}

	/**
	 * Same as editText.
	 */
	public void editLabel(TextDrawer textDrawer) {
		editText(textDrawer);
	}

	/** A double tap on a sticker started its editing. */
	public void callDoubleClick() {
		if (finishEditTextCall != null) {
			finishEditTextCall.startEditing();
		}
	}

	public void dispose() {
		showTextView.dipose();
	}

	private void openPanel(String text) {
		editText.setText(text);
		editLayout.setVisibility(VISIBLE);
		editText.requestFocus();
	}

	private void finishEditing() {
		// The panel is hidden first, so it is gone whichever branch runs.
		editLayout.setVisibility(GONE);
		String text = editText.getText().toString();
		if (editingDrawer == null) {
			showTextView.addTextView(new TextDrawer(getContext(), text));
		} else {
			// The drawer is changed in place; changeTextView is then asked to redraw the sticker
			// showing it.
			editingDrawer.setTextString(text);
			showTextView.changeTextView();
		}
		// The callback is optional; with none set, editing just ends.
		if (finishEditTextCall != null) {
			finishEditTextCall.finishEditing();
		}
	}
}
