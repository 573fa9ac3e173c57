/*
 * Holds an image's Uri string, id, position and two index values in public fields, each also
 * returned by a getter; nothing here sets them, so callers assign them directly.
 */
package renrenex.prinetro.tablayout.model;

public class ImageSelect {
    public int cropIndex;
    public String imgUri;
    public int indexId;
    public int imgPos;
    public int imgId;

    public int getindexId() {
        return this.indexId;
    }

    public int getImgId() {
        return this.imgId;
    }

    public String getImgUri() {
        return this.imgUri;
    }

    public int getCropIndex() {
        return this.cropIndex;
    }

    public int getImgPos() {
        return this.imgPos;
    }
}
