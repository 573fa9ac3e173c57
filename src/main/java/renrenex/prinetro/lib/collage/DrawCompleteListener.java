package renrenex.prinetro.lib.collage;

/**
 * Callback notified when a drawing pass starts and when it completes.
 */
public interface DrawCompleteListener {
	void drawStart();
	void drawComplete();
}
