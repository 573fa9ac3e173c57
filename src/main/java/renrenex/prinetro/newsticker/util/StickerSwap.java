/*
 * Static, process-wide holders for a list of strings and a map from string keys to stickers, with
 * no logic.
 */
package renrenex.prinetro.newsticker.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renrenex.prinetro.newsticker.resources.res.StickerRes;

public class StickerSwap {
    public static List<String> stringList = new ArrayList<>();
    public static Map<String, StickerRes> resMap = new HashMap<>();
}
