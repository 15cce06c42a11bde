/*
 * Gives a list screen typed access to its RecyclerView, a ConstraintLayout guideline, one button
 * and a toolbar, each stored once in a final field by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    /**
     * A Guideline draws nothing and only positions other views in a ConstraintLayout, so holding
     * it here lets code move that anchor at runtime.
     */
    public final Guideline guideline;
    public final Button button;
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected BaseRecyclerBinding(Object bindingComponent,
                                  View rootView,
                                  int fieldCount,
                                  RecyclerView recyclerView,
                                  Guideline guideline,
                                  Button button,
                                  androidx.appcompat.widget.Toolbar toolbar) {
        super(bindingComponent, rootView, fieldCount);
        this.recyclerView = recyclerView;
        this.guideline = guideline;
        this.button = button;
        this.toolbar = toolbar;
    }
}
