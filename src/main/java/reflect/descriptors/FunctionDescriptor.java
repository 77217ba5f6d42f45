/*
 * Kotlin callable that is also a Function, with flags for the external, infix, inline, operator
 * and suspend modifiers.
 */
package reflect.descriptors;

import kotlin.Function;

import kotlin.reflect.KCallable;
public interface FunctionDescriptor<R> extends KCallable<R>, Function<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
