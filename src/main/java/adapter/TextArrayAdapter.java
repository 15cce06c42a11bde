/*
 * Shows each item as one line of text: rows are inflated from the layout id IntegerIds.resourceId,
 * and binding copies the item's text field onto the row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import autocomplete.AutocompleteRequest;
import autocomplete.IntegerIds;
import sorting.SortOrder;
import items.DeviceActionDialog;
import model.ItemList;

public class TextArrayAdapter extends CachedArrayAdapter {

    public TextArrayAdapter(Context context, AutocompleteRequest query, ItemList items, SortOrder sorter) {
        super(context, query, items, sorter);
    }

    @Override
    protected void bindView(View convertView, DeviceActionDialog value) {
        // The inflated layout's root must be a TextView, since the row is cast to one directly.
        TextView textView = (TextView) convertView;
        textView.setText(value.text);
    }

    @Override
    protected View createView(ViewGroup parent) {
        // Passing false inflates the row without attaching it; the list view attaches it itself.
        return LayoutInflater.from(parent.getContext()).inflate(IntegerIds.resourceId, parent, false);
    }

}
