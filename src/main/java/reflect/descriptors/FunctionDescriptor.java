package reflect.descriptors;

import core.Annotatable;

/**
 * isSuspend is redeclared here from a supertype.
 */
public interface FunctionDescriptor<R> extends Declared<R>, Annotatable<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
