/*
 * A layout resource that keeps an asset path, an image count and the JSON object parsed from that
 * path. loadDataFromFile reads the whole asset as text and parses it. It needs the inherited
 * context and the layout path to be set before it is called. Any read or parse failure is printed
 * and leaves the previous JSON object in place.
 */
package renrenex.prinetro.photoeditor.resource;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

import renrenex.prinetro.lib.resource.WBRes;

public class PuzzleRes extends WBRes {
    private String layoutPath;
    private int imageNumber;
    /**
     * Stays null until loadDataFromFile parses successfully or setJsonObject is called.
     */
    private JSONObject jsonObject;

    public String getLayoutPath() {
        return layoutPath;
    }

    public void setLayoutPath(String layoutPath) {
        this.layoutPath = layoutPath;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public void setImageNumber(int imageNumber) {
        this.imageNumber = imageNumber;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void loadDataFromFile() {
        // With no path set, returns without touching the assets.
        if (layoutPath == null || layoutPath == "") {
            return;
        }
        AssetManager assetManager = context.getAssets();
        try {
            StringBuilder builder = new StringBuilder();
            // The asset is read through a reader with a 4096-character buffer.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(layoutPath)), 4096);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with nothing between them.
                // For JSON this still parses, since raw newlines are only whitespace between
                // tokens.
                builder.append(line);
            }
            bufferedReader.close();
            jsonObject = new JSONObject(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
