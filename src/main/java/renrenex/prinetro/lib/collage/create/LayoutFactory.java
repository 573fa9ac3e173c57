package renrenex.prinetro.lib.collage.create;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import renrenex.prinetro.lib.collage.ImageExtras;
import renrenex.prinetro.lib.collage.PuzzleExtras;

/**
 * Reads a template and hands it to a LayoutBuilder in the order the builders need: puzzle extras,
 * lines, cells, dividers and stickers, then the divider bindings. Coordinates are layout units on
 * a canvas 1000 high and 1000 * scaleWH wide; every rect is an array [left, top, right, bottom]
 * (a line's rect holds its two end points). A template is one object:
 * <pre>
 * scaleWH, shadowSelected, circular, isoverlap, blurBackground, blurImageNumber,
 * isImageBackground, ImageBgName, isMaskImage, maskImagePath      puzzle extras, all optional
 * publicLines  [{name, rect, fromY, min, max}]
 * privateLines [{name, rect}]
 * layouts      [{name, rect, imageOrder, circular, flipHorizontal, flipVertical, maskPath,
 *                pathMaskType, PathMaskData, lineOrder, changeLines, paddingOrientation}]
 * horizontal   [{name, rect, top: [names], bottom: [names]}]
 * vertical     [{name, rect, left: [names], right: [names]}]
 * tilt         [{name, rect, line}]
 * stickers     [{name, rect, image}]
 * </pre>
 * A cell with a maskPath is masked by that SVG; one with a pathMaskType is a shape cell ("shape",
 * "special_shape" with PathMaskData) or else a polygon bounded by the lines of its lineOrder.
 */
public class LayoutFactory {

    /**
     * Any missing required key (a name, a rect, a tilt's line or a sticker's image), or a rect
     * with fewer than four entries, throws and ends the whole build. Entries already handed over
     * stay in the builder.
     */
    public void buildLayouts(JSONObject template, LayoutBuilder builder) {
        try {
            PuzzleExtras puzzleExtras = new PuzzleExtras()
                    .setScaleWH((float) template.optDouble("scaleWH", 1))
                    .setShadowSelected(template.optBoolean("shadowSelected"))
                    .setCircular(template.optBoolean("circular"))
                    .setIsoverlap(template.optBoolean("isoverlap"))
                    .setBlurBackground(template.optBoolean("blurBackground"))
                    .setBlurImageNumber(template.optInt("blurImageNumber"))
                    .setIsImageBackground(template.optBoolean("isImageBackground"))
                    .setIsMaskImage(template.optBoolean("isMaskImage"));
            // Absent keys give null here rather than an empty string.
            puzzleExtras.setImageBgName(template.optString("ImageBgName", null));
            puzzleExtras.setMaskImagePath(template.optString("maskImagePath", null));
            builder.setPuzzleExtras(puzzleExtras);

            // A missing section, or one that is not an array, reads as empty, so every section is
            // optional.
            JSONArray array = list(template, "publicLines");
            for (int i = 0; i < array.length(); i++) {
                JSONObject line = array.getJSONObject(i);
                // min and max default to 0 when absent.
                builder.buildPublicLine(line.getString("name"), rect(line), line.optBoolean("fromY"),
                        (float) line.optDouble("min", 0), (float) line.optDouble("max", 0));
            }
            array = list(template, "privateLines");
            for (int i = 0; i < array.length(); i++) {
                JSONObject line = array.getJSONObject(i);
                builder.buildPrivateLine(line.getString("name"), rect(line));
            }

            array = list(template, "layouts");
            for (int i = 0; i < array.length(); i++) {
                JSONObject layout = array.getJSONObject(i);
                // imageOrder is -1 when absent. The mask and path-mask flags are set by the
                // presence of their keys alone, whatever the values hold.
                ImageExtras extras = new ImageExtras()
                        .setImageOrder(layout.optInt("imageOrder", -1))
                        .setCircular(layout.optBoolean("circular"))
                        .setFlipHorizontal(layout.optBoolean("flipHorizontal"))
                        .setFlipVertical(layout.optBoolean("flipVertical"))
                        .setIsMaskLayout(layout.has("maskPath"))
                        .setMaskPath(layout.optString("maskPath", null))
                        .setPathMaskFlag(layout.has("pathMaskType"))
                        .setPathMaskType(layout.optString("pathMaskType", null))
                        .setPathMaskData(layout.optString("PathMaskData", null));
                extras.setLineOrder(layout.optString("lineOrder", null));
                extras.setChangeLinesJSON(layout.optJSONArray("changeLines"));
                extras.setPaddingOrientationJSON(layout.optJSONArray("paddingOrientation"));
                builder.buildLayout(layout.getString("name"), rect(layout), extras);
            }

            // Kept in their own variables because the binding loops at the end walk them again.
            JSONArray horizontal = list(template, "horizontal");
            for (int i = 0; i < horizontal.length(); i++) {
                JSONObject control = horizontal.getJSONObject(i);
                builder.buildHorizontalControl(control.getString("name"), rect(control));
            }
            JSONArray vertical = list(template, "vertical");
            for (int i = 0; i < vertical.length(); i++) {
                JSONObject control = vertical.getJSONObject(i);
                builder.buildVerticalControl(control.getString("name"), rect(control));
            }
            array = list(template, "tilt");
            for (int i = 0; i < array.length(); i++) {
                JSONObject control = array.getJSONObject(i);
                builder.buildTiltControl(control.getString("name"), rect(control), control.getString("line"));
            }
            array = list(template, "stickers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject sticker = array.getJSONObject(i);
                builder.buildStickerImageLayout(sticker.getString("name"), rect(sticker), sticker.getString("image"));
            }

            // Bindings name cells and other dividers, so they come once everything is built.
            for (int i = 0; i < vertical.length(); i++) {
                JSONObject control = vertical.getJSONObject(i);
                builder.buildVerticalBinding(control.getString("name"), names(control, "left"), names(control, "right"));
            }
            for (int i = 0; i < horizontal.length(); i++) {
                JSONObject control = horizontal.getJSONObject(i);
                builder.buildHorizontalBinding(control.getString("name"), names(control, "top"), names(control, "bottom"));
            }
        } catch (JSONException e) {
            // The failure is only printed, so the caller gets no signal and the builder keeps a
            // partial puzzle.
            e.printStackTrace();
        }
    }

    /**
     * Never returns null, so loops over a section need no guard.
     */
    private JSONArray list(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    /**
     * A new Rect on every call, because the builders convert the one they get in place.
     */
    private Rect rect(JSONObject object) throws JSONException {
        // getInt cuts fractional coordinates to integers, and entries past the fourth are ignored.
        JSONArray a = object.getJSONArray("rect");
        return new Rect(a.getInt(0), a.getInt(1), a.getInt(2), a.getInt(3));
    }

    /**
     * An absent key gives an empty list, not null, so a divider may bind nothing on one side.
     */
    private List<String> names(JSONObject object, String key) throws JSONException {
        JSONArray array = list(object, key);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(array.getString(i));
        }
        return result;
    }
}
