package settings;

import language.LanguageKeys;

/** Preference keys shared by the screens. */
public class PrefKeys {
    /** The chosen language, written by the language chooser under LanguageKeys.KEY_LANGUAGE. */
    public static final String languageKey = LanguageKeys.KEY_LANGUAGE;
    public static final String fahrenheitKey = "fahrenheit";
}
