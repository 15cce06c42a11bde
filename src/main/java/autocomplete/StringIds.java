/*
 * One fixed int constant, read statically, with no other members declared.
 */
package autocomplete;

public abstract class StringIds {
    public static final int resourceId=2131951961;
}
