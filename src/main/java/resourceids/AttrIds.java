/*
 * Attribute id constants; as static final ints, they are inlined into callers at compile time.
 */
package resourceids;

public abstract class AttrIds {
    public static final int firstAttr = 2130772004;
    public static final int secondAttr = 2130772005;
    public static final int thirdAttr = 2130772006;
    public static final int fourthAttr = 2130772007;
}
