/*
 * Plain holder pairing an image Uri with an integer id and position.
 */
package renrenex.prinetro.tablayout.model;

import android.net.Uri;

public class AlbumImages {
    public Integer imgId;
    /**
     * Stays -1 unless set by the three-argument constructor.
     */
    public int imgPos = -1;
    public Uri imgUri;

    public AlbumImages() {
    }

    public AlbumImages(Uri imgUri, Integer imgId,int imgPos) {
        this.imgUri = imgUri;
        this.imgId = imgId;
        this.imgPos = imgPos;
    }
}
