package config;

import app.ble.util.PrefsUtil;
import settings.PrefKeys;

/**
 * App-wide display state: the temperature unit, the chosen language, whether a battery is
 * connected and whether the Overview tab is on show.
 */
public class TempUnitConfig {
    public static boolean isFahrenheit;
    public static boolean shutdownEnabled;
    public static boolean connected;
    public static boolean onOverviewTab;
    public static String language = "";
    public static String lastRoute = "";

    /** Restores the saved unit and language; the shutdown switch is shown for this brand. */
    public static void initDefaults() {
        isFahrenheit = PrefsUtil.getBoolean(PrefKeys.fahrenheitKey, false);
        language = PrefsUtil.getString(PrefKeys.languageKey, "");
        shutdownEnabled = true;
    }

    public static void setFahrenheit(boolean fahrenheit) {
        isFahrenheit = fahrenheit;
        PrefsUtil.putValue(PrefKeys.fahrenheitKey, fahrenheit);
    }
}
