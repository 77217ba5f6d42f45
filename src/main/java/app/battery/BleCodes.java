/*
 * Holds readCode 4370 and writeCode 4371 as public, mutable static ints.
 */
package app.battery;

public class BleCodes {
    public static int readCode = 4370;
    public static int writeCode = 4371;
}
