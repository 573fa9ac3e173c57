/*
 * Builds a fixed catalog of thirteen magazine-style puzzle layouts from app assets and hands
 * entries out by position. The catalog is built once, the first time getSingletManager is called.
 * Building it creates each PuzzleRes, which parses its JSON layout file, so every layout file is
 * read at that moment. The Context given on that first call is kept for the life of the instance.
 * getCount and getPuzzleRes return entries; isRes and the two getRes lookups return false or null
 * whatever is passed.
 */
package renrenex.prinetro.photoeditor.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;

public class MagzinePuzzleManage implements WBManager {
    /**
     * Positions follow insertion order, not the asset folder numbers: for example, position 2 is
     * "mag_3", which loads from the magzine_5 folder.
     */
    private List<PuzzleRes> puzzles = new ArrayList<PuzzleRes>();
    /**
     * Created lazily by getSingletManager and then shared by every caller.
     */
    private static MagzinePuzzleManage bManager;
    private Context context;

    /**
     * The last argument becomes imageNumber and runs from 1 to 5 here. Entries are added so that
     * this value never decreases along the list.
     */
    private MagzinePuzzleManage(Context context) {
        this.context = context;
        puzzles.add(iniItem(context, "mag_1", "magzines/magzine_1/icon.png", "magzines/magzine_1/magzinedata.json", 1));
        puzzles.add(iniItem(context, "mag_2", "magzines/magzine_2/icon.png", "magzines/magzine_2/magzinedata.json", 1));
        puzzles.add(iniItem(context, "mag_3", "magzines/magzine_5/icon.png", "magzines/magzine_5/magzinedata.json", 1));
        puzzles.add(iniItem(context, "mag_4", "magzines/magzine_8/icon.png", "magzines/magzine_8/magzinedata.json", 2));
        puzzles.add(iniItem(context, "mag_5", "magzines/magzine_10/icon.png", "magzines/magzine_10/magzinedata.json", 2));
        puzzles.add(iniItem(context, "mag_6", "magzines/magzine_12/icon.png", "magzines/magzine_12/magzinedata.json", 3));
        puzzles.add(iniItem(context, "mag_7", "magzines/magzine_3/icon.png", "magzines/magzine_3/magzinedata.json", 3));
        puzzles.add(iniItem(context, "mag_8", "magzines/magzine_11/icon.png", "magzines/magzine_11/magzinedata.json", 3));
        puzzles.add(iniItem(context, "mag_9", "magzines/magzine_6/icon.png", "magzines/magzine_6/magzinedata.json", 3));
        puzzles.add(iniItem(context, "mag_10", "magzines/magzine_13/icon.png", "magzines/magzine_13/magzinedata.json", 4));
        puzzles.add(iniItem(context, "mag_11", "magzines/magzine_4/icon.png", "magzines/magzine_4/magzinedata.json", 4));
        puzzles.add(iniItem(context, "mag_12", "magzines/magzine_7/icon.png", "magzines/magzine_7/magzinedata.json", 4));
        puzzles.add(iniItem(context, "mag_13", "magzines/magzine_9/icon.png", "magzines/magzine_9/magzinedata.json", 5));
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static MagzinePuzzleManage getSingletManager(Context context) {
        if (bManager == null) {
            bManager = new MagzinePuzzleManage(context);
        }
        return bManager;
    }

    /**
     * Context and layout path must be set before loadDataFromFile. That method reads the asset
     * through the context and does nothing without a path.
     */
    private PuzzleRes iniItem(Context context, String name, String icon, String layoutPath, int imageNumber) {
        PuzzleRes puzzleRes = new PuzzleRes();
        puzzleRes.setContext(context);
        puzzleRes.setName(name);
        puzzleRes.setImageNumber(imageNumber);
        puzzleRes.setLayoutPath(layoutPath);
        puzzleRes.loadDataFromFile();
        // Marks the icon as loaded from assets; the icon path itself is set on the next lines.
        puzzleRes.setIconType(WBRes.LocationType.ASSERT);
        puzzleRes.setIconType(WBRes.LocationType.ASSERT);
        puzzleRes.setIconFileName(icon);
        return puzzleRes;
    }

    /**
     * Delegates to ArrayList.get, so a position outside 0 to 12 throws IndexOutOfBoundsException.
     */
    public PuzzleRes getPuzzleRes(int pos) {
        return puzzles.get(pos);
    }

    @Override
    public boolean isRes(String name) {
        return false;
    }

    @Override
    public int getCount() {
        return puzzles.size();
    }

    /**
     * Returns null for every position; entries are reached through getPuzzleRes instead.
     */
    @Override
    public WBRes getRes(int pos) {
        return null;
    }

    @Override
    public WBRes getRes(String name) {
        return null;
    }
}
