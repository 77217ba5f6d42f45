package config;

import android.content.Context;

import java.text.NumberFormat;

import yep.blue.cat.MyApp;

/**
 * The brand this build is for. Brand-specific branches elsewhere compare getBrand() with other
 * brands' names, so none of them apply here.
 */
public class BrandConfig {
    /** Base URL of the device server; the system property bluecat.baseUrl points it elsewhere. */
    public static String baseUrl = "http://server.example";

    public static String getBrand() {
        return "BlueCat";
    }

    public static String getBrandName() {
        return "BlueCat";
    }

    /** Prefix of the brand's preference keys, and the preferences file name. */
    public static String getBrandKey() {
        return "bluecat_";
    }

    public static String getBrandCode() {
        return "8";
    }

    public static String getUserAgentTag() {
        return "BlueCat";
    }

    public static String getBaseUrl() {
        return System.getProperty("bluecat.baseUrl", baseUrl);
    }

    /** Base URL of the parameter-update server; the system property bluecat.updateUrl points it elsewhere. */
    public static String getUpdateUrl() {
        return System.getProperty("bluecat.updateUrl", "http://203.0.113.1");
    }

    /** Numbers as the user's locale writes them (a decimal comma in many languages). */
    public static NumberFormat getNumberFormat() {
        return NumberFormat.getInstance();
    }

    public static Context getContext() {
        return MyApp.getInstance();
    }
}
