/*
 * Groups a bucket id and count with a list of AlbumImages.
 */
package renrenex.prinetro.tablayout.model;

import java.util.ArrayList;

public class SelectBucketImage {
    public String bucketid;
    public int count;
    public ArrayList<AlbumImages> imgUri;
}
