/*
 * Holds typed references to the views of the item_analytics_summary layout and turns that layout
 * into a binding through two inflate overloads. It holds three image views, a guideline and four
 * text views for a title, a value, a unit and a status. The three-argument inflate passes the
 * app-wide default component to the four-argument one, which does the inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class AnalyticsSummaryItemBinding extends ViewDataBinding {
   public final AppCompatImageView firstIcon;
   public final AppCompatImageView secondIcon;
   public final AppCompatImageView thirdIcon;
   public final Guideline guideline;
   public final AppCompatTextView titleText;
   public final TextView valueText;
   public final TextView unitText;
   public final TextView statusText;

   /**
    * Receives views that a concrete subclass has already located. localFieldCount goes to the base
    * class, which sizes its table of observed fields from it. Each view is stored once in a final
    * field, so the binding keeps these exact instances for its whole life.
    */
   protected AnalyticsSummaryItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon, Guideline guideline, AppCompatTextView titleText, TextView valueText, TextView unitText, TextView statusText) {
      super(bindingComponent, root, localFieldCount);
      this.firstIcon = firstIcon;
      this.secondIcon = secondIcon;
      this.thirdIcon = thirdIcon;
      this.guideline = guideline;
      this.titleText = titleText;
      this.valueText = valueText;
      this.unitText = unitText;
      this.statusText = statusText;
   }

   /**
    * The default component is whatever was set on DataBindingUtil, and may be null if none was
    * set.
    */
   public static AnalyticsSummaryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
      return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   /**
    * With attachToParent false, parent only supplies layout parameters and the root is not added
    * to it. The cast assumes the binding found for this layout extends this class.
    */
   public static AnalyticsSummaryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (AnalyticsSummaryItemBinding)inflateInternal(layoutInflater, R.layout.item_analytics_summary, parent, attachToParent, bindingComponent);
   }

}
