/*
 * Binds a one-row list item showing a title for a home entry. The static inflate methods create
 * the layout and return it as this type. The abstract setItem lets a concrete binding store a home
 * response item in the protected field and refresh the row from it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.remote.response.GetHomesListResponse;
import com.uhooair.R;

public abstract class ItemAddHomeBinding extends ViewDataBinding {
  protected ItemAddHomeBinding(Object bindingComponent, View root, int localFieldCount,
      TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
  }


  public final TextView title;

  /**
   * Inflates with the default binding component.
   */
  public static ItemAddHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the item_add_home layout through inflateInternal and casts the result; attachToRoot
   * true adds the view to root, while false only uses root for layout parameters.
   */
  public static ItemAddHomeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ItemAddHomeBinding)inflateInternal(inflater, R.layout.item_add_home, root, attachToRoot, bindingComponent
    );
  }

  /**
   * The concrete binding stores the item in the field below and requests a rebind so the title
   * reflects it.
   */
  public abstract void setItem(GetHomesListResponse.GetHomesResponseItem item);

  /**
   * Null until setItem is called; the row's bindings read it when they execute.
   */
  protected GetHomesListResponse.GetHomesResponseItem item;
}
