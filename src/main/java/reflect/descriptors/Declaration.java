package reflect.descriptors;

/**
 * Joins Named and Scoped. No member shown here uses T.
 */
public interface Declaration<T> extends Named, Scoped {
}
