/*
 * Callback that reports a finished save's file path and URI, or its failure.
 */
package renrenex.prinetro.lib.bitmap.output.save;

import android.net.Uri;

public interface SaveDoneListener {
	void onSaveDone(String filePath,Uri uri);
	void onSavingException(Exception e);
}
