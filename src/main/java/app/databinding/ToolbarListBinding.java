/*
 * Keeps references to the views of a list screen: a Toolbar with title and subtitle texts, cancel
 * and done buttons, a RecyclerView, and an empty-state image and text. It also keeps a divider and
 * top and bottom views. A subclass passes all of them to the protected constructor, which forwards
 * the base arguments to ViewDataBinding and then stores each one in a final public field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.Button buttonCancel;

    public final android.widget.Button buttonDone;

    /**
     * This image and textEmpty form the empty state, which callers can show in place of
     * recyclerItems.
     */
    public final android.widget.ImageView imageEmpty;

    public final android.view.View viewDivider;

    public final androidx.recyclerview.widget.RecyclerView recyclerItems;

    public final androidx.appcompat.widget.Toolbar toolbar;

    public final android.widget.TextView textTitle;

    public final android.widget.TextView textSubtitle;

    public final android.widget.TextView textEmpty;

    public final android.view.View viewTop;

    public final android.view.View viewBottom;

    /**
     * Views must arrive in this order; each final field is set once and then stays fixed.
     */
    protected ToolbarListBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Button buttonCancel,
        Button buttonDone,
        ImageView imageEmpty,
        View viewDivider,
        RecyclerView recyclerItems,
        Toolbar toolbar,
        TextView textTitle,
        TextView textSubtitle,
        TextView textEmpty,
        android.view.View viewTop,
        android.view.View viewBottom) {
        // ViewDataBinding is constructed first, taking the number of observed local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCancel = buttonCancel;
        this.buttonDone = buttonDone;
        this.imageEmpty = imageEmpty;
        this.viewDivider = viewDivider;
        this.recyclerItems = recyclerItems;
        this.toolbar = toolbar;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textEmpty = textEmpty;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
    }
}
