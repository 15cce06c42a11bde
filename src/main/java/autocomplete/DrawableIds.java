/*
 * Two fixed int constants, read statically; nothing else is declared here.
 */
package autocomplete;

public abstract class DrawableIds {
    public static final int firstResId=2131230930;
    public static final int secondResId=2131231310;
}
