/*
 * Immutable pair of a display label and its integer value; both are set once in the constructor.
 */
package model;

public class FloorItem {
    private String label;
    private int value;

    public FloorItem(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
