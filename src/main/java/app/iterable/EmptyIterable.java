package app.iterable;

import kotlin.collections.EmptyIterator;

import kotlin.sequences.Sequence;
import java.util.Iterator;

/**
 * A shared iterable instance that always returns an empty iterator.
 */
public final class EmptyIterable implements Sequence {

    public static final EmptyIterable EMPTY = new EmptyIterable();

    /**
     * Returns an empty iterator.
     *
     * @return always EmptyIterators.EMPTY
     */
    @Override
    public Iterator iterator() {
        // Returns the same shared iterator on every call, so nothing is allocated per iteration.
        return EmptyIterator.INSTANCE;
    }
}
