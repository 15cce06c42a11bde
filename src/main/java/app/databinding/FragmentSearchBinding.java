/*
 * Holds the input field, result list and empty-state text of a search layout in public final
 * fields, set once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentSearchBinding extends androidx.databinding.ViewDataBinding {

    protected FragmentSearchBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.EditText editSearch
        , androidx.recyclerview.widget.RecyclerView recyclerResults
        , android.widget.TextView textEmpty
    ) {
        super(bindingComponent, root, localFieldCount);
        // Nothing here listens to editSearch, so code that reacts to typing must attach its own
        // listener to this field.
        this.editSearch = editSearch;
        this.recyclerResults = recyclerResults;
        this.textEmpty = textEmpty;
    }
    @NonNull
    public final android.widget.EditText editSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerResults;
    @NonNull
    public final android.widget.TextView textEmpty;
}
