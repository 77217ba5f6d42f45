package reflect.descriptors;

public interface PropertyDescriptor<V> extends Declared<V> {
    boolean isConst();

    boolean isLateinit();

    /**
     * An accessor is a function descriptor with the property's value type V.
     */
    public interface Accessor<V> extends FunctionDescriptor<V> {
    }
}
