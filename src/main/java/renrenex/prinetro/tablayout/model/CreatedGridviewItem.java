/*
 * Immutable record of a video's name, Uri string and original path, each fixed once by the
 * constructor.
 */
package renrenex.prinetro.tablayout.model;

public class CreatedGridviewItem {
    public final String video_name;
    public final String video_uri;
    public final String video_original_path;

    public CreatedGridviewItem(String video_name, String video_uri, String video_original_path) {
        this.video_name = video_name;
        this.video_uri = video_uri;
        this.video_original_path = video_original_path;
    }
}
