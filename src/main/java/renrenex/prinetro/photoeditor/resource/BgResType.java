/*
 * Background kinds stored on BgImageRes, which defaults to IMAGE.
 */
package renrenex.prinetro.photoeditor.resource;

public enum BgResType {COLOR, IMAGE, TILE, MAGBG,TEXTURE,WATERCOLOR,EMOJI,LOVE,KIMO,RUSH,TRIANGLE,MOUTH,GALLERY,BLUR,WHITE}
