/*
 * Static max and min for int and long that return the first argument on ties, plus a descending
 * int progression helper.
 */
package app.progression;

public class Ranges extends ProgressionBase {
    public static int max(int a, int b) {
        return a >= b ? a : b;
    }

    public static long maxLong(long a, long b) {
        return a >= b ? a : b;
    }

    public static int min(int a, int b) {
        return a <= b ? a : b;
    }

    public static long minLong(long a, long b) {
        return a <= b ? a : b;
    }

    /**
     * Passes step -1 so the progression runs from start down to end.
     */
    public static Progression downTo(int start, int end) {
        return Progression.Companion.fromRange(start, end, -1);
    }
}
