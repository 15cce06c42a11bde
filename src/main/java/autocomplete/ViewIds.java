/*
 * A single fixed int constant, read statically; the class declares nothing else.
 */
package autocomplete;

public abstract class ViewIds {
    public static final int resourceId=2130969343;
}
