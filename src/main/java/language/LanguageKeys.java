package language;

/**
 * Preference keys of the language setting.
 */
public class LanguageKeys {
    /** The chosen language code; the same key as settings.PrefKeys.languageKey. */
    public static final String KEY_LANGUAGE = "language";
}
