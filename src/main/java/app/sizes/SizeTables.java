/*
 * Supplies lists of option strings: fixed step tables held in public static arrays, inclusive
 * integer ranges built by intRange, and scaled ranges built by scaledRange, which formats each
 * value through NumberUtil.formatDecimal. Most public methods are thin selectors that pick one of
 * these by a mode number, and every selector returns null for a mode it has no case for. Nothing
 * is cached, so each range call builds a fresh array, while the table selectors hand back the
 * shared arrays themselves.
 */
package app.sizes;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.NumberUtil;

public class SizeTables {

    /**
     * The four step tables are returned by reference from sizeTable and tableByIndex, so a write
     * into a returned array changes the table for every later caller.
     */
    public static String[] largeSteps = {
            "171", "226", "281", "336", "391", "446", "501", "556", "611",
            "666", "721", "776", "831", "886", "941", "996"
    };

    public static String[] smallSteps = {
            "8", "20", "40", "80", "160", "320", "640", "1280"
    };

    public static String[] mediumSteps = {
            "441", "661", "881", "1101", "1321", "1541", "1761", "1981"
    };

    public static String[] tinySteps = {
            "70", "100", "200", "400"
    };

    // Static methods
    public static String[] defaultPercentRange() {
        return intRange(0, 100);
    }

    /**
     * Only mode 0 has a case; any other mode yields null, so callers must check before use.
     */
    public static String[] percentRange(int mode) {
        switch (mode) {
            case 0:
                return intRange(0, 100);

            default:
                return null;
        }
    }

    public static String[] percentRangeAlt(int mode) {
        switch (mode) {
            case 0:
                return intRange(0, 100);

            default:
                return null;
        }
    }

    public static String[] rangeTo5000(int mode) {
        switch (mode) {
            case 0:
                return intRange(0, 5000);

            default:
                return null;
        }
    }

    /**
     * Both ends are inclusive, so intRange(0, 100) yields 101 strings and intRange(-40, 40) yields
     * 81; when start is greater than end the loop never runs and an empty array comes back.
     */
    public static String[] intRange(int start, int end) {
        List<String> list = new ArrayList<>();

        for (int i = start; i <= end; i++) {
            list.add(String.valueOf(i));
        }

        return list.toArray(new String[0]); // Convert the list to an array of strings
    }

    /**
     * Each integer from startValue to endValue inclusive is multiplied by factor, and the product,
     * not the integer, is formatted with the given precision; for example scaledRange(200, 455,
     * 0.01, 2) gives 256 entries whose products run from 2.0 up to about 4.55.
     */
    public static String[] scaledRange(int startValue, int endValue, double factor, int precision) {
        List<String> list = new ArrayList<>();

        for (int i = startValue; i <= endValue; i++) {
            double scaled = i * factor;

            list.add(NumberUtil.formatDecimal(scaled, precision));
        }

        return list.toArray(new String[0]);
    }

    public static String[] pixelRange(int mode) {
        switch (mode) {
            case 0:
                return intRange(1, 250);

            case 1:
                return intRange(1, 50);

            default:
                return null;
        }
    }

    public static String[] scaleRanges(int mode) {
        switch (mode) {
            case 0:
                return scaledRange(200, 455, 0.01, 2);

            case 1:
                // Factor 100.0 with precision 0 turns 1..100 into products 100.0 through 10000.0,
                // stepping by 100.
                return scaledRange(1, 100, 100.0, 0);

            default:
                return null;
        }
    }

    public static String[] offsetScaleRanges(int mode) {
        switch (mode) {
            case 0:
                return scaledRange(14, 80, 0.05, 2);

            case 1:
                return scaledRange(1, 100, 100.0, 0);

            default:
                return null;
        }
    }

    public static String[] defaultScaledRange() {
        return scaledRange(1, 100, 0.01, 2);
    }

    public static String[] range1to50() {
        return intRange(1, 50);
    }

    /**
     * Returns the shared largeSteps or smallSteps array, not a copy; other modes give null.
     */
    public static String[] sizeTable(int mode) {
        switch (mode) {
            case 0:
                return largeSteps;

            case 1:
                return smallSteps;

            default:
                return null;
        }
    }

    public static String[] range30to100() {
        return intRange(30, 100);
    }

    public static String[] rangeSymmetric40() {
        return intRange(-40, 40);
    }

    public static String[] mixedScaleRange(int mode) {
        switch (mode) {
            case 0:
                // Mode 0 gives 61 products from 2.0 to 5.0 in steps of 0.05, while mode 1 gives
                // plain integers "2" to "100", so the two modes differ in both count and format.
                return scaledRange(40, 100, 0.05, 2);

            case 1:
                return intRange(2, 100);

            default:
                return null;
        }
    }

    public static String[] pixelRangePair(int mode) {
        switch (mode) {
            case 0:
                return intRange(1, 250);

            case 1:
                return intRange(1, 120);

            default:
                return null;
        }
    }

    public static String[] tableByIndex(int mode) {
        switch (mode) {
            case 0:
                return mediumSteps;

            case 1:
                return tinySteps;

            default:
                return null;
        }
    }

    public static String[] scaledRange1to50() {
        return scaledRange(1, 50, 100.0, 0);
    }

    public static String[] range1to50Default() {
        return intRange(1, 50);
    }

    public static String[] range1to120() {
        return intRange(1, 120);
    }

    public static String[] range1to250() {
        return intRange(1, 250);
    }

    public static String[] range1to250Alt() {
        return intRange(1, 250);
    }

    public static String[] rangeMinus40to120() {
        return intRange(-40, 120);
    }

    public static String[] scaledRangePair(int mode) {
        switch (mode) {
            case 0:
                return scaledRange(40, 100, 0.05, 2);

            case 1:
                // 7 × 0.1 through 40 × 0.1 gives 34 products from about 0.7 to 4.0.
                return scaledRange(7, 40, 0.1, 2);

            default:
                return null;
        }
    }

    public static String[] range1to250Default2() {
        return intRange(1, 250);
    }

    public static String[] rangeSymmetricPair(int mode) {
        switch (mode) {
            case 0:
                return intRange(30, 100);

            case 1:
                return intRange(-40, 40);

            default:
                return null;
        }
    }

    public static String[] rangeMinus40to100() {
        return intRange(-40, 100);
    }

    public static String[] rangeMinus40to30Pair(int mode) {
        switch (mode) {
            case 0:
                return intRange(30, 100);

            case 1:
                return intRange(-40, 30);

            default:
                return null;
        }
    }

    public static String[] zeroToHundred() {
        return intRange(0, 100);
    }

    public static String[] scaledRangeMixed(int mode) {
        switch (mode) {
            case 0:
                return scaledRange(30, 100, 0.05, 2);

            case 1:
                // The literal 0.1f is a float widened to double, so the factor is the float's
                // nearest value to 0.1 rather than the double 0.1, and each product differs
                // slightly from i × 0.1 before it is formatted with precision 1.
                return scaledRange(1, 50, 0.1f, 1);

            default:
                return null;
        }
    }
}
