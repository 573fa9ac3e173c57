/*
 * Builds, once per process, a fixed catalogue of puzzle layout resources grouped by how many
 * images a layout holds, from 1 up to 20. The private constructor fills one list per image count,
 * and each entry is made by iniItem, which fills in a PuzzleRes and has it load its JSON template
 * from the given asset path at once. Callers reach the shared instance through getSingletManager
 * and then ask getPuzzleRess for the list that matches an image count. The outer list's position
 * is the only link between a group and its image count, so group 1 must sit at index 0, group 2 at
 * index 1, and so on.
 */
package renrenex.prinetro.photoeditor.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;

/**
 * Of the WBManager methods shown, only getCount reports real data; the name and index lookups
 * below return fixed values, so templates are reached through getPuzzleRess instead.
 */
public class LayoutPuzzleManage implements WBManager {
    /**
     * The context given on the first getSingletManager call; it is stored here and also handed to
     * every PuzzleRes built in the constructor.
     */
    private Context context;
    /**
     * Outer index is image count minus one, so puzzles.get(0) holds the one-image layouts and
     * puzzles.get(19) the twenty-image ones; the inner list order is the order entries were added
     * below.
     */
    private List<List<PuzzleRes>> puzzles = new ArrayList<>();
    /**
     * Single shared instance, created lazily by getSingletManager and kept for the life of the
     * class.
     */
    private static LayoutPuzzleManage bManager;

    /**
     * The first call creates the instance with its context, and every later call returns that same
     * object, ignoring the context it was given; for example a second call from another screen
     * still gets resources bound to the first context.
     */
    public static LayoutPuzzleManage getSingletManager(Context context) {
        if (bManager == null) {
            bManager = new LayoutPuzzleManage(context);
        }
        return bManager;
    }

    /**
     * All templates are built and loaded here, in one pass, before the instance is returned, so
     * the first getSingletManager call carries the full cost of loading every JSON file in the
     * twenty groups.
     */
    private LayoutPuzzleManage(Context context) {
        this.context = context;

        // One-image group; it must be the first list added so that it lands at index 0. The entry
        // name and the file number are set independently, for example t_1_9 reads template12.json,
        // so renaming an entry does not change which file it loads.
        List<PuzzleRes> partItems1 = new ArrayList<>();
        partItems1.add(iniItem(context, "t_1_30", "templates/img_number_1/template30.json", 1));
        partItems1.add(iniItem(context, "t_1_31", "templates/img_number_1/template31.json", 1));
        partItems1.add(iniItem(context, "t_1_circular", "templates/img_number_1/template10.json", 1));
        partItems1.add(iniItem(context, "t_1_28", "templates/img_number_1/template28.json", 1));
        partItems1.add(iniItem(context, "t_1_29", "templates/img_number_1/template29.json", 1));
        partItems1.add(iniItem(context, "t_1_32", "templates/img_number_1/template32.json", 1));
        partItems1.add(iniItem(context, "t_1_33", "templates/img_number_1/template33.json", 1));
        partItems1.add(iniItem(context, "t_1_25", "templates/img_number_1/template25.json", 1));
        partItems1.add(iniItem(context, "t_1_26", "templates/img_number_1/template26.json", 1));
        partItems1.add(iniItem(context, "t_1_27", "templates/img_number_1/template27.json", 1));
        partItems1.add(iniItem(context, "t_1_9", "templates/img_number_1/template12.json", 1));
        partItems1.add(iniItem(context, "t_1_1", "templates/img_number_1/template3.json", 1));
        partItems1.add(iniItem(context, "t_1_5", "templates/img_number_1/template5.json", 1));
        partItems1.add(iniItem(context, "t_1_19", "templates/img_number_1/template19.json", 1));
        partItems1.add(iniItem(context, "t_1_20", "templates/img_number_1/template20.json", 1));
        partItems1.add(iniItem(context, "t_1_3", "templates/img_number_1/template1.json", 1));
        partItems1.add(iniItem(context, "t_1_34", "templates/img_number_1/template34.json", 1));
        partItems1.add(iniItem(context, "t_1_21", "templates/img_number_1/template24.json", 1));
        partItems1.add(iniItem(context, "t_1_2", "templates/img_number_1/template6.json", 1));
        partItems1.add(iniItem(context, "t_1_4", "templates/img_number_1/template9.json", 1));
        partItems1.add(iniItem(context, "t_1_6", "templates/img_number_1/template8.json", 1));
        partItems1.add(iniItem(context, "t_1_7", "templates/img_number_1/template4.json", 1));
        partItems1.add(iniItem(context, "t_1_8", "templates/img_number_1/template2.json", 1));
        // Adding this list first fixes it at index 0; it holds 23 entries.
        puzzles.add(partItems1);

        // Two-image group, added second so it lands at index 1, which is where getPuzzleRess(2)
        // looks for it.
        List<PuzzleRes> partItems2 = new ArrayList<>();
        partItems2.add(iniItem(context, "t_2_28", "templates/img_number_2/template28.json", 2));
        partItems2.add(iniItem(context, "t_2_27", "templates/img_number_2/template27.json", 2));
        partItems2.add(iniItem(context, "t_2_26", "templates/img_number_2/template26.json", 2));
        partItems2.add(iniItem(context, "t_2_14", "templates/img_number_2/template16.json", 2));
        partItems2.add(iniItem(context, "t_2_15", "templates/img_number_2/template17.json", 2));
        partItems2.add(iniItem(context, "t_2_29", "templates/img_number_2/template29.json", 2));
        partItems2.add(iniItem(context, "t_2_30", "templates/img_number_2/template30.json", 2));
        partItems2.add(iniItem(context, "t_2_31", "templates/img_number_2/template31.json", 2));
        partItems2.add(iniItem(context, "t_2_1", "templates/img_number_2/template3.json", 2));
        partItems2.add(iniItem(context, "t_2_19", "templates/img_number_2/template19.json", 2));
        partItems2.add(iniItem(context, "t_2_20", "templates/img_number_2/template20.json", 2));
        partItems2.add(iniItem(context, "t_2_25", "templates/img_number_2/template25.json", 2));
        partItems2.add(iniItem(context, "t_2_18", "templates/img_number_2/template18.json", 2));
        partItems2.add(iniItem(context, "t_2_3", "templates/img_number_2/template1.json", 2));
        partItems2.add(iniItem(context, "t_2_21", "templates/img_number_2/template21.json", 2));
        partItems2.add(iniItem(context, "t_2_24", "templates/img_number_2/template24.json", 2));
        partItems2.add(iniItem(context, "t_2_circular", "templates/img_number_2/template14.json", 2));
        partItems2.add(iniItem(context, "t_2_4", "templates/img_number_2/template11.json", 2));
        partItems2.add(iniItem(context, "t_2_5", "templates/img_number_2/template6.json", 2));
        partItems2.add(iniItem(context, "t_2_6", "templates/img_number_2/template12.json", 2));
        partItems2.add(iniItem(context, "t_2_10", "templates/img_number_2/template5.json", 2));
        partItems2.add(iniItem(context, "t_2_11", "templates/img_number_2/template8.json", 2));
        // This group holds 22 entries, and each passes 2 as its image number to match its
        // position.
        puzzles.add(partItems2);

        // Three-image group at index 2; getPuzzleRess(3) computes 3 - 1 = 2 and returns this list
        // of 16 entries.
        List<PuzzleRes> partItems3 = new ArrayList<>();
        partItems3.add(iniItem(context, "t_3_17", "templates/img_number_3/template17.json", 3));
        partItems3.add(iniItem(context, "t_3_16", "templates/img_number_3/template16.json", 3));
        partItems3.add(iniItem(context, "t_3_15", "templates/img_number_3/template15.json", 3));
        partItems3.add(iniItem(context, "t_3_7", "templates/img_number_3/template9.json", 3));
        partItems3.add(iniItem(context, "t_3_8", "templates/img_number_3/template10.json", 3));
        partItems3.add(iniItem(context, "t_3_18", "templates/img_number_3/template18.json", 3));
        partItems3.add(iniItem(context, "t_3_14", "templates/img_number_3/template14.json", 3));
        partItems3.add(iniItem(context, "t_3_11", "templates/img_number_3/template11.json", 3));
        partItems3.add(iniItem(context, "t_3_12", "templates/img_number_3/template12.json", 3));
        partItems3.add(iniItem(context, "t_3_1", "templates/img_number_3/template4.json", 3));
        partItems3.add(iniItem(context, "t_3_circular", "templates/img_number_3/template7.json", 3));
        partItems3.add(iniItem(context, "t_3_2", "templates/img_number_3/template3.json", 3));
        partItems3.add(iniItem(context, "t_3_3", "templates/img_number_3/template1.json", 3));
        partItems3.add(iniItem(context, "t_3_4", "templates/img_number_3/template5.json", 3));
        partItems3.add(iniItem(context, "t_3_5", "templates/img_number_3/template2.json", 3));
        partItems3.add(iniItem(context, "t_3_6", "templates/img_number_3/template6.json", 3));
        puzzles.add(partItems3);

        // Four-image group at index 3, with 18 entries; here too the name suffix and file number
        // differ for several entries, such as t_4_9 reading template12.json.
        List<PuzzleRes> partItems4 = new ArrayList<>();
        partItems4.add(iniItem(context, "t_4_17", "templates/img_number_4/template17.json", 4));
        partItems4.add(iniItem(context, "t_4_18", "templates/img_number_4/template18.json", 4));
        partItems4.add(iniItem(context, "t_4_19", "templates/img_number_4/template19.json", 4));
        partItems4.add(iniItem(context, "t_4_20", "templates/img_number_4/template20.json", 4));
        partItems4.add(iniItem(context, "t_4_1", "templates/img_number_4/template1.json", 4));
        partItems4.add(iniItem(context, "t_4_9", "templates/img_number_4/template12.json", 4));
        partItems4.add(iniItem(context, "t_4_10", "templates/img_number_4/template13.json", 4));
        partItems4.add(iniItem(context, "t_4_11", "templates/img_number_4/template14.json", 4));
        partItems4.add(iniItem(context, "t_4_16", "templates/img_number_4/template16.json", 4));
        partItems4.add(iniItem(context, "t_4_circular2", "templates/img_number_4/template10.json", 4));
        partItems4.add(iniItem(context, "t_4_circular1", "templates/img_number_4/template9.json", 4));
        partItems4.add(iniItem(context, "t_4_2", "templates/img_number_4/template5.json", 4));
        partItems4.add(iniItem(context, "t_4_3", "templates/img_number_4/template2.json", 4));
        partItems4.add(iniItem(context, "t_4_4", "templates/img_number_4/template3.json", 4));
        partItems4.add(iniItem(context, "t_4_5", "templates/img_number_4/template4.json", 4));
        partItems4.add(iniItem(context, "t_4_6", "templates/img_number_4/template6.json", 4));
        partItems4.add(iniItem(context, "t_4_7", "templates/img_number_4/template7.json", 4));
        partItems4.add(iniItem(context, "t_4_8", "templates/img_number_4/template8.json", 4));
        puzzles.add(partItems4);

        // Five-image group at index 4, holding 15 entries.
        List<PuzzleRes> partItems5 = new ArrayList<>();
        partItems5.add(iniItem(context, "t_5_15", "templates/img_number_5/template15.json", 5));
        partItems5.add(iniItem(context, "t_5_14", "templates/img_number_5/template14.json", 5));
        partItems5.add(iniItem(context, "t_5_1", "templates/img_number_5/template1.json", 5));
        partItems5.add(iniItem(context, "t_5_2", "templates/img_number_5/template2.json", 5));
        partItems5.add(iniItem(context, "t_5_11", "templates/img_number_5/template11.json", 5));
        partItems5.add(iniItem(context, "t_5_12", "templates/img_number_5/template12.json", 5));
        partItems5.add(iniItem(context, "t_5_13", "templates/img_number_5/template13.json", 5));
        partItems5.add(iniItem(context, "t_5_3", "templates/img_number_5/template9.json", 5));
        partItems5.add(iniItem(context, "t_5_4", "templates/img_number_5/template10.json", 5));
        partItems5.add(iniItem(context, "t_5_5", "templates/img_number_5/template6.json", 5));
        partItems5.add(iniItem(context, "t_5_6", "templates/img_number_5/template8.json", 5));
        partItems5.add(iniItem(context, "t_5_7", "templates/img_number_5/template3.json", 5));
        partItems5.add(iniItem(context, "t_5_8", "templates/img_number_5/template4.json", 5));
        partItems5.add(iniItem(context, "t_5_9", "templates/img_number_5/template7.json", 5));
        partItems5.add(iniItem(context, "t_5_10", "templates/img_number_5/template5.json", 5));
        puzzles.add(partItems5);

        // Six-image group at index 5, holding 13 entries.
        List<PuzzleRes> partItems6 = new ArrayList<>();
        partItems6.add(iniItem(context, "t_6_11", "templates/img_number_6/template11.json", 6));
        partItems6.add(iniItem(context, "t_6_12", "templates/img_number_6/template12.json", 6));
        partItems6.add(iniItem(context, "t_6_13", "templates/img_number_6/template13.json", 6));
        partItems6.add(iniItem(context, "t_6_1", "templates/img_number_6/template1.json", 6));
        partItems6.add(iniItem(context, "t_6_2", "templates/img_number_6/template10.json", 6));
        partItems6.add(iniItem(context, "t_6_3", "templates/img_number_6/template8.json", 6));
        partItems6.add(iniItem(context, "t_6_4", "templates/img_number_6/template3.json", 6));
        partItems6.add(iniItem(context, "t_6_5", "templates/img_number_6/template7.json", 6));
        partItems6.add(iniItem(context, "t_6_6", "templates/img_number_6/template9.json", 6));
        partItems6.add(iniItem(context, "t_6_7", "templates/img_number_6/template2.json", 6));
        partItems6.add(iniItem(context, "t_6_8", "templates/img_number_6/template4.json", 6));
        partItems6.add(iniItem(context, "t_6_9", "templates/img_number_6/template5.json", 6));
        partItems6.add(iniItem(context, "t_6_10", "templates/img_number_6/template6.json", 6));
        puzzles.add(partItems6);

        // Seven-image group at index 6, holding 10 entries whose names and file numbers match one
        // to one.
        List<PuzzleRes> partItems7 = new ArrayList<>();
        partItems7.add(iniItem(context, "t_7_10", "templates/img_number_7/template10.json", 7));
        partItems7.add(iniItem(context, "t_7_7", "templates/img_number_7/template7.json", 7));
        partItems7.add(iniItem(context, "t_7_8", "templates/img_number_7/template8.json", 7));
        partItems7.add(iniItem(context, "t_7_9", "templates/img_number_7/template9.json", 7));
        partItems7.add(iniItem(context, "t_7_1", "templates/img_number_7/template1.json", 7));
        partItems7.add(iniItem(context, "t_7_2", "templates/img_number_7/template2.json", 7));
        partItems7.add(iniItem(context, "t_7_3", "templates/img_number_7/template3.json", 7));
        partItems7.add(iniItem(context, "t_7_4", "templates/img_number_7/template4.json", 7));
        partItems7.add(iniItem(context, "t_7_5", "templates/img_number_7/template5.json", 7));
        partItems7.add(iniItem(context, "t_7_6", "templates/img_number_7/template6.json", 7));
        puzzles.add(partItems7);

        // Eight-image group at index 7, holding 7 entries.
        List<PuzzleRes> partItems8 = new ArrayList<>();
        partItems8.add(iniItem(context, "t_8_7", "templates/img_number_8/template7.json", 8));
        partItems8.add(iniItem(context, "t_8_1", "templates/img_number_8/template1.json", 8));
        partItems8.add(iniItem(context, "t_8_2", "templates/img_number_8/template2.json", 8));
        partItems8.add(iniItem(context, "t_8_3", "templates/img_number_8/template3.json", 8));
        partItems8.add(iniItem(context, "t_8_4", "templates/img_number_8/template4.json", 8));
        partItems8.add(iniItem(context, "t_8_5", "templates/img_number_8/template5.json", 8));
        partItems8.add(iniItem(context, "t_8_6", "templates/img_number_8/template6.json", 8));
        puzzles.add(partItems8);

        // Nine-image group at index 8, holding 8 entries.
        List<PuzzleRes> partItems9 = new ArrayList<>();
        partItems9.add(iniItem(context, "t_9_7", "templates/img_number_9/template7.json", 9));
        partItems9.add(iniItem(context, "t_9_8", "templates/img_number_9/template8.json", 9));
        partItems9.add(iniItem(context, "t_9_1", "templates/img_number_9/template1.json", 9));
        partItems9.add(iniItem(context, "t_9_2", "templates/img_number_9/template2.json", 9));
        partItems9.add(iniItem(context, "t_9_3", "templates/img_number_9/template3.json", 9));
        partItems9.add(iniItem(context, "t_9_4", "templates/img_number_9/template4.json", 9));
        partItems9.add(iniItem(context, "t_9_5", "templates/img_number_9/template5.json", 9));
        partItems9.add(iniItem(context, "t_9_6", "templates/img_number_9/template6.json", 9));
        puzzles.add(partItems9);

        // Ten-image group at index 9, holding 10 entries.
        List<PuzzleRes> partItems10 = new ArrayList<>();
        partItems10.add(iniItem(context, "t_10_1", "templates/img_number_10/template1.json", 10));
        partItems10.add(iniItem(context, "t_10_2", "templates/img_number_10/template2.json", 10));
        partItems10.add(iniItem(context, "t_10_3", "templates/img_number_10/template3.json", 10));
        partItems10.add(iniItem(context, "t_10_4", "templates/img_number_10/template4.json", 10));
        partItems10.add(iniItem(context, "t_10_5", "templates/img_number_10/template5.json", 10));
        partItems10.add(iniItem(context, "t_10_6", "templates/img_number_10/template6.json", 10));
        partItems10.add(iniItem(context, "t_10_7", "templates/img_number_10/template7.json", 10));
        partItems10.add(iniItem(context, "t_10_8", "templates/img_number_10/template8.json", 10));
        partItems10.add(iniItem(context, "t_10_9", "templates/img_number_10/template9.json", 10));
        partItems10.add(iniItem(context, "t_10_10", "templates/img_number_10/template10.json", 10));
        puzzles.add(partItems10);

        // Eleven-image group at index 10, holding 8 entries.
        List<PuzzleRes> partItems11 = new ArrayList<>();
        partItems11.add(iniItem(context, "t_11_1", "templates/img_number_11/template1.json", 11));
        partItems11.add(iniItem(context, "t_11_2", "templates/img_number_11/template2.json", 11));
        partItems11.add(iniItem(context, "t_11_3", "templates/img_number_11/template3.json", 11));
        partItems11.add(iniItem(context, "t_11_4", "templates/img_number_11/template4.json", 11));
        partItems11.add(iniItem(context, "t_11_5", "templates/img_number_11/template5.json", 11));
        partItems11.add(iniItem(context, "t_11_6", "templates/img_number_11/template6.json", 11));
        partItems11.add(iniItem(context, "t_11_7", "templates/img_number_11/template7.json", 11));
        partItems11.add(iniItem(context, "t_11_8", "templates/img_number_11/template8.json", 11));
        puzzles.add(partItems11);

        // Twelve-image group at index 11, holding 10 entries; t_12_6 is added first, so it comes
        // before t_12_1 in the returned list.
        List<PuzzleRes> partItems12 = new ArrayList<>();
        partItems12.add(iniItem(context, "t_12_6", "templates/img_number_12/template6.json", 12));
        partItems12.add(iniItem(context, "t_12_1", "templates/img_number_12/template1.json", 12));
        partItems12.add(iniItem(context, "t_12_2", "templates/img_number_12/template2.json", 12));
        partItems12.add(iniItem(context, "t_12_3", "templates/img_number_12/template3.json", 12));
        partItems12.add(iniItem(context, "t_12_4", "templates/img_number_12/template4.json", 12));
        partItems12.add(iniItem(context, "t_12_5", "templates/img_number_12/template5.json", 12));
        partItems12.add(iniItem(context, "t_12_7", "templates/img_number_12/template7.json", 12));
        partItems12.add(iniItem(context, "t_12_8", "templates/img_number_12/template8.json", 12));
        partItems12.add(iniItem(context, "t_12_9", "templates/img_number_12/template9.json", 12));
        partItems12.add(iniItem(context, "t_12_10", "templates/img_number_12/template10.json", 12));
        puzzles.add(partItems12);

        // Thirteen-image group at index 12, holding 8 entries.
        List<PuzzleRes> partItems13 = new ArrayList<>();
        partItems13.add(iniItem(context, "t_13_1", "templates/img_number_13/template1.json", 13));
        partItems13.add(iniItem(context, "t_13_2", "templates/img_number_13/template2.json", 13));
        partItems13.add(iniItem(context, "t_13_3", "templates/img_number_13/template3.json", 13));
        partItems13.add(iniItem(context, "t_13_4", "templates/img_number_13/template4.json", 13));
        partItems13.add(iniItem(context, "t_13_5", "templates/img_number_13/template5.json", 13));
        partItems13.add(iniItem(context, "t_13_6", "templates/img_number_13/template6.json", 13));
        partItems13.add(iniItem(context, "t_13_7", "templates/img_number_13/template7.json", 13));
        partItems13.add(iniItem(context, "t_13_8", "templates/img_number_13/template8.json", 13));
        puzzles.add(partItems13);

        // Fourteen-image group at index 13, holding 8 entries.
        List<PuzzleRes> partItems14 = new ArrayList<>();
        partItems14.add(iniItem(context, "t_14_1", "templates/img_number_14/template1.json", 14));
        partItems14.add(iniItem(context, "t_14_2", "templates/img_number_14/template2.json", 14));
        partItems14.add(iniItem(context, "t_14_3", "templates/img_number_14/template3.json", 14));
        partItems14.add(iniItem(context, "t_14_4", "templates/img_number_14/template4.json", 14));
        partItems14.add(iniItem(context, "t_14_5", "templates/img_number_14/template5.json", 14));
        partItems14.add(iniItem(context, "t_14_6", "templates/img_number_14/template6.json", 14));
        partItems14.add(iniItem(context, "t_14_7", "templates/img_number_14/template7.json", 14));
        partItems14.add(iniItem(context, "t_14_8", "templates/img_number_14/template8.json", 14));
        puzzles.add(partItems14);

        // Fifteen-image group at index 14, holding 8 entries.
        List<PuzzleRes> partItems15 = new ArrayList<>();
        partItems15.add(iniItem(context, "t_15_1", "templates/img_number_15/template1.json", 15));
        partItems15.add(iniItem(context, "t_15_2", "templates/img_number_15/template2.json", 15));
        partItems15.add(iniItem(context, "t_15_3", "templates/img_number_15/template3.json", 15));
        partItems15.add(iniItem(context, "t_15_4", "templates/img_number_15/template4.json", 15));
        partItems15.add(iniItem(context, "t_15_5", "templates/img_number_15/template5.json", 15));
        partItems15.add(iniItem(context, "t_15_6", "templates/img_number_15/template6.json", 15));
        partItems15.add(iniItem(context, "t_15_7", "templates/img_number_15/template7.json", 15));
        partItems15.add(iniItem(context, "t_15_8", "templates/img_number_15/template8.json", 15));
        puzzles.add(partItems15);

        // Sixteen-image group at index 15, holding 8 entries.
        List<PuzzleRes> partItems16 = new ArrayList<>();
        partItems16.add(iniItem(context, "t_16_1", "templates/img_number_16/template1.json", 16));
        partItems16.add(iniItem(context, "t_16_2", "templates/img_number_16/template2.json", 16));
        partItems16.add(iniItem(context, "t_16_3", "templates/img_number_16/template3.json", 16));
        partItems16.add(iniItem(context, "t_16_4", "templates/img_number_16/template4.json", 16));
        partItems16.add(iniItem(context, "t_16_5", "templates/img_number_16/template5.json", 16));
        partItems16.add(iniItem(context, "t_16_6", "templates/img_number_16/template6.json", 16));
        partItems16.add(iniItem(context, "t_16_7", "templates/img_number_16/template7.json", 16));
        partItems16.add(iniItem(context, "t_16_8", "templates/img_number_16/template8.json", 16));
        puzzles.add(partItems16);

        // Seventeen-image group at index 16, holding 9 entries.
        List<PuzzleRes> partItems17 = new ArrayList<>();
        partItems17.add(iniItem(context, "t_17_1", "templates/img_number_17/template1.json", 17));
        partItems17.add(iniItem(context, "t_17_2", "templates/img_number_17/template2.json", 17));
        partItems17.add(iniItem(context, "t_17_3", "templates/img_number_17/template3.json", 17));
        partItems17.add(iniItem(context, "t_17_4", "templates/img_number_17/template4.json", 17));
        partItems17.add(iniItem(context, "t_17_5", "templates/img_number_17/template5.json", 17));
        partItems17.add(iniItem(context, "t_17_6", "templates/img_number_17/template6.json", 17));
        partItems17.add(iniItem(context, "t_17_7", "templates/img_number_17/template7.json", 17));
        partItems17.add(iniItem(context, "t_17_8", "templates/img_number_17/template8.json", 17));
        partItems17.add(iniItem(context, "t_17_9", "templates/img_number_17/template9.json", 17));
        puzzles.add(partItems17);

        // Eighteen-image group at index 17, holding 5 entries.
        List<PuzzleRes> partItems18 = new ArrayList<>();
        partItems18.add(iniItem(context, "t_18_1", "templates/img_number_18/template1.json", 18));
        partItems18.add(iniItem(context, "t_18_2", "templates/img_number_18/template2.json", 18));
        partItems18.add(iniItem(context, "t_18_3", "templates/img_number_18/template3.json", 18));
        partItems18.add(iniItem(context, "t_18_4", "templates/img_number_18/template4.json", 18));
        partItems18.add(iniItem(context, "t_18_5", "templates/img_number_18/template5.json", 18));
        puzzles.add(partItems18);

        // Nineteen-image group at index 18, holding 5 entries.
        List<PuzzleRes> partItems19 = new ArrayList<>();
        partItems19.add(iniItem(context, "t_19_1", "templates/img_number_19/template1.json", 19));
        partItems19.add(iniItem(context, "t_19_2", "templates/img_number_19/template2.json", 19));
        partItems19.add(iniItem(context, "t_19_3", "templates/img_number_19/template3.json", 19));
        partItems19.add(iniItem(context, "t_19_4", "templates/img_number_19/template4.json", 19));
        partItems19.add(iniItem(context, "t_19_5", "templates/img_number_19/template5.json", 19));
        puzzles.add(partItems19);

        // Twenty-image group at index 19; it is the last group, so getPuzzleRess accepts counts up
        // to 20 and getCount reports 20.
        List<PuzzleRes> partItems20 = new ArrayList<>();
        partItems20.add(iniItem(context, "t_20_1", "templates/img_number_20/template1.json", 20));
        partItems20.add(iniItem(context, "t_20_2", "templates/img_number_20/template2.json", 20));
        partItems20.add(iniItem(context, "t_20_3", "templates/img_number_20/template3.json", 20));
        partItems20.add(iniItem(context, "t_20_4", "templates/img_number_20/template4.json", 20));
        partItems20.add(iniItem(context, "t_20_5", "templates/img_number_20/template5.json", 20));
        // After this add the outer list has exactly 20 groups; a new group for 21 images would
        // have to be added after this line to keep the index rule.
        puzzles.add(partItems20);
    }

    /**
     * Builds one catalogue entry and loads its template straight away; the imgNumber passed in
     * should equal the group's 1-based position so that each entry's image number agrees with the
     * list it sits in.
     */
    private PuzzleRes iniItem(Context context, String name, String layoutPath, int imgNumber) {
        PuzzleRes puzzleRes = new PuzzleRes();
        // Context, name, image number and layout path are all assigned before loadDataFromFile
        // runs; moving the load above these setters would run it before those values are in place.
        puzzleRes.setContext(context);
        puzzleRes.setName(name);
        puzzleRes.setImageNumber(imgNumber);
        puzzleRes.setLayoutPath(layoutPath);
        // The load happens per entry during construction, so the number of file reads equals the
        // number of entries, 211 in total across all twenty groups.
        puzzleRes.loadDataFromFile();
        // The icon location type is set after the load and marks the icon as coming from the app's
        // bundled assets.
        puzzleRes.setIconType(WBRes.LocationType.ASSERT);
        return puzzleRes;
    }

    /**
     * Returns the stored group list itself rather than a copy, so any change a caller makes to it
     * alters the shared catalogue seen by every later caller.
     */
    public List<PuzzleRes> getPuzzleRess(int imgNumber) {
        // A count of 0 is treated as 1, so getPuzzleRess(0) and getPuzzleRess(1) both return the
        // 23 one-image layouts.
        if (imgNumber == 0) {
            imgNumber = 1;
        }
        // Valid counts after the 0 adjustment are 1 to 20; for example 5 gives index 4 and the 15
        // five-image entries, while a negative count or one above 20 makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return puzzles.get(imgNumber - 1);
    }

    /**
     * Reports the number of image-count groups, which is 20, not the total number of templates
     * across them.
     */
    @Override
    public int getCount() {
        return puzzles.size();
    }

    @Override
    public boolean isRes(String resourceName) {
        return false;
    }

    @Override
    public WBRes getRes(int resIndex) {
        return null;
    }

    @Override
    public WBRes getRes(String resourceName) {
        return null;
    }
}
