package app.iterable;

import app.collections.EmptyIterators;

import java.util.Iterator;

/**
 * A shared iterable instance that always returns an empty iterator.
 */
public final class EmptyIterable implements ValueIterable {

    public static final EmptyIterable EMPTY = new EmptyIterable();

    /**
     * Returns an empty iterator.
     *
     * @return always EmptyIterators.EMPTY
     */
    @Override
    public Iterator iterator() {
        // Returns the same shared iterator on every call, so nothing is allocated per iteration.
        return EmptyIterators.EMPTY;
    }
}
