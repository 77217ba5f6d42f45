package app.sizes;

public class Accumulator {

    public static int baseCount = 0;
    public static int extraCount = 0;

    // Static scale factor
    public static double scale = 1.0d;

    // Returns the sum of baseCount and extraCount.
    public static int total() {
        // Plain int sum that wraps around on overflow. scale takes no part in it.
        return baseCount + extraCount;
    }

}
