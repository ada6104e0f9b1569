// Stand-in for the map renderer SDK (nothing is drawn), written from this app's calls, not the library's code.
package com.mapbox.mapboxsdk.style.expressions;

import java.util.Arrays;

/** A style expression kept as a plain value: an operator and its arguments. */
public class Expression {

    private static final String LITERAL = "literal";

    private final String operator;
    private final Expression[] arguments;
    private final Object value;

    private Expression(String operator, Object value, Expression... arguments) {
        this.operator = operator;
        this.value = value;
        this.arguments = arguments;
    }

    public static Expression literal(boolean value) {
        return new Expression(LITERAL, value);
    }

    public static Expression get(String key) {
        return new Expression("get", null, new Expression(LITERAL, key));
    }

    public static Expression eq(Expression compareOne, Expression compareTwo) {
        return new Expression("==", null, compareOne, compareTwo);
    }

    /** The expression as nested arrays, literals unwrapped: ["==", ["get", "key"], true]. */
    public Object[] toArray() {
        if (LITERAL.equals(operator)) {
            return new Object[]{LITERAL, value};
        }
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        for (int i = 0; i < arguments.length; i++) {
            array[i + 1] = LITERAL.equals(arguments[i].operator) ? arguments[i].value : arguments[i].toArray();
        }
        return array;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Expression && Arrays.deepEquals(toArray(), ((Expression) o).toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(toArray());
    }

    @Override
    public String toString() {
        return Arrays.deepToString(toArray());
    }
}
