/*
 * Static int checks: of returns its argument unchanged, isZero tests for 0, and isSupported tests
 * membership in a fixed list of four values.
 */
package premium;

import kotlin.collections.ArraysKt;

public abstract class ValueChecks {
    public static int of(int value) {
        return value;
    }

    public static final boolean isZero(int value) {
        return value == 0;
    }

    public static final boolean isSupported(int value) {
        Integer[] numbers = {4, -2, 8, 1};
        // The int is boxed, so contains matches by Integer equality; for example 8 gives true and
        // 0 gives false.
        return ArraysKt.toList(numbers).contains(value);
    }
}
