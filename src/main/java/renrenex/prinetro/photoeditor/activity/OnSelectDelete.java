/*
 * Callback with one no-argument method, fired when a delete is selected.
 */
package renrenex.prinetro.photoeditor.activity;

public interface OnSelectDelete {
    public void onSelectDeletePos();
}
