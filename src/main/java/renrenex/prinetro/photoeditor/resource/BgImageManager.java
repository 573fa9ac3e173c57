/*
 * Builds a fixed catalogue of 174 background resources once and answers lookups over it, either
 * across the whole catalogue or within one BgResType category. The private constructor fills
 * resList in a set order through the initAssetItem overloads. It then copies each item into the
 * one category list that matches its type. getInstance creates that single instance lazily and
 * hands it out after that. The count, get and indexOf methods come in pairs: one form works on
 * positions in resList, the other on positions inside a category list. The two numbering schemes
 * differ, so callers must pair each index with the form that produced it.
 */
package renrenex.prinetro.photoeditor.resource;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;
import renrenex.prinetro.photoeditor.activity.SysConfig;

public class BgImageManager implements WBManager {

    /**
     * Null until the first getInstance call, and never reset after that. Every later caller gets
     * the object built on that first call, together with its item lists.
     */
    private static BgImageManager bgImageManager;

    /**
     * Kept only so initAssetItem can hand it to every item it builds. Because of the singleton,
     * this is the Context from the first getInstance call.
     */
    private Context context;

    /**
     * The per-category lists are views filled only by the constructor's filter passes. An index
     * into one of them is not the same number as the item's index in resList. For example, "P1" is
     * index 0 in tileList but index 52 in resList, after the 1 blur, 36 C and 15 L entries.
     */
    private List<WBRes> colorList = new ArrayList<WBRes>();
    private List<WBRes> emojiList = new ArrayList<WBRes>();
    private List<WBRes> imageList = new ArrayList<WBRes>();
    private List<WBRes> kimoList = new ArrayList<WBRes>();
    private List<WBRes> loveList = new ArrayList<WBRes>();
    private List<WBRes> mouthList = new ArrayList<WBRes>();
    /**
     * The master list of all 174 items, in constructor order. getCount(), getRes(int),
     * getRes(String) and indexOf(BgImageRes) read this list, and each category list is filled from
     * it.
     */
    private List<WBRes> resList = new ArrayList<WBRes>();
    private List<WBRes> rushList = new ArrayList<WBRes>();
    private List<WBRes> textureList = new ArrayList<WBRes>();
    /**
     * Holds P1 to P25 in that order, so getTileResFirst always finds at least one element here.
     */
    private List<WBRes> tileList = new ArrayList<WBRes>();
    private List<WBRes> triangleList = new ArrayList<WBRes>();
    private List<WBRes> watercolorList = new ArrayList<WBRes>();

    /**
     * The order of the adds below fixes every item's resList index, and through the filter passes
     * its category index as well. Inserting or reordering an entry shifts the positions of every
     * later item, and any caller that stored an index would then point at a different item.
     */
    private BgImageManager(Context context) {
        this.context = context;
        // Index 0 in resList. It is the only IMAGE entry, so imageList ends up with exactly this
        // item. The four-argument call passes a null show name and ends in the plain BgImageRes
        // branch.
        resList.add(initAssetItem("bg_blur", "backgrounds/icon/blur.png", "", BgResType.IMAGE));
        // C1 to C5 use the int-colour overload, so they are BgColorImageRes objects with no icon
        // or image file name set. Color.parseColor reads "#RRGGBB" as fully opaque; "#4285f4", for
        // example, becomes 0xFF4285F4.
        resList.add(initAssetItem("C1", "C1", Color.parseColor("#000000"), BgResType.COLOR));
        resList.add(initAssetItem("C2", "C2", Color.parseColor("#373737"), BgResType.COLOR));
        resList.add(initAssetItem("C3", "C3", Color.parseColor("#4285f4"), BgResType.COLOR));
        resList.add(initAssetItem("C4", "C4", Color.parseColor("#FF4081"), BgResType.COLOR));
        resList.add(initAssetItem("C5", "C5", Color.parseColor("#f8e71c"), BgResType.COLOR));

        // C6 to C36 pass BgResType.COLOR to the five-argument overload. That reaches its else
        // branch and yields a plain BgImageRes that has asset paths instead of a colour. colorList
        // therefore mixes 5 colour items with 31 image-backed ones, and code that reads the list
        // cannot assume every entry is a BgColorImageRes.
        resList.add(initAssetItem("C6", "C6", "backgrounds/icon/img_bg_4.jpg", "backgrounds/image/img_bg_4.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C7", "C7", "backgrounds/icon/img_bg_11.jpg", "backgrounds/image/img_bg_11.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C8", "C8", "backgrounds/icon/img_bg_12.jpg", "backgrounds/image/img_bg_12.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C9", "C9", "backgrounds/icon/img_bg_13.jpg", "backgrounds/image/img_bg_13.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C10", "C10", "backgrounds/icon/img_bg_14.jpg", "backgrounds/image/img_bg_14.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C11", "C11", "backgrounds/icon/img_bg_15.jpg", "backgrounds/image/img_bg_15.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C12", "C12", "backgrounds/icon/img_bg_16.jpg", "backgrounds/image/img_bg_16.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C13", "C13", "backgrounds/icon/img_bg_5.jpg", "backgrounds/image/img_bg_5.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C14", "C14", "backgrounds/icon/img_bg_6.jpg", "backgrounds/image/img_bg_6.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C15", "C15", "backgrounds/icon/img_bg_7.jpg", "backgrounds/image/img_bg_7.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C16", "C16", "backgrounds/icon/img_bg_8.jpg", "backgrounds/image/img_bg_8.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C17", "C17", "backgrounds/icon/img_bg_9.jpg", "backgrounds/image/img_bg_9.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C18", "C18", "backgrounds/icon/img_bg_1.jpg", "backgrounds/image/img_bg_1.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C19", "C19", "backgrounds/icon/img_bg_2.jpg", "backgrounds/image/img_bg_2.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C20", "C20", "backgrounds/icon/img_bg_3.jpg", "backgrounds/image/img_bg_3.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C21", "C21", "backgrounds/icon/img_bg_10.jpg", "backgrounds/image/img_bg_10.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C22", "C22", "backgrounds/icon/img_bg_17.jpg", "backgrounds/image/img_bg_17.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C23", "C23", "backgrounds/icon/img_bg_18.jpg", "backgrounds/image/img_bg_18.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C24", "C24", "backgrounds/icon/img_bg_19.jpg", "backgrounds/image/img_bg_19.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C25", "C25", "backgrounds/icon/img_bg_20.jpg", "backgrounds/image/img_bg_20.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C26", "C26", "backgrounds/icon/img_bg_21.jpg", "backgrounds/image/img_bg_21.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C27", "C27", "backgrounds/icon/img_bg_22.jpg", "backgrounds/image/img_bg_22.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C28", "C28", "backgrounds/icon/img_bg_23.jpg", "backgrounds/image/img_bg_23.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C29", "C29", "backgrounds/icon/img_bg_24.jpg", "backgrounds/image/img_bg_24.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C30", "C30", "backgrounds/icon/img_bg_25.jpg", "backgrounds/image/img_bg_25.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C31", "C31", "backgrounds/icon/img_bg_26.jpg", "backgrounds/image/img_bg_26.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C32", "C32", "backgrounds/icon/img_bg_27.jpg", "backgrounds/image/img_bg_27.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C33", "C33", "backgrounds/icon/img_bg_28.jpg", "backgrounds/image/img_bg_28.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C34", "C34", "backgrounds/icon/img_bg_29.jpg", "backgrounds/image/img_bg_29.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C35", "C35", "backgrounds/icon/img_bg_30.jpg", "backgrounds/image/img_bg_30.jpg", BgResType.COLOR));
        resList.add(initAssetItem("C36", "C36", "backgrounds/icon/img_bg_31.jpg", "backgrounds/image/img_bg_31.jpg", BgResType.COLOR));
        // L1 to L15 sit at resList indexes 37 to 51. The four-argument overload leaves their show
        // name null, and the LOVE type makes each one a BgTileImageRes. For L1 and L4 to L15 the
        // icon and the image are the same asset path.
        resList.add(initAssetItem("L1", "backgrounds/love/icon/img_bg_01.jpg", "backgrounds/love/icon/img_bg_01.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L2", "backgrounds/love/icon/img_bg_icon_02.jpg", "backgrounds/love/icon/img_bg_02.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L3", "backgrounds/love/icon/img_bg_icon_03.jpg", "backgrounds/love/icon/img_bg_03.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L4", "backgrounds/love/icon/img_bg_04.jpg", "backgrounds/love/icon/img_bg_04.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L5", "backgrounds/love/icon/img_bg_05.jpg", "backgrounds/love/icon/img_bg_05.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L6", "backgrounds/love/icon/img_bg_06.jpg", "backgrounds/love/icon/img_bg_06.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L7", "backgrounds/love/icon/img_bg_07.jpg", "backgrounds/love/icon/img_bg_07.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L8", "backgrounds/love/icon/img_bg_08.jpg", "backgrounds/love/icon/img_bg_08.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L9", "backgrounds/love/icon/img_bg_09.jpg", "backgrounds/love/icon/img_bg_09.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L10", "backgrounds/love/icon/img_bg_10.jpg", "backgrounds/love/icon/img_bg_10.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L11", "backgrounds/love/icon/img_bg_11.jpg", "backgrounds/love/icon/img_bg_11.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L12", "backgrounds/love/icon/img_bg_12.jpg", "backgrounds/love/icon/img_bg_12.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L13", "backgrounds/love/icon/img_bg_13.jpg", "backgrounds/love/icon/img_bg_13.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L14", "backgrounds/love/icon/img_bg_14.jpg", "backgrounds/love/icon/img_bg_14.jpg", BgResType.LOVE));
        resList.add(initAssetItem("L15", "backgrounds/love/icon/img_bg_15.jpg", "backgrounds/love/icon/img_bg_15.jpg", BgResType.LOVE));

        // P1 to P25 fill resList indexes 52 to 76 and tileList indexes 0 to 24, in the same order.
        resList.add(initAssetItem("P1", "backgrounds/tile/icon/tile_icon_23.jpg", "backgrounds/tile/image/tile_23.jpg", BgResType.TILE));
        resList.add(initAssetItem("P2", "backgrounds/tile/icon/tile_icon_24.jpg", "backgrounds/tile/image/tile_24.png", BgResType.TILE));
        resList.add(initAssetItem("P3", "backgrounds/tile/icon/tile_icon_25.jpg", "backgrounds/tile/image/tile_25.jpg", BgResType.TILE));
        // SysConfig.isMinScreen() is checked only once, while the singleton is built. The image
        // path chosen for P4 stays fixed for the rest of the process even if that setting changes
        // later.
        resList.add(initAssetItem("P4", "backgrounds/tile/icon/tile_icon_26.jpg", SysConfig.isMinScreen() ? "backgrounds/tile/image/tile_26_min.jpg" : "backgrounds/tile/image/tile_26.jpg", BgResType.TILE));
        resList.add(initAssetItem("P5", "backgrounds/tile/icon/tile_icon_01.jpg", "backgrounds/tile/image/tile_01.jpg", BgResType.TILE));
        resList.add(initAssetItem("P6", "backgrounds/tile/icon/tile_icon_02.jpg", "backgrounds/tile/image/tile_02.jpg", BgResType.TILE));
        resList.add(initAssetItem("P7", "backgrounds/tile/icon/tile_icon_03.jpg", "backgrounds/tile/image/tile_03.jpg", BgResType.TILE));
        resList.add(initAssetItem("P8", "backgrounds/tile/icon/tile_icon_04.jpg", "backgrounds/tile/image/tile_04.jpg", BgResType.TILE));
        resList.add(initAssetItem("P9", "backgrounds/tile/icon/tile_icon_05.jpg", "backgrounds/tile/image/tile_05.jpg", BgResType.TILE));
        resList.add(initAssetItem("P10", "backgrounds/tile/icon/tile_icon_06.jpg", "backgrounds/tile/image/tile_06.jpg", BgResType.TILE));
        resList.add(initAssetItem("P11", "backgrounds/tile/icon/tile_icon_07.jpg", "backgrounds/tile/image/tile_07.jpg", BgResType.TILE));
        resList.add(initAssetItem("P12", "backgrounds/tile/icon/tile_icon_08.jpg", "backgrounds/tile/image/tile_08.jpg", BgResType.TILE));
        resList.add(initAssetItem("P13", "backgrounds/tile/icon/tile_icon_09.jpg", "backgrounds/tile/image/tile_09.jpg", BgResType.TILE));
        resList.add(initAssetItem("P14", "backgrounds/tile/icon/tile_icon_10.jpg", "backgrounds/tile/image/tile_10.jpg", BgResType.TILE));
        resList.add(initAssetItem("P15", "backgrounds/tile/icon/tile_icon_11.jpg", "backgrounds/tile/image/tile_11.jpg", BgResType.TILE));
        resList.add(initAssetItem("P16", "backgrounds/tile/icon/tile_icon_12.jpg", "backgrounds/tile/image/tile_12.jpg", BgResType.TILE));
        resList.add(initAssetItem("P17", "backgrounds/tile/icon/tile_icon_14.jpg", "backgrounds/tile/image/tile_14.jpg", BgResType.TILE));
        resList.add(initAssetItem("P18", "backgrounds/tile/icon/tile_icon_15.jpg", "backgrounds/tile/image/tile_15.jpg", BgResType.TILE));
        resList.add(initAssetItem("P19", "backgrounds/tile/icon/tile_icon_16.jpg", "backgrounds/tile/image/tile_16.jpg", BgResType.TILE));
        resList.add(initAssetItem("P20", "backgrounds/tile/icon/tile_icon_17.jpg", "backgrounds/tile/image/tile_17.jpg", BgResType.TILE));
        resList.add(initAssetItem("P21", "backgrounds/tile/icon/tile_icon_18.jpg", "backgrounds/tile/image/tile_18.jpg", BgResType.TILE));
        resList.add(initAssetItem("P22", "backgrounds/tile/icon/tile_icon_19.jpg", "backgrounds/tile/image/tile_19.jpg", BgResType.TILE));
        resList.add(initAssetItem("P23", "backgrounds/tile/icon/tile_icon_20.jpg", "backgrounds/tile/image/tile_20.jpg", BgResType.TILE));
        resList.add(initAssetItem("P24", "backgrounds/tile/icon/tile_icon_21.jpg", "backgrounds/tile/image/tile_21.jpg", BgResType.TILE));
        resList.add(initAssetItem("P25", "backgrounds/tile/icon/tile_icon_22.jpg", "backgrounds/tile/image/tile_22.jpg", BgResType.TILE));

        // T1 to T12 are at resList indexes 77 to 88. T12 loads its files from the tile folders but
        // is tagged TEXTURE, so it counts toward textureList (12 items) and not toward tileList
        // (25 items).
        resList.add(initAssetItem("T1", "backgrounds/texture/icon/texture_icon_01.jpg", "backgrounds/texture/icon/texture_icon_01.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T2", "backgrounds/texture/icon/texture_icon_02.jpg", "backgrounds/texture/icon/texture_icon_02.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T3", "backgrounds/texture/icon/texture_icon_03.jpg", "backgrounds/texture/icon/texture_icon_03.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T4", "backgrounds/texture/icon/texture_icon_04.jpg", "backgrounds/texture/icon/texture_icon_04.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T5", "backgrounds/texture/icon/texture_icon_05.jpg", "backgrounds/texture/icon/texture_icon_05.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T6", "backgrounds/texture/icon/texture_icon_06.jpg", "backgrounds/texture/icon/texture_icon_06.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T7", "backgrounds/texture/icon/texture_icon_07.jpg", "backgrounds/texture/icon/texture_icon_07.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T8", "backgrounds/texture/icon/texture_icon_08.jpg", "backgrounds/texture/icon/texture_icon_08.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T9", "backgrounds/texture/icon/texture_icon_09.jpg", "backgrounds/texture/icon/texture_icon_09.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T10", "backgrounds/texture/icon/texture_icon_10.jpg", "backgrounds/texture/icon/texture_icon_10.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T11", "backgrounds/texture/icon/texture_icon_11.jpg", "backgrounds/texture/icon/texture_icon_11.jpg", BgResType.TEXTURE));
        resList.add(initAssetItem("T12", "backgrounds/tile/icon/tile_icon_27.jpg", "backgrounds/tile/image/tile_27.jpg", BgResType.TEXTURE));

        // W1 to W20 are at resList indexes 89 to 108, and each one uses a single path for both
        // icon and image.
        resList.add(initAssetItem("W1", "backgrounds/watercolor/icon/watercolor_icon_01.jpg", "backgrounds/watercolor/icon/watercolor_icon_01.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W2", "backgrounds/watercolor/icon/watercolor_icon_02.jpg", "backgrounds/watercolor/icon/watercolor_icon_02.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W3", "backgrounds/watercolor/icon/watercolor_icon_03.jpg", "backgrounds/watercolor/icon/watercolor_icon_03.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W4", "backgrounds/watercolor/icon/watercolor_icon_04.jpg", "backgrounds/watercolor/icon/watercolor_icon_04.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W5", "backgrounds/watercolor/icon/watercolor_icon_05.jpg", "backgrounds/watercolor/icon/watercolor_icon_05.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W6", "backgrounds/watercolor/icon/watercolor_icon_06.jpg", "backgrounds/watercolor/icon/watercolor_icon_06.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W7", "backgrounds/watercolor/icon/watercolor_icon_07.jpg", "backgrounds/watercolor/icon/watercolor_icon_07.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W8", "backgrounds/watercolor/icon/watercolor_icon_08.jpg", "backgrounds/watercolor/icon/watercolor_icon_08.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W9", "backgrounds/watercolor/icon/watercolor_icon_09.jpg", "backgrounds/watercolor/icon/watercolor_icon_09.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W10", "backgrounds/watercolor/icon/watercolor_icon_10.jpg", "backgrounds/watercolor/icon/watercolor_icon_10.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W11", "backgrounds/watercolor/icon/watercolor_icon_11.jpg", "backgrounds/watercolor/icon/watercolor_icon_11.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W12", "backgrounds/watercolor/icon/watercolor_icon_12.jpg", "backgrounds/watercolor/icon/watercolor_icon_12.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W13", "backgrounds/watercolor/icon/watercolor_icon_17.jpg", "backgrounds/watercolor/icon/watercolor_icon_17.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W14", "backgrounds/watercolor/icon/watercolor_icon_18.jpg", "backgrounds/watercolor/icon/watercolor_icon_18.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W15", "backgrounds/watercolor/icon/watercolor_icon_19.jpg", "backgrounds/watercolor/icon/watercolor_icon_19.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W16", "backgrounds/watercolor/icon/watercolor_icon_20.jpg", "backgrounds/watercolor/icon/watercolor_icon_20.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W17", "backgrounds/watercolor/icon/watercolor_icon_21.jpg", "backgrounds/watercolor/icon/watercolor_icon_21.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W18", "backgrounds/watercolor/icon/watercolor_icon_22.jpg", "backgrounds/watercolor/icon/watercolor_icon_22.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W19", "backgrounds/watercolor/icon/watercolor_icon_23.jpg", "backgrounds/watercolor/icon/watercolor_icon_23.jpg", BgResType.WATERCOLOR));
        resList.add(initAssetItem("W20", "backgrounds/watercolor/icon/watercolor_icon_24.jpg", "backgrounds/watercolor/icon/watercolor_icon_24.jpg", BgResType.WATERCOLOR));

        // K1 to K9 are at resList indexes 109 to 117.
        resList.add(initAssetItem("K1", "backgrounds/kimo/icon/img_bg_01.jpg", "backgrounds/kimo/icon/img_bg_01.jpg", BgResType.KIMO));
        resList.add(initAssetItem("K2", "backgrounds/kimo/icon/img_bg_02.jpg", "backgrounds/kimo/icon/img_bg_02.jpg", BgResType.KIMO));
        resList.add(initAssetItem("K3", "backgrounds/kimo/icon/img_bg_03.jpg", "backgrounds/kimo/icon/img_bg_03.jpg", BgResType.KIMO));
        resList.add(initAssetItem("K4", "backgrounds/kimo/icon/img_bg_04.jpg", "backgrounds/kimo/icon/img_bg_04.jpg", BgResType.KIMO));
        resList.add(initAssetItem("K5", "backgrounds/kimo/icon/img_bg_05.jpg", "backgrounds/kimo/icon/img_bg_05.jpg", BgResType.KIMO));
        resList.add(initAssetItem("K6", "backgrounds/kimo/icon/img_bg_06.jpg", "backgrounds/kimo/icon/img_bg_06.jpg", BgResType.KIMO));
        resList.add(initAssetItem("K7", "backgrounds/kimo/icon/img_bg_07.jpg", "backgrounds/kimo/icon/img_bg_07.jpg", BgResType.KIMO));
        resList.add(initAssetItem("K8", "backgrounds/kimo/icon/img_bg_08.jpg", "backgrounds/kimo/icon/img_bg_08.jpg", BgResType.KIMO));
        resList.add(initAssetItem("K9", "backgrounds/kimo/icon/img_bg_09.jpg", "backgrounds/kimo/icon/img_bg_09.jpg", BgResType.KIMO));

        // R1 to R16 are at resList indexes 118 to 133.
        resList.add(initAssetItem("R1", "backgrounds/rush/icon/img_bg_01.jpg", "backgrounds/rush/icon/img_bg_01.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R2", "backgrounds/rush/icon/img_bg_02.jpg", "backgrounds/rush/icon/img_bg_02.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R3", "backgrounds/rush/icon/img_bg_03.jpg", "backgrounds/rush/icon/img_bg_03.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R4", "backgrounds/rush/icon/img_bg_04.jpg", "backgrounds/rush/icon/img_bg_04.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R5", "backgrounds/rush/icon/img_bg_05.jpg", "backgrounds/rush/icon/img_bg_05.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R6", "backgrounds/rush/icon/img_bg_06.jpg", "backgrounds/rush/icon/img_bg_06.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R7", "backgrounds/rush/icon/img_bg_07.jpg", "backgrounds/rush/icon/img_bg_07.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R8", "backgrounds/rush/icon/img_bg_08.jpg", "backgrounds/rush/icon/img_bg_08.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R9", "backgrounds/rush/icon/img_bg_09.jpg", "backgrounds/rush/icon/img_bg_09.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R10", "backgrounds/rush/icon/img_bg_10.jpg", "backgrounds/rush/icon/img_bg_10.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R11", "backgrounds/rush/icon/img_bg_11.jpg", "backgrounds/rush/icon/img_bg_11.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R12", "backgrounds/rush/icon/img_bg_12.jpg", "backgrounds/rush/icon/img_bg_12.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R13", "backgrounds/rush/icon/img_bg_13.jpg", "backgrounds/rush/icon/img_bg_13.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R14", "backgrounds/rush/icon/img_bg_14.jpg", "backgrounds/rush/icon/img_bg_14.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R15", "backgrounds/rush/icon/img_bg_15.jpg", "backgrounds/rush/icon/img_bg_15.jpg", BgResType.RUSH));
        resList.add(initAssetItem("R16", "backgrounds/rush/icon/img_bg_16.jpg", "backgrounds/rush/icon/img_bg_16.jpg", BgResType.RUSH));

        // Tr1 to Tr8 are at resList indexes 134 to 141.
        resList.add(initAssetItem("Tr1", "backgrounds/triangle/icon/img_bg_01.jpg", "backgrounds/triangle/icon/img_bg_01.jpg", BgResType.TRIANGLE));
        resList.add(initAssetItem("Tr2", "backgrounds/triangle/icon/img_bg_02.jpg", "backgrounds/triangle/icon/img_bg_02.jpg", BgResType.TRIANGLE));
        resList.add(initAssetItem("Tr3", "backgrounds/triangle/icon/img_bg_03.jpg", "backgrounds/triangle/icon/img_bg_03.jpg", BgResType.TRIANGLE));
        resList.add(initAssetItem("Tr4", "backgrounds/triangle/icon/img_bg_04.jpg", "backgrounds/triangle/icon/img_bg_04.jpg", BgResType.TRIANGLE));
        resList.add(initAssetItem("Tr5", "backgrounds/triangle/icon/img_bg_05.jpg", "backgrounds/triangle/icon/img_bg_05.jpg", BgResType.TRIANGLE));
        resList.add(initAssetItem("Tr6", "backgrounds/triangle/icon/img_bg_06.jpg", "backgrounds/triangle/icon/img_bg_06.jpg", BgResType.TRIANGLE));
        resList.add(initAssetItem("Tr7", "backgrounds/triangle/icon/img_bg_07.jpg", "backgrounds/triangle/icon/img_bg_07.jpg", BgResType.TRIANGLE));
        resList.add(initAssetItem("Tr8", "backgrounds/triangle/icon/img_bg_08.jpg", "backgrounds/triangle/icon/img_bg_08.jpg", BgResType.TRIANGLE));

        // M1 to M18 are at resList indexes 142 to 159. Their paths have no icon subfolder.
        resList.add(initAssetItem("M1", "backgrounds/mouth/img_bg_01.jpg", "backgrounds/mouth/img_bg_01.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M2", "backgrounds/mouth/img_bg_02.jpg", "backgrounds/mouth/img_bg_02.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M3", "backgrounds/mouth/img_bg_03.jpg", "backgrounds/mouth/img_bg_03.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M4", "backgrounds/mouth/img_bg_04.jpg", "backgrounds/mouth/img_bg_04.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M5", "backgrounds/mouth/img_bg_05.jpg", "backgrounds/mouth/img_bg_05.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M6", "backgrounds/mouth/img_bg_06.jpg", "backgrounds/mouth/img_bg_06.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M7", "backgrounds/mouth/img_bg_07.jpg", "backgrounds/mouth/img_bg_07.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M8", "backgrounds/mouth/img_bg_08.jpg", "backgrounds/mouth/img_bg_08.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M9", "backgrounds/mouth/img_bg_09.jpg", "backgrounds/mouth/img_bg_09.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M10", "backgrounds/mouth/img_bg_10.jpg", "backgrounds/mouth/img_bg_10.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M11", "backgrounds/mouth/img_bg_11.jpg", "backgrounds/mouth/img_bg_11.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M12", "backgrounds/mouth/img_bg_12.jpg", "backgrounds/mouth/img_bg_12.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M13", "backgrounds/mouth/img_bg_13.jpg", "backgrounds/mouth/img_bg_13.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M14", "backgrounds/mouth/img_bg_14.jpg", "backgrounds/mouth/img_bg_14.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M15", "backgrounds/mouth/img_bg_15.jpg", "backgrounds/mouth/img_bg_15.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M16", "backgrounds/mouth/img_bg_16.jpg", "backgrounds/mouth/img_bg_16.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M17", "backgrounds/mouth/img_bg_17.jpg", "backgrounds/mouth/img_bg_17.jpg", BgResType.MOUTH));
        resList.add(initAssetItem("M18", "backgrounds/mouth/img_bg_18.jpg", "backgrounds/mouth/img_bg_18.jpg", BgResType.MOUTH));

        // E1 to E14 are at resList indexes 160 to 173. This is the last entry, which brings
        // getCount() to 174.
        resList.add(initAssetItem("E1", "backgrounds/emoji/img_bg_01.jpg", "backgrounds/emoji/img_bg_01.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E2", "backgrounds/emoji/img_bg_02.jpg", "backgrounds/emoji/img_bg_02.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E3", "backgrounds/emoji/img_bg_03.jpg", "backgrounds/emoji/img_bg_03.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E4", "backgrounds/emoji/img_bg_04.jpg", "backgrounds/emoji/img_bg_04.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E5", "backgrounds/emoji/img_bg_05.jpg", "backgrounds/emoji/img_bg_05.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E6", "backgrounds/emoji/img_bg_06.jpg", "backgrounds/emoji/img_bg_06.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E7", "backgrounds/emoji/img_bg_07.jpg", "backgrounds/emoji/img_bg_07.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E8", "backgrounds/emoji/img_bg_08.jpg", "backgrounds/emoji/img_bg_08.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E9", "backgrounds/emoji/img_bg_09.jpg", "backgrounds/emoji/img_bg_09.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E10", "backgrounds/emoji/img_bg_10.jpg", "backgrounds/emoji/img_bg_10.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E11", "backgrounds/emoji/img_bg_11.jpg", "backgrounds/emoji/img_bg_11.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E12", "backgrounds/emoji/img_bg_12.jpg", "backgrounds/emoji/img_bg_12.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E13", "backgrounds/emoji/img_bg_13.jpg", "backgrounds/emoji/img_bg_13.jpg", BgResType.EMOJI));
        resList.add(initAssetItem("E14", "backgrounds/emoji/img_bg_14.jpg", "backgrounds/emoji/img_bg_14.jpg", BgResType.EMOJI));

        // Each pass below scans the full resList and copies out the items of one type, so every
        // category list keeps the relative order of resList. Every item comes from initAssetItem,
        // which returns a BgImageRes, so the instanceof test passes for all 174. There are eleven
        // passes and eleven category lists; no list exists for MAGBG.
        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                // An enum constant exists only once, so comparing with == is enough here. Each
                // item is tagged with exactly one type, so each item lands in exactly one category
                // list.
                if (bgRes.getBgType() == BgResType.COLOR) {
                    colorList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                if (bgRes.getBgType() == BgResType.IMAGE) {
                    imageList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                // Example: P1 is the first TILE item reached in resList, at index 52, so it
                // becomes tileList index 0. P25, at index 76, becomes tileList index 24.
                if (bgRes.getBgType() == BgResType.TILE) {
                    tileList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                if (bgRes.getBgType() == BgResType.TEXTURE) {
                    textureList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                if (bgRes.getBgType() == BgResType.WATERCOLOR) {
                    watercolorList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                if (bgRes.getBgType() == BgResType.LOVE) {
                    loveList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                if (bgRes.getBgType() == BgResType.KIMO) {
                    kimoList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                if (bgRes.getBgType() == BgResType.RUSH) {
                    rushList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                if (bgRes.getBgType() == BgResType.TRIANGLE) {
                    triangleList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                if (bgRes.getBgType() == BgResType.EMOJI) {
                    emojiList.add(bgRes);
                }
            }
        }

        for (WBRes wbRes : resList) {
            if (wbRes instanceof BgImageRes) {
                BgImageRes bgRes = (BgImageRes) wbRes;
                if (bgRes.getBgType() == BgResType.MOUTH) {
                    mouthList.add(bgRes);
                }
            }
        }
    }

    /**
     * Lazy singleton. The context argument is used only when the instance is first built, and
     * calls after that ignore it and return the existing object. The constructor sets up all 174
     * items in one go, so the first call does all of the work.
     */
    public static BgImageManager getInstance(Context context) {
        if (bgImageManager == null) {
            bgImageManager = new BgImageManager(context);
        }
        return bgImageManager;
    }

    /**
     * Builds a plain BgImageRes whose icon and image are both loaded from assets. It sets neither
     * a bgType nor a show name, so the five-argument overload fills those in after calling this
     * method.
     */
    public BgImageRes initAssetItem(String itemName, String iconName, String imgName) {
        BgImageRes item = new BgImageRes();
        item.setContext(context);
        item.setName(itemName);
        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(imgName);
        item.setImageType(WBRes.LocationType.ASSERT);
        return item;
    }

    /**
     * Same as the five-argument form with a null show name. The blur entry and every L, P, T, W,
     * K, R, Tr, M and E entry come through here.
     */
    public BgImageRes initAssetItem(String itemName, String iconName, String imgName, BgResType bgType) {
        return initAssetItem(itemName, null, iconName, imgName, bgType);
    }

    /**
     * Picks the concrete subclass from bgType, fills in the same context, name and asset file
     * fields for each kind, and then tags the item with bgType and showName. showName may be null.
     */
    public BgImageRes initAssetItem(String itemName, String showName, String iconName, String imgName, BgResType
        bgType) {
        BgImageRes item = null;
        // These nine category types all produce BgTileImageRes. COLOR, IMAGE and MAGBG are the
        // types not in this list.
        if (bgType == BgResType.TILE || bgType == BgResType.TEXTURE || bgType == BgResType.WATERCOLOR || bgType ==
            BgResType.LOVE || bgType == BgResType.KIMO || bgType == BgResType.RUSH || bgType == BgResType.TRIANGLE
            || bgType == BgResType.MOUTH || bgType == BgResType.EMOJI) {
            item = new BgTileImageRes();
            item.setContext(context);
            item.setName(itemName);
            item.setIconFileName(iconName);
            item.setIconType(WBRes.LocationType.ASSERT);
            item.setImageFileName(imgName);
            item.setImageType(WBRes.LocationType.ASSERT);
        } else if (bgType == BgResType.MAGBG) {
            item = new BgMagImageRes();
            item.setContext(context);
            item.setName(itemName);
            item.setIconFileName(iconName);
            item.setIconType(WBRes.LocationType.ASSERT);
            item.setImageFileName(imgName);
            item.setImageType(WBRes.LocationType.ASSERT);
        } else {
            item = initAssetItem(itemName, iconName, imgName);
        }
        // Applied after the branch in all cases, because the three-argument builder sets neither
        // of these fields. Without this step, items built on the else path would carry no type and
        // the filter passes would skip them.
        item.setBgType(bgType);
        item.setShowName(showName);
        return item;
    }

    /**
     * A colour item with a null show name. It sets no bgType, so any item built this way but not
     * tagged afterwards would match none of the constructor's filter passes.
     */
    public BgImageRes initAssetItem(String itemName, int color) {
        return initAssetItem(itemName, (String) null, color);
    }

    /**
     * Builds the BgColorImageRes used for solid colours. Only the colour value is stored; no icon
     * or image file name is set.
     */
    public BgImageRes initAssetItem(String itemName, String showName, int color) {
        BgColorImageRes item = new BgColorImageRes();
        item.setContext(context);
        item.setName(itemName);
        item.setColor(color);
        // Both location types are set to asset here even though this item has no file names.
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setShowName(showName);
        return item;
    }

    /**
     * The overload used for C1 to C5. It builds the colour item through the three-argument form
     * and then tags it, for example as COLOR, so the colorList pass can find it.
     */
    public BgImageRes initAssetItem(String itemName, String showName, int color, BgResType bgType) {
        BgImageRes item = initAssetItem(itemName, showName, color);
        item.setBgType(bgType);
        return item;
    }

    /**
     * Always 174 here, because resList is filled only in the constructor.
     */
    @Override
    public int getCount() {
        return resList.size();
    }

    /**
     * Returns the size of one category list: COLOR 36, IMAGE 1, TILE 25, TEXTURE 12, WATERCOLOR
     * 20, LOVE 15, KIMO 9, RUSH 16, TRIANGLE 8, MOUTH 18, EMOJI 14. These sum to 174. A null
     * bgType throws NullPointerException when the switch runs.
     */
    public int getCount(BgResType bgType) {
        switch (bgType) {
            case COLOR: {
                return colorList.size();
            }
            case IMAGE: {
                return imageList.size();
            }
            case TILE: {
                return tileList.size();
            }
            case TEXTURE: {
                return textureList.size();
            }
            case WATERCOLOR: {
                return watercolorList.size();
            }
            case LOVE: {
                return loveList.size();
            }
            case KIMO: {
                return kimoList.size();
            }
            case RUSH: {
                return rushList.size();
            }
            case TRIANGLE: {
                return triangleList.size();
            }
            case MOUTH: {
                return mouthList.size();
            }
            case EMOJI: {
                return emojiList.size();
            }
            // MAGBG has no list and ends up here, so its count is 0.
            default: {
                return 0;
            }
        }
    }

    @Override
    public WBRes getRes(int index) {
        return resList.get(index);
    }

    /**
     * The index counts within the chosen category only. For example, getRes(0, BgResType.TILE) and
     * getRes(52) both return P1. An index outside the category's size makes List.get throw, and a
     * null bgType throws in the switch.
     */
    public WBRes getRes(int index, BgResType bgType) {
        switch (bgType) {
            case COLOR: {
                return colorList.get(index);
            }
            case IMAGE: {
                return imageList.get(index);
            }
            case TILE: {
                return tileList.get(index);
            }
            case TEXTURE: {
                return textureList.get(index);
            }
            case WATERCOLOR: {
                return watercolorList.get(index);
            }
            case LOVE: {
                return loveList.get(index);
            }
            case KIMO: {
                return kimoList.get(index);
            }
            case RUSH: {
                return rushList.get(index);
            }
            case TRIANGLE: {
                return triangleList.get(index);
            }
            case MOUTH: {
                return mouthList.get(index);
            }
            case EMOJI: {
                return emojiList.get(index);
            }
            // Returns null for MAGBG, or for any type without a list, and does not throw.
            default: {
                return null;
            }
        }
    }

    @Override
    public WBRes getRes(String itemName) {
        for (int index = 0; index < resList.size(); index++) {
            WBRes item = resList.get(index);
            // String.compareTo returns 0 only when both strings hold the same characters, so for
            // this check it acts like equals.
            if (item.getName().compareTo(itemName) == 0) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String s) {
        return false;
    }

    /**
     * The reverse of getRes(int, BgResType). For example, indexOf(P1, BgResType.TILE) is 0. It
     * returns -1 if the item is not in that category's list, such as P1 looked up under COLOR. A
     * null bgType throws in the switch.
     */
    public int indexOf(BgImageRes bgRes, BgResType bgType) {
        switch (bgType) {
            case COLOR: {
                return colorList.indexOf(bgRes);
            }
            case IMAGE: {
                return imageList.indexOf(bgRes);
            }
            case TILE: {
                return tileList.indexOf(bgRes);
            }
            case TEXTURE: {
                return textureList.indexOf(bgRes);
            }
            case WATERCOLOR: {
                return watercolorList.indexOf(bgRes);
            }
            case LOVE: {
                return loveList.indexOf(bgRes);
            }
            case KIMO: {
                return kimoList.indexOf(bgRes);
            }
            case RUSH: {
                return rushList.indexOf(bgRes);
            }
            case TRIANGLE: {
                return triangleList.indexOf(bgRes);
            }
            case MOUTH: {
                return mouthList.indexOf(bgRes);
            }
            case EMOJI: {
                return emojiList.indexOf(bgRes);
            }
            // MAGBG and any type without a list return -1, the same result as an item that is not
            // found.
            default: {
                return -1;
            }
        }
    }

    /**
     * The position in the whole catalogue, where P1 gives 52. It returns -1 if the item is not in
     * resList. This number must not be used as a category index.
     */
    public int indexOf(BgImageRes bgRes) {
        return resList.indexOf(bgRes);
    }

    /**
     * Always P1, the first TILE item added. The constructor adds 25 tiles, so get(0) cannot fail,
     * and the cast holds because every item comes from initAssetItem.
     */
    public BgImageRes getTileResFirst() {
        return (BgImageRes) tileList.get(0);
    }

}
