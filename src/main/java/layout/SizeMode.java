/*
 * Two sizing modes, Wrap and Expand, with no behavior attached.
 */
package layout;

public enum SizeMode {
    Wrap,
    Expand
}
