/*
 * Keeps references to the views of a list layout that combines an EndlessRecyclerView, a load-more
 * MaterialButton, an empty-state text and a footer. The footer holds two images and title,
 * subtitle, value and unit texts. A concrete subclass locates these views and passes them to the
 * protected constructor. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding and then stores each view in a final public field. Callers use those
 * fields directly instead of calling findViewById.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.button.MaterialButton;
import com.ixlevik.air.app.widget.EndlessRecyclerView;

public abstract class EndlessListBinding extends androidx.databinding.ViewDataBinding {
    /**
     * This is a ConstraintLayout Barrier, a layout helper that positions other views and is never
     * drawn.
     */
    public final androidx.constraintlayout.widget.Barrier barrier;

    public final com.google.android.material.button.MaterialButton buttonLoadMore;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;

    public final android.widget.ImageView imageLeft;

    public final android.widget.ImageView imageRight;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutFooter;

    public final com.andrognito.kerningview.KerningTextView textHeader;

    /**
     * The list view is the project's EndlessRecyclerView widget rather than a plain RecyclerView,
     * so code that uses it can call that widget's own members.
     */
    public final com.ixlevik.air.app.widget.EndlessRecyclerView recyclerList;

    public final android.widget.TextView textEmpty;

    public final com.andrognito.kerningview.KerningTextView textTitle;

    public final android.widget.TextView textSubtitle;

    public final com.andrognito.kerningview.KerningTextView textValue;

    public final android.widget.TextView textUnit;

    public final android.widget.TextView textFooter;

    /**
     * The parameter order is fixed and must match what the subclass passes, because each parameter
     * is stored in the field of the same name.
     */
    protected EndlessListBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Barrier barrier,
        MaterialButton buttonLoadMore,
        ConstraintLayout layoutContent,
        ImageView imageLeft,
        ImageView imageRight,
        ConstraintLayout layoutFooter,
        KerningTextView textHeader,
        EndlessRecyclerView recyclerList,
        TextView textEmpty,
        KerningTextView textTitle,
        TextView textSubtitle,
        KerningTextView textValue,
        TextView textUnit,
        TextView textFooter) {
        // ViewDataBinding must be constructed first; _localFieldCount tells it how many observable
        // local slots to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.buttonLoadMore = buttonLoadMore;
        this.layoutContent = layoutContent;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.layoutFooter = layoutFooter;
        this.textHeader = textHeader;
        this.recyclerList = recyclerList;
        this.textEmpty = textEmpty;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textValue = textValue;
        this.textUnit = textUnit;
        this.textFooter = textFooter;
    }
}
