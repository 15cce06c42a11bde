/*
 * Binds a single-title row used in a bottom-sheet list. The two static inflate methods create it
 * from item_list_bottom_sheet, one using the default binding component and one taking it
 * explicitly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class ItemBottomSheetBinding extends ViewDataBinding {
  protected ItemBottomSheetBinding(Object bindingComponent, View root, int localFieldCount,
      TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
  }


  public final TextView title;

  /**
   * Default-component inflate for a bottom sheet list row.
   */
  public static ItemBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to inflateInternal with the bottom-sheet row layout and casts the result to this
   * type; the cast holds only while that layout's binding is this class.
   */
  public static ItemBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ItemBottomSheetBinding)inflateInternal(inflater, R.layout.item_list_bottom_sheet, root, attachToRoot, bindingComponent
    );
  }
}
