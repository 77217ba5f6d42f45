/*
 * Kotlin callable with const and lateinit flags. Its nested Accessor is a function descriptor.
 */
package reflect.descriptors;

import kotlin.reflect.KCallable;

public interface PropertyDescriptor<V> extends KCallable<V> {
    boolean isConst();

    boolean isLateinit();

    public interface Accessor<V> extends FunctionDescriptor<V> {
    }
}
