/*
 * Holds typed references to the views of a home screen layout in public final fields for fragment
 * code to use directly. Two of these fields are nested bindings for included layouts. The single
 * constructor receives every view already resolved and only assigns it. There are no binding
 * variables, so nothing here updates a view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentHomeBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The argument order in the subclass constructor must match this parameter list. Several
     * parameters share a type (three KerningTextView, two RecyclerView, two TextView), so a swap
     * would still compile and store the wrong view.
     */
    protected FragmentHomeBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout layoutContainer
        , com.andrognito.kerningview.KerningTextView textTitle
        , com.andrognito.kerningview.KerningTextView textSubtitle
        , com.andrognito.kerningview.KerningTextView textDesc
        , app.databinding.LoadingBindingBase includeHeader
        , androidx.core.widget.NestedScrollView scrollContent
        , androidx.recyclerview.widget.RecyclerView recyclerDevices
        , androidx.recyclerview.widget.RecyclerView recyclerItems
        , android.widget.FrameLayout frameContainer
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.TextView textEmpty
        , android.widget.TextView textCount
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot
        , app.databinding.SummaryItemBinding includeToolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutContainer = layoutContainer;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textDesc = textDesc;
        // includeHeader and includeToolbar are child bindings, not views. The views inside each
        // included layout are reached through that binding's own fields or its getRoot().
        this.includeHeader = includeHeader;
        this.scrollContent = scrollContent;
        this.recyclerDevices = recyclerDevices;
        this.recyclerItems = recyclerItems;
        this.frameContainer = frameContainer;
        this.layoutRoot = layoutRoot;
        this.textEmpty = textEmpty;
        this.textCount = textCount;
        this.coordinatorRoot = coordinatorRoot;
        this.includeToolbar = includeToolbar;
    }
    /**
     * layoutContainer, layoutRoot, frameContainer and coordinatorRoot are four distinct container
     * types. Code that reparents or hides one must pick the field by its declared type.
     */
    @NonNull
    public final android.widget.LinearLayout layoutContainer;
    @NonNull
    public final com.andrognito.kerningview.KerningTextView textTitle;
    @NonNull
    public final com.andrognito.kerningview.KerningTextView textSubtitle;
    @NonNull
    public final com.andrognito.kerningview.KerningTextView textDesc;
    @NonNull
    public final app.databinding.LoadingBindingBase includeHeader;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollContent;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerDevices;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerItems;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    public final android.widget.TextView textEmpty;
    @NonNull
    public final android.widget.TextView textCount;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;
    @NonNull
    public final app.databinding.SummaryItemBinding includeToolbar;
}
