package app.progression;

/**
 * A counted range from first to last by step, iterated with ProgressionIterator.
 */
public class Progression implements Iterable<Integer> {
    public static final Companion Companion = new Companion();
    public final int first;
    public final int last;
    public final int step;

    /**
     * last is end moved back towards start to the nearest value that start plus whole steps
     * reaches, since ProgressionIterator stops only on an exact match.
     */
    public Progression(int start, int end, int step) {
        this.first = start;
        this.step = step;
        boolean empty = step > 0 ? start > end : start < end;
        this.last = empty ? end : (int) (end - ((long) end - start) % step);
    }

    @Override
    public ProgressionIterator iterator() {
        return new ProgressionIterator(first, last, step);
    }

    public static final class Companion {
        public Progression fromRange(int rangeStart, int rangeEnd, int step) {
            return new Progression(rangeStart, rangeEnd, step);
        }
    }
}
