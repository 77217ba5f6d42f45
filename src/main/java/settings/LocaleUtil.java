package settings;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Applies a saved language, such as "de" or "zh_CN", to a context's resources. */
public class LocaleUtil {

    public static Context attachLocale(Context base, String language) {
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
