/*
 * A dialog fragment that shows a progress dialog with a message. getInstance stores the text in
 * the arguments under "text", and onCreateDialog reads it back from there, so instances must be
 * made through getInstance.
 */
package renrenex.prinetro.lib.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ProcessDialogFragment extends DialogFragment
{

    public static ProcessDialogFragment getInstance(String text)
    {
        ProcessDialogFragment fragment = new ProcessDialogFragment();

        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        String text = getArguments().getString("text");
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Background dimming is turned off on API level 14 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            progressDialog.getWindow().setDimAmount(0.0f);
        }
        progressDialog.setMessage(text);
        // Touches outside the dialog do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag)
    {
        return super.show(transaction, tag);
    }
}
