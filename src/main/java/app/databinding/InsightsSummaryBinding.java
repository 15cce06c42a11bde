/*
 * Binds the fragment_insights_summary layout, whose only referenced view is a RecyclerView. Two
 * inflate overloads create it, and the shorter one supplies the default component to the longer
 * one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public abstract class InsightsSummaryBinding extends ViewDataBinding {
   public final RecyclerView recyclerView;

   /**
    * localFieldCount goes to the base class, which sizes its table of observed fields from it.
    */
   protected InsightsSummaryBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
      super(bindingComponent, root, localFieldCount);
      this.recyclerView = recyclerView;
   }

   /**
    * Inflates with the default binding component; pass another through the four-argument overload
    * when layout adapters need it.
    */
   public static InsightsSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   /**
    * The base class rejects a non-null bindingComponent that is not a DataBindingComponent. The
    * cast assumes the binding for this layout extends this class.
    */
   public static InsightsSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (InsightsSummaryBinding)inflateInternal(inflater, R.layout.fragment_insights_summary, parent, attachToParent, bindingComponent);
   }

}
