// Stand-in: replaces the media-picker library's vn.tungdx.mediapicker.MediaItem, which no registry serves.
// TemplateCollageActivity only names it as a parameter type.
package vn.tungdx.mediapicker;

public class MediaItem {
}
