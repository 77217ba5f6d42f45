/*
 * Stores start, end and step unchanged as first, last and step, and gives each for-each loop a new
 * ProgressionIterator over those three values.
 */
package app.progression;

/**
 * A counted range from first to last by step, iterated with ProgressionIterator.
 */
public class Progression implements Iterable<Integer> {
    public static final Companion Companion = new Companion();
    public final int first;
    public final int last;
    public final int step;

    public Progression(int start, int end, int step) {
        this.first = start;
        this.last = end;
        this.step = step;
    }

    @Override
    public ProgressionIterator iterator() {
        return new ProgressionIterator(first, last, step);
    }

    /**
     * fromRange passes its arguments straight to the constructor and is reached through the shared
     * Companion instance.
     */
    public static final class Companion {
        public Progression fromRange(int rangeStart, int rangeEnd, int step) {
            return new Progression(rangeStart, rangeEnd, step);
        }
    }
}
