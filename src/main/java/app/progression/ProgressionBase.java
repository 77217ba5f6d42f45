package app.progression;

/**
 * Base of the range helpers in Ranges.
 */
public class ProgressionBase {
}
