/*
 * Keeps a use-count history of stickers, stored in preferences as a map from a JSON description of
 * each sticker to its count as a decimal string. getInstance reloads that map into the static
 * hashMap on every call. The singleton is built once; construction drops entries whose file or
 * asset no longer exists and saves the result. addSticker and removeSticker change only the
 * in-memory map, so putHistory must run before the next getInstance or those changes are replaced
 * by the saved copy. getStickerResHistory turns entries into StickerRes objects, most used first.
 */
package renrenex.prinetro.newsticker.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.sysutillib.PreferencesUtil;
import renrenex.prinetro.newsticker.resources.res.StickerRes;

public class StickerHistory {

    private static StickerHistory stickerHistory;
    /**
     * Upper bound on how many parsed entries getStickerResHistory processes.
     */
    private int maxSize = 30;
    private static String STICKER_HISTORY_KEY = "new_sticker_history";
    /**
     * Replaced from preferences by getInstance on every call; keys are JSON objects with name,
     * iconPath, imagePath and locationType.
     */
    public static HashMap<String,String> hashMap;
    /**
     * Context from the latest getInstance call, used for assets, new stickers and saving.
     */
    public static Context c;

    /**
     * True when the map was empty after construction's checks; only the constructor and addSticker
     * change it.
     */
    private boolean isNull;

    private StickerHistory(){
        // Runs only on the first getInstance, after hashMap has been loaded from preferences.
        if(hashMap.size()==0){
            hashMap = new HashMap<String,String>();
            isNull = true;

        }else {

            ArrayList<String> nullStringList = new ArrayList<String>();
            for (String mapJson : hashMap.keySet()) {
                AssetManager assetManager = c.getResources().getAssets();
                InputStream inputStream = null;
                try {
                    JSONObject jsonObject = new JSONObject(mapJson);
                    String path = jsonObject.getString("imagePath");
                    String locationType = jsonObject.getString("locationType");
                    // Cache entries are checked as file paths and asset entries by opening them;
                    // keys are collected and removed after the loop so the key set is not modified
                    // while iterating.
                    if(locationType.equals("CACHE")){
                        File file = new File(path);
                        if(!file.exists()){
                            nullStringList.add(mapJson);
                        }
                    }else{
                        // AssetManager.open throws when the asset is missing, so missing assets
                        // land in the IOException catch and are dropped.
                        inputStream = assetManager.open(path);
                        if (inputStream == null) {
                            nullStringList.add(mapJson);
                        }
                    }
                } catch (IOException e) {
                    nullStringList.add(mapJson);
                    continue;
                } catch (Exception e) {
                    // entries that cannot be read are left in place
                    continue;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            for (String nullString : nullStringList) {
                hashMap.remove(nullString);
            }

            if(hashMap.size()==0){
                isNull = true;
            }
            // Writes the pruned map back so removed entries stay gone.
            putHistory();
        }
    }

    public static StickerHistory getInstance(Context context){

        // The context and map are replaced on each call, even when the singleton already exists.
        StickerHistory.c = context;

        hashMap = (HashMap) PreferencesUtil.getAll(context,STICKER_HISTORY_KEY);

        if(stickerHistory==null){
            stickerHistory = new StickerHistory();
        }
        return stickerHistory;
    }

    /**
     * Entries are taken by use count, highest first, so the 30 looked at are the most used.
     */
    public List<StickerRes> getStickerResHistory(){
        ArrayList<Map.Entry<String,String>> arrayList = new ArrayList<Map.Entry<String,String>>();
        {
            for(Map.Entry<String,String> entry:hashMap.entrySet()){
                arrayList.add(entry);
            }
        }
        // Sorts by count, highest first; ties keep HashMap iteration order because
        // Collections.sort is stable.
        Collections.sort(arrayList, new SortByNumber());

        // count rises for each entry that parsed, whether or not it was added. So 30 parsed
        // entries end the loop even if some cache files were missing and the list is shorter;
        // entries with bad JSON do not count.
        int count = 0;
        ArrayList<StickerRes> stickerResList = new ArrayList<>();
        for(Map.Entry<String,String> entry:arrayList){
            try {
                JSONObject jsonObject = new JSONObject(entry.getKey());
                String name = jsonObject.getString("name");
                String iconFileName = jsonObject.getString("iconPath");
                String imageFileName = jsonObject.getString("imagePath");
                String locationType = jsonObject.getString("locationType");

                // Any value other than CACHE is read as an asset location.
                WBRes.LocationType type = WBRes.LocationType.ASSERT;
                if (locationType != null) {
                    if (locationType.equals("CACHE")) {
                        type = WBRes.LocationType.CACHE;
                    }
                }
                StickerRes sticker = new StickerRes();
                sticker.setContext(c);
                sticker.setName(name);
                sticker.setIconFileName(iconFileName);
                sticker.setIconType(type);
                sticker.setImageFileName(imageFileName);
                sticker.setImageType(type);
                if(locationType.equals("CACHE")){
                    File file = new File(imageFileName);
                    if(file.exists()){
                        stickerResList.add(sticker);
                    }
                }else {
                    stickerResList.add(sticker);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            if(count==maxSize-1){
                break;
            }
            count++;
        }
        return stickerResList;
    }

    public void addSticker(StickerRes sticker){
        // Stickers without a name, and ones whose name already starts with history, as those built
        // by getStickerResHistory do, are not recorded. Example: a sticker named star is stored as
        // history_star with count 1, and a second use with the same paths and type makes it 2.
        if(sticker.getName()!=null) {
            if(!sticker.getName().startsWith("history")) {
                HashMap<String, String> stickerConfig = new HashMap<String, String>();
                stickerConfig.put("name", "history_" + sticker.getName());
                stickerConfig.put("iconPath", sticker.getIconFileName());
                stickerConfig.put("imagePath", sticker.getImageFileName());
                // The location type comes from the icon type, which must be set or this line
                // throws NullPointerException.
                stickerConfig.put("locationType", sticker.getIconType().name());

                // The JSON string is the map key, so the same four values map to one entry and
                // raise its count.
                String stickerJson = new JSONObject(stickerConfig).toString();
                String times = hashMap.get(stickerJson);
                if (times == null) {
                    hashMap.put(stickerJson, "1");
                } else {
                    hashMap.put(stickerJson, (Integer.parseInt(times) + 1) + "");
                }
                isNull = false;
            }
        }
    }

    /**
     * Builds the key as addSticker does, so it needs the original sticker, not a history item
     * whose name already has the prefix. Nothing happens when no key matches, and the change is
     * not saved until putHistory.
     */
    public void removeSticker(StickerRes sticker){
        HashMap<String, String> stickerConfig = new HashMap<String, String>();
        stickerConfig.put("name", "history_" + sticker.getName());
        stickerConfig.put("iconPath", sticker.getIconFileName());
        stickerConfig.put("imagePath", sticker.getImageFileName());
        stickerConfig.put("locationType", sticker.getIconType().name());

        String key = new JSONObject(stickerConfig).toString();
        hashMap.remove(key);
    }

    public boolean isNull(){
        return isNull;
    }

    /**
     * Writes the whole in-memory map under the history preference key.
     */
    public void putHistory(){
        PreferencesUtil.save(c,STICKER_HISTORY_KEY,hashMap);
    }

    private class SortByNumber implements Comparator<Map.Entry<String,String>> {

        @Override
        public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
            // Counts are parsed from the stored strings; a non-numeric value throws
            // NumberFormatException during sorting.
            int o1Value = Integer.parseInt(o1.getValue());
            int o2Value = Integer.parseInt(o2.getValue());
            if(o1Value>o2Value){
                return -1;
            }else if(o1Value<o2Value){
                return 1;
            }else{
                return 0;
            }
        }
    }
}
