/*
 * One fixed int constant, read statically; nothing else is declared here.
 */
package autocomplete;

public abstract class IntegerIds {
    public static final int resourceId=2131493258;
}
