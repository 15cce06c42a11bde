package sorting;

import java.util.Comparator;

import items.DeviceActionDialog;

/**
 * The order in which a list shows the predicted places.
 */
public interface SortOrder extends Comparator<DeviceActionDialog> {
}
