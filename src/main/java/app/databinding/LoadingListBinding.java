/*
 * Holds the views of a list screen: an included loading binding, a RecyclerView, title and
 * empty-state texts, and a divider. A concrete subclass sets all of them once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadingListBinding extends ViewDataBinding {
   /**
    * This is a binding of an included layout, so its views are reached through its own fields.
    */
   public final LoadingBindingBase loadingView;
   public final RecyclerView recyclerView;
   public final TextView titleText;
   public final TextView emptyText;
   public final View divider;

   protected LoadingListBinding(Object bindingComponent, View root, int localFieldCount, LoadingBindingBase loadingView, RecyclerView recyclerView, TextView titleText, TextView emptyText, View divider) {
      super(bindingComponent, root, localFieldCount);
      this.loadingView = loadingView;
      this.recyclerView = recyclerView;
      this.titleText = titleText;
      this.emptyText = emptyText;
      this.divider = divider;
   }
}
