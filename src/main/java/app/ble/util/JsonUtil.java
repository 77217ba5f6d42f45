/*
 * Wraps org.json reads and writes so that no exception reaches the caller. Each failure is printed
 * and a fallback is returned: 0 for ints, an empty array or object, or an empty string. Callers
 * cannot tell a missing key or bad text from a value that is really empty.
 */
package app.ble.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    public static int getIntSafe(JSONObject json, String key) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing key, a value that can't be read as an int, or a null json all end up here.
        return 0;
    }

    public static JSONArray parseArray(String text) {
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null or malformed text yields a new empty array, so callers can iterate the result
        // without a null check.
        return new JSONArray();
    }

    public static JSONArray getArrayAt(JSONArray json, int index) {
        JSONArray result = new JSONArray();
        try {
            // On failure the result is a fresh array that is not stored in json, so adding to it
            // leaves json unchanged.
            result = json.getJSONArray(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static JSONArray getArray(JSONObject json, String key) {
        JSONArray result = new JSONArray();
        try {
            result = json.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static JSONObject parseObject(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new JSONObject();
    }

    public static JSONObject getObjectAt(JSONArray json, int key) {
        JSONObject result = new JSONObject();
        try {
            result = json.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static JSONObject getObject(JSONObject json, String key) {
        JSONObject result = new JSONObject();
        try {
            result = json.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getStringAt(JSONArray json, int index) {
        // This empty string is also what an out-of-range index returns.
        String result = "";
        try {
            result = json.getString(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getString(JSONObject json, String key) {
        String result = "";
        try {
            result = json.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void putToArray(JSONArray json, Object data) {
        try {
            // Write errors are swallowed as well, so after a failure json is left without the new
            // value and the caller is not told.
            json.put(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putToObject(JSONObject json, String key, Object data) {
        try {
            json.put(key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
