/*
 * The typed text is looked up in performFiltering, which the Filter base class runs off the main
 * thread, and the result reaches the list in publishResults. publishResults pushes the places into
 * the ListUpdater with change notification off and then notifies once. The query, item list and
 * sorter can be swapped through the setters between runs, and each run reads the values current at
 * that moment. convertResultToString supplies the text the input field takes when a result is
 * picked.
 */
package adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import autocomplete.AutocompleteRequest;
import items.DeviceActionDialog;
import model.ItemList;
import places.model.PlaceResult;
import sorting.SortOrder;
import updates.ListUpdater;

/**
 * The filter of a CachedArrayAdapter: asks the query for the places of the given kind that match
 * the typed text, puts them in the sorter's order (when there is one) and refills the list
 * through the updater. No text gives no places.
 */
class AdapterDelegate extends Filter {
    private AutocompleteRequest query;
    private ItemList items;
    private SortOrder sorter;
    private final ListUpdater updater;

    AdapterDelegate(AutocompleteRequest query, ItemList items, SortOrder sorter, ListUpdater updater) {
        this.query = query;
        this.items = items;
        this.sorter = sorter;
        this.updater = updater;
    }

    public AutocompleteRequest getQuery() {
        return query;
    }

    public SortOrder getSorter() {
        return sorter;
    }

    public ItemList getItems() {
        return items;
    }

    public void setQuery(AutocompleteRequest query) {
        this.query = query;
    }

    public void setSorter(SortOrder sorter) {
        this.sorter = sorter;
    }

    public void setItems(ItemList items) {
        this.items = items;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty constraint returns results with no values and a count of 0, and the
        // query is never called.
        if (constraint == null || constraint.length() == 0) {
            return results;
        }
        // The query gets the typed text together with the current item list. A null predictions
        // list gives an empty list rather than null values.
        PlaceResult result = query.autocomplete(constraint.toString(), items);
        List<DeviceActionDialog> places = new ArrayList<>();
        if (result.predictions != null) {
            places.addAll(result.predictions);
        }
        // Without a sorter the places keep the order the query returned them in.
        if (sorter != null) {
            Collections.sort(places, sorter);
        }
        results.values = places;
        results.count = places.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Notification is switched off before clear and addAll, and the list is told of the change
        // once, at the end.
        updater.setNotifyOnChange(false);
        updater.clear();
        updater.addAll((Collection) results.values);
        updater.notifyDataSetChanged();
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // resultValue must be a DeviceActionDialog, which is the type performFiltering stores.
        return ((DeviceActionDialog) resultValue).text;
    }
}
