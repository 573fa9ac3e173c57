/*
 * Assembles a LayoutPuzzle from a sequence of build calls, each converting its rect from layout
 * units to screen pixels through the CollageConfig singleton and registering the new piece on the
 * puzzle. setPuzzleExtras creates that singleton from the puzzle's scale, and every build method
 * reads it, so it belongs before them. Public and private lines gather in builder lists and are
 * later looked up by name from line-path image layouts, tilt controls and change-line handlers, so
 * lines must be built before the pieces that name them. Bindings search pieces already added, so
 * they come after those pieces, and getResult finishes with the smallest rect side seen.
 */
package renrenex.prinetro.lib.collage.create;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import renrenex.prinetro.lib.collage.CircularDrawExecutor;
import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.ImageExtras;
import renrenex.prinetro.lib.collage.MaskDrawExecutor;
import renrenex.prinetro.lib.collage.PuzzleExtras;
import renrenex.prinetro.lib.collage.SvgPathParser;
import renrenex.prinetro.lib.collage.core.ChangeLineHandler;
import renrenex.prinetro.lib.collage.core.HorizontalControlLayout;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.LayoutBase;
import renrenex.prinetro.lib.collage.core.LayoutLine;
import renrenex.prinetro.lib.collage.core.LinePathImageLayout;
import renrenex.prinetro.lib.collage.core.ShapeMaskHolder;
import renrenex.prinetro.lib.collage.core.ShapePathImageLayout;
import renrenex.prinetro.lib.collage.core.SpecialShapePathImageLayout;
import renrenex.prinetro.lib.collage.core.StickerImageLayout;
import renrenex.prinetro.lib.collage.core.TiltControlLayout;
import renrenex.prinetro.lib.collage.core.VerticalControlLayout;

public class DefaultLayoutBuilder implements LayoutBuilder {
    private Context context;
    private LayoutPuzzle layoutPuzzle;
    /**
     * Public lines in build order, shared by instance with every layout or handler that names
     * them. Lookups build a probe LayoutLine holding only the name and zero coordinates and call
     * indexOf, so they depend on LayoutLine equality treating that probe as equal to the stored
     * line of the same name.
     */
    private List<LayoutLine> publicLines;
    /**
     * Private lines, stays null until the first buildPrivateLine call. Consumers receive clones,
     * so each image layout or handler gets its own copy instead of a shared instance.
     */
    private List<LayoutLine> privateLines;
    /**
     * Starts at CollageConfig.LayoutSize and is lowered in buildLayout to the smallest width or
     * height of any image rect, measured in layout units; e.g. rects 300x200 and 150x400 leave 150
     * when LayoutSize is larger.
     */
    private float minRelativelySize = CollageConfig.LayoutSize;
    /**
     * Holds the most recent shape-masked layout; each shape or special_shape buildLayout call
     * overwrites it.
     */
    SpecialShapePathImageLayout specialShapeLayout;

    public DefaultLayoutBuilder(Context context) {
        this.context = context;
        layoutPuzzle = new LayoutPuzzle();
    }

    @Override
    public void setPuzzleExtras(PuzzleExtras extras) {
        // Stores the extras on the puzzle, then creates the config singleton from the scale these
        // extras carry, which every later unit conversion reads.
        layoutPuzzle.setPuzzleExtras(extras);
        CollageConfig.CreateSingleton(context, extras.getScaleWH());
    }

    /**
     * Picks the layout type from the extras: no path mask gives a plain ImageLayout,
     * "special_shape" and "shape" both give a SpecialShapePathImageLayout with masks from
     * parsePathData, and any other mask type gives a LinePathImageLayout built from named lines.
     * The caller's Rect is rewritten in place to screen pixels.
     */
    @Override
    public void buildLayout(String name, Rect rect, ImageExtras extras) {
        ImageLayout layout;
        CollageConfig config = CollageConfig.getSingleton();
        // Measured before the conversion below, so minRelativelySize stays in layout units.
        minRelativelySize = Math.min(rect.width(), minRelativelySize);
        minRelativelySize = Math.min(rect.height(), minRelativelySize);
        rect.left = (int) config.layout2screen(rect.left);
        rect.right = (int) config.layout2screen(rect.right);
        rect.top = (int) config.layout2screen(rect.top);
        rect.bottom = (int) config.layout2screen(rect.bottom);
        if (!extras.isPathMaskFlag()) {
            layout = new ImageLayout(context);
        } else if ("special_shape".equals(extras.getPathMaskType())) {
            // Only the SpecialShapePathImageLayout overload of parsePathData matches this static
            // type, so that one runs.
            specialShapeLayout = new SpecialShapePathImageLayout(context);
            parsePathData(extras, specialShapeLayout, rect);
            specialShapeLayout.setName(name);
            layout = specialShapeLayout;
        } else if ("shape".equals(extras.getPathMaskType())) {
            specialShapeLayout = new SpecialShapePathImageLayout(context);
            specialShapeLayout.setName(name);
            parsePathData(extras, specialShapeLayout, rect);
            layout = specialShapeLayout;
        } else {
            LinePathImageLayout linePathImageLayout = new LinePathImageLayout(context);
            layout = linePathImageLayout;
            layout.setName(name);
            // lineOrder is a comma-separated list of line names; each is taken from the public
            // lines first, as the shared instance, else from the private lines as a clone. A name
            // found in neither list, or a clone that fails, is skipped. E.g. "a,b", with a public
            // and b private, yields the shared a and a copy of b.
            String[] names = extras.getLineOrder().split(",");
            ArrayList<LayoutLine> lines = new ArrayList<>();
            for (String aName : names) {
                LayoutLine layoutLine = new LayoutLine(aName, 0, 0, 0, 0);
                // Public lines must already be built here; with no buildPublicLine call
                // publicLines is still null.
                int index = publicLines.indexOf(layoutLine);
                if (index != -1) {
                    lines.add(publicLines.get(index));
                } else {
                    // The null check covers templates that declare no private lines.
                    index = privateLines == null ? -1 : privateLines.indexOf(layoutLine);
                    if (index != -1) {
                        try {
                            lines.add(privateLines.get(index).clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Handlers are built against this layout and receive the public lines and private
            // clones resolved by name in getLineHandlers.
            List<ChangeLineHandler> handlers = getLineHandlers(linePathImageLayout, extras);
            linePathImageLayout.setLineList(lines);
            linePathImageLayout.setHandlers(handlers);
            linePathImageLayout.setPaddingOrientation(getPaddingOrientationMap(extras));
        }
        if (extras.isCircular()) {
            layout.setLayoutDraw(new CircularDrawExecutor(layout));
        }

        // The mask executor is set after the circular one, so when both flags hold, the last
        // setLayoutDraw call passes the mask executor.
        if (extras.isMaskLayout()) {
            layout.setLayoutDraw(new MaskDrawExecutor(layout, extras.getMaskPath()));
        }

        // The name is set again here so that every branch, including the plain ImageLayout, ends
        // up named.
        layout.setLocationRect(new RectF(rect));
        layout.setName(name);
        layout.setLayoutPuzzle(layoutPuzzle);
        layout.setImageExtras(extras);
        layoutPuzzle.addImageLayout(layout);
    }

    @Override
    public void buildHorizontalControl(String name, Rect rect) {
        CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screen(rect.left);
        rect.right = (int) config.layout2screen(rect.right);
        rect.top = (int) config.layout2screen(rect.top - CollageConfig.TouchOffset);
        rect.bottom = (int) config.layout2screen(rect.bottom + CollageConfig.TouchOffset);
        HorizontalControlLayout layout = new HorizontalControlLayout();
        layout.setName(name);
        layout.setLocationRect(new RectF(rect));
        layoutPuzzle.addHorizontalControlLayout(layout);
    }

    @Override
    public void buildVerticalControl(String name, Rect rect) {
        CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screen(rect.left - CollageConfig.TouchOffset);
        rect.right = (int) config.layout2screen(rect.right + CollageConfig.TouchOffset);
        rect.top = (int) config.layout2screen(rect.top);
        rect.bottom = (int) config.layout2screen(rect.bottom);
        VerticalControlLayout layout = new VerticalControlLayout();
        layout.setName(name);
        layout.setLocationRect(new RectF(rect));
        layoutPuzzle.addVerticalControlLayout(layout);
    }

    @Override
    public void buildTiltControl(String name, Rect rect, String lineName) {
        CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screen(rect.left);
        rect.right = (int) config.layout2screen(rect.right);
        rect.top = (int) config.layout2screen(rect.top);
        rect.bottom = (int) config.layout2screen(rect.bottom);
        TiltControlLayout layout = new TiltControlLayout(context);
        layout.setName(name);
        layout.setLocationRect(new RectF(rect));
        LayoutLine indexLine = new LayoutLine(lineName, 0, 0, 0, 0);
        layout.setLine(publicLines.get(publicLines.indexOf(indexLine)));
        layoutPuzzle.addTiltControlLayout(layout);
    }

    @Override
    public void buildPublicLine(String name, Rect rect, boolean borderFromY, float minBorder, float maxBorder) {
        if (publicLines == null) {
            publicLines = new ArrayList<>();

        }

        CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screen(rect.left);
        rect.right = (int) config.layout2screen(rect.right);
        rect.top = (int) config.layout2screen(rect.top);
        rect.bottom = (int) config.layout2screen(rect.bottom);
        LayoutLine line = new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom);
        line.setPublic(true);
        line.setBorderFromY(borderFromY);
        line.setMinBorder(config.layout2screen(minBorder));
        line.setMaxBorder(config.layout2screen(maxBorder));
        publicLines.add(line);
        layoutPuzzle.addLayoutLine(line);
    }

    @Override
    public void buildPrivateLine(String name, Rect rect) {
        if (privateLines == null) {
            privateLines = new ArrayList<>();

        }
        CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screen(rect.left);
        rect.right = (int) config.layout2screen(rect.right);
        rect.top = (int) config.layout2screen(rect.top);
        rect.bottom = (int) config.layout2screen(rect.bottom);
        LayoutLine line = new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom);
        privateLines.add(line);
        layoutPuzzle.addLayoutLine(line);
    }

    @Override
    public void buildVerticalBinding(String controlName, List<String> leftNames, List<String> rightNames) {
        for (LayoutBase base : layoutPuzzle.getVerControls()) {
            if (base.getName().equals(controlName)) {
                for (String leftName : leftNames) {
                    for (LayoutBase tmp : layoutPuzzle.getImageLayouts()) {
                        if (tmp.getName().equals(leftName)) {
                            base.addLeftLayout(tmp);
                        }
                    }

                    for (LayoutBase tmp : layoutPuzzle.getHorControls()) {
                        if (tmp.getName().equals(leftName)) {
                            base.addLeftLayout(tmp);
                        }
                    }

                    for (LayoutBase tmp : layoutPuzzle.getVerControls()) {
                        if (tmp.getName().equals(leftName)) {
                            base.addLeftLayout(tmp);
                        }
                    }
                }

                for (String rightName : rightNames) {
                    for (LayoutBase tmp : layoutPuzzle.getImageLayouts()) {
                        if (tmp.getName().equals(rightName)) {
                            base.addRightLayout(tmp);
                        }
                    }

                    for (LayoutBase tmp : layoutPuzzle.getHorControls()) {
                        if (tmp.getName().equals(rightName)) {
                            base.addRightLayout(tmp);
                        }
                    }

                    for (LayoutBase tmp : layoutPuzzle.getVerControls()) {
                        if (tmp.getName().equals(rightName)) {
                            base.addRightLayout(tmp);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void buildHorizontalBinding(String controlName, List<String> topNames, List<String> bottomNames) {
        for (LayoutBase base : layoutPuzzle.getHorControls()) {
            if (base.getName().equals(controlName)) {
                for (String topName : topNames) {
                    for (LayoutBase tmp : layoutPuzzle.getImageLayouts()) {
                        if (tmp.getName().equals(topName)) {
                            base.addTopLayout(tmp);
                        }
                    }

                    for (LayoutBase tmp : layoutPuzzle.getVerControls()) {
                        if (tmp.getName().equals(topName)) {
                            base.addTopLayout(tmp);
                        }
                    }

                    for (LayoutBase tmp : layoutPuzzle.getHorControls()) {
                        if (tmp.getName().equals(topName)) {
                            base.addTopLayout(tmp);
                        }
                    }
                }

                for (String bottomName : bottomNames) {
                    for (LayoutBase tmp : layoutPuzzle.getImageLayouts()) {
                        if (tmp.getName().equals(bottomName)) {
                            base.addBottomLayout(tmp);
                        }
                    }

                    for (LayoutBase tmp : layoutPuzzle.getVerControls()) {
                        if (tmp.getName().equals(bottomName)) {
                            base.addBottomLayout(tmp);
                        }
                    }

                    for (LayoutBase tmp : layoutPuzzle.getHorControls()) {
                        if (tmp.getName().equals(bottomName)) {
                            base.addBottomLayout(tmp);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void buildStickerImageLayout(String name, Rect rect, String imagePathFile) {
        CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screen(rect.left);
        rect.right = (int) config.layout2screen(rect.right);
        rect.top = (int) config.layout2screen(rect.top);
        rect.bottom = (int) config.layout2screen(rect.bottom);
        StickerImageLayout stickerImageLayout = new StickerImageLayout(context);
        stickerImageLayout.setName(name);
        stickerImageLayout.setImagePathFile(imagePathFile);
        stickerImageLayout.setLocationRect(new RectF(rect));
        layoutPuzzle.addStickerLayout(stickerImageLayout);
    }

    /**
     * Writes the smallest rect side onto the puzzle and returns the same instance on each call.
     */
    public LayoutPuzzle getResult() {
        layoutPuzzle.setMinRelativelySize(minRelativelySize);
        return layoutPuzzle;
    }

    /**
     * Reads PathMaskData as a JSON array with one mask per entry. For each entry, PathMaskPath
     * names an SVG asset; only the d attribute of its first path element is kept and parsed into a
     * Path. Any failure while reading the SVG is caught, leaving pathData null for the parser. A
     * JSONException ends the loop, keeping the masks added so far.
     */
    private void parsePathData(ImageExtras extras, SpecialShapePathImageLayout layout, Rect rect) {
        try {
            JSONArray array = new JSONArray(extras.getPathMaskData());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String pathData = null;
                try {
                    String path = object.getString("PathMaskPath");
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputStream input = context.getAssets().open(path);
                    Document doc = builder.parse(input);
                    input.close();
                    Element rootElement = doc.getDocumentElement();
                    NodeList svgInfo = rootElement.getElementsByTagName("path");
                    // Only the first path element counts; later paths in the same SVG are ignored.
                    Node pathNode = svgInfo.item(0);
                    NamedNodeMap maps = pathNode.getAttributes();
                    Node dAttribute = maps.getNamedItem("d");
                    pathData = dAttribute.getNodeValue();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Path pathOriginal = null;
                try {
                    pathOriginal = new SvgPathParser().parsePath(pathData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // ratio between screen pixels and layout units
                float scale = CollageConfig.getSingleton().layout2screen(CollageConfig.LayoutSize) / CollageConfig.LayoutSize;
                // E.g. if LayoutSize converts to twice as many pixels, scale is 2 and the holder
                // records the path at that factor.
                ShapeMaskHolder shapeMaskHolder = new ShapeMaskHolder();
                shapeMaskHolder.iniPathRecord(pathOriginal, scale);
                // Gravity is set only when the key is present and not JSON null; otherwise the
                // holder keeps whatever default it has.
                if (!object.isNull("PathMaskGravity")) {
                    String gravity = object.getString("PathMaskGravity");
                    // An unrecognised value or "no_gravity" leaves NO_GRAVITY.
                    int shapeGravity = Gravity.NO_GRAVITY;
                    if ("bottom".equals(gravity)) {
                        shapeGravity = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        shapeGravity = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        shapeGravity = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        shapeGravity = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        shapeGravity = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {

                    }
                    shapeMaskHolder.setShapeGravity(shapeGravity);
                }
                layout.addMaskHolder(shapeMaskHolder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the SpecialShapePathImageLayout overload, applied to a ShapePathImageLayout.
     */
    private void parsePathData(ImageExtras extras, ShapePathImageLayout layout, Rect rect) {
        try {
            JSONArray array = new JSONArray(extras.getPathMaskData());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String pathData = null;
                try {
                    String path = object.getString("PathMaskPath");
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputStream input = context.getAssets().open(path);
                    Document doc = builder.parse(input);
                    input.close();
                    Element rootElement = doc.getDocumentElement();
                    NodeList svgInfo = rootElement.getElementsByTagName("path");
                    Node pathNode = svgInfo.item(0);
                    NamedNodeMap maps = pathNode.getAttributes();
                    Node dAttribute = maps.getNamedItem("d");
                    pathData = dAttribute.getNodeValue();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Path pathOriginal = null;
                try {
                    pathOriginal = new SvgPathParser().parsePath(pathData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // ratio between screen pixels and layout units
                float scale = CollageConfig.getSingleton().layout2screen(CollageConfig.LayoutSize) / CollageConfig.LayoutSize;
                ShapeMaskHolder shapeMaskHolder = new ShapeMaskHolder();
                shapeMaskHolder.iniPathRecord(pathOriginal, scale);
                if (!object.isNull("PathMaskGravity")) {
                    String gravity = object.getString("PathMaskGravity");
                    // Any value besides the five named ones, including "no_gravity", keeps
                    // NO_GRAVITY.
                    int shapeGravity = Gravity.NO_GRAVITY;
                    if ("bottom".equals(gravity)) {
                        shapeGravity = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        shapeGravity = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        shapeGravity = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        shapeGravity = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        shapeGravity = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {

                    }
                    shapeMaskHolder.setShapeGravity(shapeGravity);
                }
                layout.addMaskHolder(shapeMaskHolder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one ChangeLineHandler per entry of the change-lines array; a null array gives an
     * empty list. A JSONException inside an entry skips that handler only, because result.add is
     * never reached, and the loop continues.
     */
    private List<ChangeLineHandler> getLineHandlers(LinePathImageLayout layout, ImageExtras extras) {


        JSONArray changeArray = extras.getChangeLinesJSON();
        List<ChangeLineHandler> result = new ArrayList<>();
        if (changeArray != null) {
            CollageConfig config = CollageConfig.getSingleton();
            JSONObject object = null;
            String moveName = null;
            for (int i = 0; i < changeArray.length(); i++) {
                ChangeLineHandler handler = new ChangeLineHandler();
                try {
                    handler.setLayout(layout);
                    object = changeArray.getJSONObject(i);
                    moveName = object.getString("name");
                    // "name" must match a public line already built; otherwise indexOf returns -1
                    // and get throws an exception that the JSONException catch does not handle.
                    handler.setMoveLine(publicLines.get(publicLines.indexOf(new LayoutLine(moveName, 0, 0, 0, 0))));
                    if (!object.isNull("limit")) {
                        // The limit is parsed as integer text and converted to screen units, then
                        // truncated by the int cast; e.g. "120" becomes layout2screen(120) without
                        // its fraction.
                        handler.setThreshold((int) config.layout2screen(Integer.valueOf(object.getString("limit"))));
                    }

                    if (!object.isNull("limit_y")) {
                        // When both keys are present, limit_y is applied second, so its value
                        // replaces limit and marks the threshold as measured on y.
                        handler.setThreshold((int) config.layout2screen(Integer.valueOf(object.getString("limit_y"))));
                        handler.setThresholdFromY(true);
                    }
                    if (!object.isNull("greater_than")) {
                        String str = object.getString("greater_than");
                        // Only "add" and "del" set a mode; any other text leaves this handler
                        // setting untouched, and the same holds for less_than and padding_change.
                        if ("add".equals(str)) {
                            handler.setGreaterThan(ChangeLineHandler.ChangeMode.ADD);
                        } else if ("del".equals(str)) {
                            handler.setGreaterThan(ChangeLineHandler.ChangeMode.DEL);
                        }
                    }

                    if (!object.isNull("less_than")) {
                        String str = object.getString("less_than");
                        if ("add".equals(str)) {
                            handler.setLessThan(ChangeLineHandler.ChangeMode.ADD);
                        } else if ("del".equals(str)) {
                            handler.setLessThan(ChangeLineHandler.ChangeMode.DEL);
                        }
                    }

                    if (!object.isNull("padding_change")) {
                        String str = object.getString("padding_change");
                        if ("add".equals(str)) {
                            handler.setPaddingMode(ChangeLineHandler.ChangeMode.ADD);
                        } else if ("del".equals(str)) {
                            handler.setPaddingMode(ChangeLineHandler.ChangeMode.DEL);
                        }
                    }
                    if (!object.isNull("add_lines")) {
                        JSONArray addLinesArray = object.getJSONArray("add_lines");
                        List<LayoutLine> changeLines = new ArrayList<>();
                        for (int x = 0; x < addLinesArray.length(); x++) {
                            JSONObject jobject = addLinesArray.getJSONObject(x);
                            LayoutLine tmpLine = null;
                            try {
                                // Each added line is a clone of the private line of that name, so
                                // handlers never alter the template line.
                                tmpLine = privateLines.get(privateLines.indexOf(new LayoutLine(jobject.getString("name"), 0, 0, 0, 0))).clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            LayoutLine previous = new LayoutLine(jobject.getString("previous"), 0, 0, 0, 0);
                            LayoutLine previousLine = null;
                            // "previous" resolves like the line order in buildLayout: a shared
                            // public line first, else a private clone. If found in neither, the
                            // previous line is set to null.
                            int index = publicLines.indexOf(previous);
                            if (index != -1) {
                                previousLine = publicLines.get(index);
                            } else {
                                index = privateLines.indexOf(previous);
                                if (index != -1) {
                                    try {
                                        previousLine = privateLines.get(index).clone();
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            tmpLine.setPreviousLine(previousLine);
                            changeLines.add(tmpLine);
                        }
                        handler.setChangeLine(changeLines);
                    }
                    result.add(handler);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Each entry has the form "key-value" and becomes one map entry; e.g. "a-b" maps a to b. A
     * later duplicate key overwrites the earlier one, text after a second dash is dropped, and a
     * null array yields an empty map.
     */
    private Map<String, String> getPaddingOrientationMap(ImageExtras extras) {
        JSONArray array = extras.getPaddingOrientationJSON();
        Map<String, String> result = new HashMap<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    String tmp = array.getString(i);
                    String[] leftRight = tmp.split("-");
                    result.put(leftRight[0], leftRight[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
