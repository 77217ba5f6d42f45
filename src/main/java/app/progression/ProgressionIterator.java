/*
 * Walks an integer progression from first toward last by step. It returns last as the final value
 * and then stops.
 */
package app.progression;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class ProgressionIterator extends IntIterator {
    public final int step;
    public final int end;
    public boolean inRange;
    public int next;

    public ProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        // A step that points away from last gives an empty iterator. For example, first 5, last 1,
        // step 1 yields nothing.
        this.inRange = step > 0 ? first <= last : first >= last;
        this.next = this.inRange ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.inRange;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Iteration ends when the value equals end. For example, first 1, last 5, step 2 yields 1,
        // 3 and 5, and a further call throws.
        if (value == this.end) {
            if (!this.inRange) {
                throw new NoSuchElementException();
            }
            this.inRange = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
