/*
 * Plain holder for a bucket's id, name and count plus an image id and Uri.
 */
package renrenex.prinetro.tablayout.model;

import android.net.Uri;

public class GallaryAlbum {
    public String bucketId;
    public String bucketName;
    public int count;
    public int imgId;
    public Uri imgUri;
}
