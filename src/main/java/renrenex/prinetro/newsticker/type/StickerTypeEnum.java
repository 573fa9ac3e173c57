/*
 * Sticker categories, each holding the asset folder its stickers live in; getName returns that
 * folder, not the constant's name.
 */
package renrenex.prinetro.newsticker.type;

import java.io.Serializable;

public enum StickerTypeEnum implements Serializable {


    AMOJI("stickers/amoji"),
    GIRL("stickers/girl"),
    LOVE("stickers/love"),
    CARTOON("stickers/cartoon"),
    CUTE("stickers/cute"),
    EMOJI("stickers/emoji"),
    FRESH("stickers/fresh"),
    GIDDY("stickers/giddy"),
    QUEEN("stickers/queen"),
    GOLDEN("stickers/golden"),
    MAKEUP("stickers/makeup"),
    SNAP("stickers/snap"),
    POPULAR("stickers/popular"),
    STICKY("stickers/sticky"),
    SUMMER("stickers/summer"),
    WEDDING("stickers/wedding"),
    WRITTING("stickers/writing"),
    HALLOWEEN("stickers/halloween"),
    DEER("stickers/deer"),
    TEXT("stickers/text"),
    CHINAEMOJI("stickers/chinaemoji"),
    BUBBLE("stickers/bubble"),
    GMOJI("stickers/gmoji"),
    /**
     * Unlike the other constants, DIY and HISTORY name no asset folder.
     */
    DIY(""),
    HISTORY("");


    private String name;

    public String getName() {
        return name;
    }

    private StickerTypeEnum(String name) {
        this.name = name;
    }
}
