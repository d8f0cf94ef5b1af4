/*
 * Adds external, infix, inline and operator flags to ClickAdapter and FunctionType, and redeclares
 * isSuspend.
 */
package reflect;

import markers.FunctionType;

public interface FunctionModifiers extends ClickAdapter, FunctionType {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
