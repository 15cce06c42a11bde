// Stand-in for the Google Places SDK's autocomplete fragment: a search button, an input and a clear
// button (ids places_autocomplete_search_button / _search_input / _clear_button). When the user
// submits the input, the text is looked up with Android's Geocoder and the first address found is
// handed to the listener as a Place; no match or a failed lookup goes to onError.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    /**
     * Stored but never read; the Place built in lookUp fills every field whatever was asked, while
     * the library's fragment returns only requested fields.
     */
    private List<Place.Field> placeFields;
    private CharSequence hint;
    private PlaceSelectionListener listener;

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        placeFields = fields;
        return this;
    }

    public AutocompleteSupportFragment setHint(CharSequence hint) {
        this.hint = hint;
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout row = new LinearLayout(context);
        ImageButton search = new ImageButton(context);
        search.setId(id(context, "places_autocomplete_search_button"));
        search.setImageResource(android.R.drawable.ic_menu_search);
        EditText input = new EditText(context);
        input.setId(id(context, "places_autocomplete_search_input"));
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint(hint);
        ImageButton clear = new ImageButton(context);
        clear.setId(id(context, "places_autocomplete_clear_button"));
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setOnClickListener(v -> input.setText(""));
        row.addView(search);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(clear);
        search.setOnClickListener(v -> lookUp(context, input.getText().toString()));
        input.setOnEditorActionListener((v, actionId, event) -> {
            lookUp(context, v.getText().toString());
            return true;
        });
        return row;
    }

    private void lookUp(Context context, String query) {
        if (listener == null || query.trim().isEmpty()) return;
        List<Address> found;
        try {
            found = new Geocoder(context).getFromLocationName(query, 1);
        } catch (IOException e) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
            return;
        }
        if (found == null || found.isEmpty()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + query));
            return;
        }
        Address address = found.get(0);
        String name = address.getFeatureName() != null ? address.getFeatureName() : query;
        // The id is the name's hash, not a Places place ID, so two results with the same feature
        // name share one id.
        listener.onPlaceSelected(new Place(String.valueOf(name.hashCode()), name,
                address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name,
                address.hasLatitude() ? new LatLng(address.getLatitude(), address.getLongitude()) : null));
    }

    /**
     * The library defines these ids itself; here they come from the app's resources, and
     * getIdentifier returns 0 when none match.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
