/*
 * Factory methods that each return a new LanguageBean pairing a language's own name with its code,
 * plus listOf to gather any chosen beans into a list. Every call makes a new bean, so no instance
 * is shared between lists.
 */
package language;

import com.ixreno.lib_base.language.LanguageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The languages the app offers, each under its own name, with the code LocaleUtil applies.
 */
public class LanguageList {

    /**
     * Copied into an ArrayList because Arrays.asList is fixed-size. The result can have items
     * added or removed, and it keeps the argument order.
     */
    public static List<LanguageBean> listOf(LanguageBean... languages) {
        return new ArrayList<>(Arrays.asList(languages));
    }

    /**
     * The order words in these names say nothing about list position. Only the order given to
     * listOf decides that.
     */
    public static LanguageBean firstLanguage() {
        return new LanguageBean("English", "en");
    }

    /**
     * Chinese uses language_region codes, zh_CN here and zh_TW below, while the rest are plain
     * two-letter codes.
     */
    public static LanguageBean secondLanguage() {
        return new LanguageBean("简体中文", "zh_CN");
    }

    public static LanguageBean thirdLanguage() {
        return new LanguageBean("Deutsch", "de");
    }

    public static LanguageBean fourthLanguage() {
        return new LanguageBean("Français", "fr");
    }

    public static LanguageBean fifthLanguage() {
        return new LanguageBean("Español", "es");
    }

    public static LanguageBean sixthLanguage() {
        return new LanguageBean("Italiano", "it");
    }

    public static LanguageBean seventhLanguage() {
        return new LanguageBean("Português", "pt");
    }

    public static LanguageBean eighthLanguage() {
        return new LanguageBean("Русский", "ru");
    }

    public static LanguageBean ninthLanguage() {
        return new LanguageBean("日本語", "ja");
    }

    public static LanguageBean tenthLanguage() {
        return new LanguageBean("한국어", "ko");
    }

    public static LanguageBean eleventhLanguage() {
        return new LanguageBean("繁體中文", "zh_TW");
    }

    public static LanguageBean twelfthLanguage() {
        return new LanguageBean("Nederlands", "nl");
    }

    public static LanguageBean thirteenthLanguage() {
        return new LanguageBean("Polski", "pl");
    }

    public static LanguageBean fourteenthLanguage() {
        return new LanguageBean("Türkçe", "tr");
    }
}
