/*
 * Gives an Android list or dropdown its rows from an AdapterDelegate that also acts as the filter.
 * The constructor builds the delegate around an anonymous ListUpdater, and that updater's four
 * calls go to this adapter's own ArrayAdapter methods. This lets the delegate change rows without
 * knowing the adapter type. Getters and setters for query, items and sorter pass straight to the
 * delegate. getView recycles or creates a row, then hands the item to subclass binding.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.Collection;

import autocomplete.AutocompleteRequest;
import sorting.SortOrder;
import items.DeviceActionDialog;
import model.ItemList;
import updates.ListUpdater;

public abstract class CachedArrayAdapter extends ArrayAdapter {


    private final AdapterDelegate delegate;

    public CachedArrayAdapter(Context context, AutocompleteRequest query, ItemList items, SortOrder sorter) {
        // Resource id 0 is given because getView is overridden and rows come from createView, so
        // ArrayAdapter never inflates a layout of its own.
        super(context, 0);
        this.delegate = new AdapterDelegate(query, items, sorter, new ListUpdater() {
            @Override
            public void setNotifyOnChange(boolean notifyOnChange) {
                CachedArrayAdapter.this.setNotifyOnChange(notifyOnChange);
            }

            @Override
            public void addAll(Collection collection) {
                // A null collection leaves the rows unchanged instead of reaching
                // ArrayAdapter.addAll.
                if (collection != null) {
                    CachedArrayAdapter.this.addAll(collection);
                }
            }

            @Override
            public void notifyDataSetChanged() {
                CachedArrayAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void clear() {
                CachedArrayAdapter.this.clear();
            }
        });
    }

    public AutocompleteRequest getQuery() {
        return delegate.getQuery();
    }

    public SortOrder getSorter() {
        return delegate.getSorter();
    }

    public ItemList getItems() {
        return delegate.getItems();
    }

    public void setQuery(AutocompleteRequest query) {
        delegate.setQuery(query);
    }

    public void setSorter(SortOrder sorter) {
        delegate.setSorter(sorter);
    }

    public void setItems(ItemList items) {
        delegate.setItems(items);
    }

    @Override
    public Filter getFilter() {
        // The same delegate object is returned on every call, so every filter user shares one
        // query, item list and sorter.
        return delegate;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is used as is; only when none is given does the subclass build one, and
        // binding runs in both cases.
        if (convertView == null) {
            convertView = createView(parent);
        }
        // Each stored item is cast to DeviceActionDialog, so any other type added through addAll
        // fails here with a ClassCastException.
        bindView(convertView, (DeviceActionDialog) getItem(position));
        return convertView;
    }

    protected abstract void bindView(View convertView, DeviceActionDialog value);

    protected abstract View createView(ViewGroup parent);

}
