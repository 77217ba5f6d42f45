package reflect.descriptors;

import types.Typed;

public interface DelegatedProperty<V> extends PropertyDescriptor<V>, Typed<V> {
    Object getDelegate();

    /**
     * Narrows the getter to one that is also Typed in V.
     */
    DelegatedPropertyGetter<V> getGetter();

    public interface DelegatedPropertyGetter<V> extends Accessor<V>, Typed<V> {
    }
}
