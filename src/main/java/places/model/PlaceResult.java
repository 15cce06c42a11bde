package places.model;

import java.util.List;

import items.DeviceActionDialog;

/**
 * A Places autocomplete answer: the predicted places for the typed text.
 */
public class PlaceResult extends PlacesResponse {
    public List<DeviceActionDialog> predictions;
}
