/*
 * Drawable id constants, inlined at compile time, so callers must be rebuilt after any change.
 */
package resourceids;

public abstract class DrawableIds {
    public static final int firstDrawable = 2130837530;
    public static final int secondDrawable = 2130837531;
    public static final int thirdDrawable = 2130837532;
    public static final int fourthDrawable = 2130837533;
}
