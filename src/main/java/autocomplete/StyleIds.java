/*
 * One fixed int constant, read statically, with no other members declared.
 */
package autocomplete;

public abstract class StyleIds {
    public static final int resourceId=2131887917;
}
