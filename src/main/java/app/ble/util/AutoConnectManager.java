/*
 * Keeps an in-memory list of auto-connect keys. It is loaded from the preference "auto_connect", a
 * JSON array of strings, the first time a query or toggle finds the list null. Keys containing
 * "=======>" are compared by the segment after that separator, so keys with different prefixes but
 * the same second segment count as one device; other keys need an exact match. Every toggle writes
 * the whole list back to the preference.
 */
package app.ble.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class AutoConnectManager {
    public static List<String> autoConnectList;

    public static void toggleAutoConnect(String connectKey) {
        if (autoConnectList == null) {
            loadAutoConnectList();
        }
        // For separator keys, removing every entry with a matching second segment switches
        // auto-connect off, and the new key is added only when nothing matched. Example: with
        // "A=======>01" stored, toggling "B=======>01" removes the stored key and adds nothing.
        if (connectKey.contains("=======>")) {
            boolean shouldAdd = true;
            for (Iterator<String> iterator = autoConnectList.iterator(); iterator.hasNext(); ) {
                String item = iterator.next();
                if (item != null && item.contains("=======>")) {
                    if (item.split("=======>")[1].equals(connectKey.split("=======>")[1])) {
                        iterator.remove();
                        shouldAdd = false;
                    }
                }
            }
            if (shouldAdd) {
                autoConnectList.add(connectKey);
                LogUtil.logError("auto_connect  add  " + connectKey);
            }
        } else {
            if (isAutoConnect(connectKey)) {
                LogUtil.logError("auto_connect  remove  " + connectKey);
                autoConnectList.remove(connectKey);
            } else {
                autoConnectList.add(connectKey);
                LogUtil.logError("auto_connect  add  " + connectKey);
            }
        }
        JSONArray jsonArray = new JSONArray();
        for (String key : autoConnectList) {
            JsonUtil.putToArray(jsonArray, key);
        }
        LogUtil.logError("auto_connect  " + jsonArray.toString());
        PrefsUtil.putValue("auto_connect", jsonArray.toString());
    }

    /**
     * Returns the position of the first entry whose second segment matches. Otherwise it falls
     * back to an exact indexOf, which gives -1 when the key is absent.
     */
    public static int indexOfDevice(String connectKey) {
        if (autoConnectList == null) {
            loadAutoConnectList();
        }
        if (connectKey.contains("=======>")) {
            for (String item : autoConnectList) {
                if (item.contains("=======>")) {
                    if (item.split("=======>")[1].equals(connectKey.split("=======>")[1])) {
                        return autoConnectList.indexOf(item);
                    }
                }
            }
        }
        return autoConnectList.indexOf(connectKey);
    }

    /**
     * Appends the stored entries to whatever the list already holds instead of replacing it.
     */
    public static void loadAutoConnectList() {
        JSONArray jsonArray = JsonUtil.parseArray(PrefsUtil.getString("auto_connect", "[]"));
        LogUtil.logError("auto_connect  " + jsonArray.toString());
        if (autoConnectList == null) {
            autoConnectList = new ArrayList<>();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            autoConnectList.add(JsonUtil.getStringAt(jsonArray, i));
        }
    }

    public static boolean isAutoConnect(String connectKey) {
        if (autoConnectList == null) {
            loadAutoConnectList();
        }
        return autoConnectList.contains(connectKey);
    }
}
