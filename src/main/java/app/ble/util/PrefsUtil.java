/*
 * Wraps one static SharedPreferences file that init opens. Until init runs, reads return fixed
 * fallbacks and writes do nothing. init also logs how many keys the file holds.
 */
package app.ble.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Map;

public class PrefsUtil {
    public static SharedPreferences prefs;



    public static String getString(String key, String defValue) {
        if (prefs == null) {
            // Before init this returns "" rather than defValue; getBoolean likewise returns false.
            return "";
        }
        return prefs.getString(key, defValue);  //获取SharedPreferences中的值
    }
    public static boolean getBoolean(String key, boolean defValue) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defValue);  //获取SharedPreferences中的值
    }



    /**
     * Picks the editor method from value's runtime type, and each write goes through apply. Values
     * of any other type, and null, are not stored.
     */
    public static void putValue(String key, Object value) {
        if (prefs == null) {
            return;
        }
       if(value instanceof Integer){
           prefs.edit().putInt(key, (Integer) value).apply();
         return;
       }
        if(value instanceof Long){
            prefs.edit().putLong(key, (Long) value).apply();
            return;
        }
        // Doubles are narrowed to float, so they lose precision and must be read back with
        // getFloat.
        if(value instanceof Float || value instanceof Double){
            prefs.edit().putFloat(key, ((Number) value).floatValue()).apply();
            return;
        }
        if(value instanceof Boolean){
            prefs.edit().putBoolean(key, (Boolean) value).apply();
            return;
        }
        if(value instanceof String){
            prefs.edit().putString(key, (String) value).apply();
            return;
        }
    }





    public static void init(Context context,String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE );//获取SharedPreferences对象

        Map<String, ?> allValues = prefs.getAll();
        // 判断结果是否为空
        if (allValues != null) {
            LogUtil.logError("keys: " + allValues.size());
            // Map.forEach needs API 24, so on older devices only the key count is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                allValues.forEach((k, v) -> {
                    LogUtil.logError("key: " + k);
                });
            }
        } else {
            LogUtil.logError("mmkv root: null");
        }
    }
}
