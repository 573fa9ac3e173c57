/*
 * Thin wrappers over a named private SharedPreferences file. Every write commits synchronously
 * before returning. Reads fall back to null for strings and false for booleans when the key is
 * absent.
 */
package renrenex.prinetro.lib.sysutillib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * String and boolean values kept in a SharedPreferences file chosen by name.
 */
public class PreferencesUtil {

    private static SharedPreferences prefs(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static Map<String, ?> getAll(Context context, String prefName) {
        return prefs(context, prefName).getAll();
    }

    /**
     * Replaces the whole file with the map: keys not in the map are removed.
     */
    public static void save(Context context, String prefName, Map<String, String> map) {
        // The clear and all the puts go through one editor and one commit, so the file is replaced
        // as a whole, and an empty map leaves it empty.
        SharedPreferences.Editor editor = prefs(context, prefName).edit().clear();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    public static void save(Context context, String prefName, String key, String value) {
        prefs(context, prefName).edit().putString(key, value).commit();
    }

    public static void save(Context context, String prefName, String key, boolean value) {
        prefs(context, prefName).edit().putBoolean(key, value).commit();
    }

    public static String get(Context context, String prefName, String key) {
        // getString throws ClassCastException if the key holds a non-string value, such as one
        // written by the boolean save.
        return prefs(context, prefName).getString(key, null);
    }

    public static boolean getBoolean(Context context, String prefName, String key) {
        return prefs(context, prefName).getBoolean(key, false);
    }
}
