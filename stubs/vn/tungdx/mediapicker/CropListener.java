// Stand-in: replaces the media-picker library's vn.tungdx.mediapicker.CropListener, which no registry serves.
// Only what TemplateCollageActivity implements.
package vn.tungdx.mediapicker;

public interface CropListener {
    void onSuccess(MediaItem item);

    boolean onSizeLessExceed(boolean exceed);
}
