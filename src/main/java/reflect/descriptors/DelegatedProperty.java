/*
 * Property descriptor that is also a zero-argument function. It exposes its delegate object and a
 * getter that can be called the same way.
 */
package reflect.descriptors;

import kotlin.jvm.functions.Function0;

public interface DelegatedProperty<V> extends PropertyDescriptor<V>, Function0<V> {
    Object getDelegate();

    DelegatedPropertyGetter<V> getGetter();

    public interface DelegatedPropertyGetter<V> extends Accessor<V>, Function0<V> {
    }
}
